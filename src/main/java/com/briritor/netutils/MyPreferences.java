package com.briritor.netutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string store on SharedPreferences: the logged-in user id and the push token.
 */
public class MyPreferences {

    public static final String id = "id";
    public static final String regId = "regId";

    private static final String PREF_NAME = "briritor_prefs";
    private SharedPreferences preferences;

    public MyPreferences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never set.
     */
    public String getPreferences(String key) {
        return preferences.getString(key, "");
    }

    public void setPreferences(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
