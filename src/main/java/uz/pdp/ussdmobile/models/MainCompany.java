/*
 * Describes one operator card: an id, a logo drawable resource id, a color Drawable and a website
 * string. Writing a Drawable would fail, since Drawable is not Serializable.
 */
package uz.pdp.ussdmobile.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class MainCompany implements Serializable {
    private int id;
    private int companyImage;
    // not saved with an operator page's state: the page doesn't use it
    private transient Drawable companyColor;
    private String website;

    /**
     * After this object is deserialized, getCompanyColor returns null, so a restored page cannot
     * rely on the color.
     */
    public MainCompany(int id, int companyImage, Drawable companyColor, String website) {
        this.id = id;
        this.companyImage = companyImage;
        this.companyColor = companyColor;
        this.website = website;
    }

    public int getId() {
        return id;
    }

    public int getCompanyImage() {
        return companyImage;
    }

    public Drawable getCompanyColor() {
        return companyColor;
    }

    public String getWebsite() {
        return website;
    }
}
