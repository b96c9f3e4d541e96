/*
 * Holds one tariff: order, ussd, img, and name, description and batafsil, each with Kr and Ru
 * variants, all as text. Unlike the pager models, it is not Serializable. In ListsTest the tariff
 * list shows description under each name and batafsil in the details dialog; one row's picture
 * loads as a bitmap while another stays a plain color.
 */
package uz.pdp.ussdmobile.models;

public class TarifData {
    private String order;
    private String name;
    private String nameKr;
    private String nameRu;
    private String description;
    private String descriptionKr;
    private String descriptionRu;
    private String batafsil;
    private String batafsilKr;
    private String batafsilRu;
    private String img;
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

    public String getBatafsil() {
        return batafsil;
    }

    public String getBatafsilKr() {
        return batafsilKr;
    }

    public String getBatafsilRu() {
        return batafsilRu;
    }

    public String getImg() {
        return img;
    }

    public String getUssd() {
        return ussd;
    }
}
