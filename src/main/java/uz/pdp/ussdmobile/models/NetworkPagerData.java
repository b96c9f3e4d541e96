/*
 * Holds one internet package: order, ussd, and nomi, narxi, muddati, mb and description, each with
 * Kr and Ru variants, all as text. NetworkFragment fills it with getValue from each child of a
 * category's package node, so field names must match that node's keys; a field whose key is absent
 * stays null.
 */
package uz.pdp.ussdmobile.models;

import java.io.Serializable;

/**
 * Being Serializable, a package or a list of them can be placed in a Bundle.
 */
public class NetworkPagerData implements Serializable {
    private String order;
    private String nomi;
    private String nomiKr;
    private String nomiRu;
    private String narxi;
    private String narxiKr;
    private String narxiRu;
    private String muddati;
    private String muddatiKr;
    private String muddatiRu;
    private String mb;
    private String mbKr;
    private String mbRu;
    private String description;
    private String descriptionKr;
    private String descriptionRu;
    private String ussd;

    public String getOrder() {
        return order;
    }

    public String getNomi() {
        return nomi;
    }

    public String getNomiKr() {
        return nomiKr;
    }

    public String getNomiRu() {
        return nomiRu;
    }

    public String getNarxi() {
        return narxi;
    }

    public String getNarxiKr() {
        return narxiKr;
    }

    public String getNarxiRu() {
        return narxiRu;
    }

    public String getMuddati() {
        return muddati;
    }

    public String getMuddatiKr() {
        return muddatiKr;
    }

    public String getMuddatiRu() {
        return muddatiRu;
    }

    public String getMb() {
        return mb;
    }

    public String getMbKr() {
        return mbKr;
    }

    public String getMbRu() {
        return mbRu;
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
