/*
 * Holds one news item that NewsFragment fills with getValue from a child of the news node: name
 * and description with Kr and Ru variants, url and urlRu, time and company, all as text. Only two
 * url variants exist; MenuTest expects urlRu to open once Ru is chosen and url otherwise.
 */
package uz.pdp.ussdmobile.models;

public class NewsData {
    private String name;
    private String nameKr;
    private String nameRu;
    private String description;
    private String descriptionKr;
    private String descriptionRu;
    private String url;
    private String urlRu;
    private String time;
    private String company;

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

    public String getUrl() {
        return url;
    }

    public String getUrlRu() {
        return urlRu;
    }

    public String getTime() {
        return time;
    }

    public String getCompany() {
        return company;
    }
}
