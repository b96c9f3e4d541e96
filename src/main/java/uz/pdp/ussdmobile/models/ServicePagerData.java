/*
 * Holds one service entry: order, ussd, and name and description, each with Kr and Ru variants. It
 * has the shape of NetworkPagerData without the narxi, muddati and mb fields, and is likewise
 * Serializable.
 */
package uz.pdp.ussdmobile.models;

import java.io.Serializable;

public class ServicePagerData implements Serializable {
    private String order;
    private String name;
    private String nameKr;
    private String nameRu;
    private String description;
    private String descriptionKr;
    private String descriptionRu;
    private String ussd;

    public String getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public String getNameKr() {
        return nameKr;
    }

    public String getNameRu() {
        return nameRu;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionKr() {
        return descriptionKr;
    }

    public String getDescriptionRu() {
        return descriptionRu;
    }

    public String getUssd() {
        return ussd;
    }
}
