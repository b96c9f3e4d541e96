package uz.pdp.ussdmobile.models;

import android.graphics.drawable.Drawable;

public class MainCompany {
    private int id;
    private int companyImage;
    private Drawable companyColor;
    private String website;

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
