/*
 * Holds one contact: order, name with its Kr and Ru variants, and tel. It has only getters and the
 * implicit no-argument constructor, so reflection, as in Firebase's getValue, fills it.
 */
package uz.pdp.ussdmobile.models;

public class ContactData {
    private String order;
    private String name;
    private String nameKr;
    private String nameRu;
    private String tel;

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

    public String getTel() {
        return tel;
    }
}
