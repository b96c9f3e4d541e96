/*
 * Reads and writes the language code in the private "settings" preferences file. Each getInstance
 * call returns a new wrapper over that file, so no instance state is shared.
 */
package uz.pdp.ussdmobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreference {
    // "uz": Cyrillic Uzbek, "ru": Russian; anything else (the default) is Latin Uzbek
    public static final String DEFAULT_LANG = "oz";

    private SharedPreferences preferences;

    private SharePreference(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static SharePreference getInstance(Context context) {
        return new SharePreference(context);
    }

    public String getLang() {
        return preferences.getString("lang", DEFAULT_LANG);
    }

    public void setLang(String lang) {
        // apply() queues the disk write and returns at once; a later getLang still sees the new
        // value.
        preferences.edit().putString("lang", lang).apply();
    }
}
