package uz.pdp.ussdmobile.models;

public class NetworkData {
    private String order;
    private String name;
    private String nameKr;
    private String nameRu;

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
}
