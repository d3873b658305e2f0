package com.briritor.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the running download id of each video, keyed by the video id. 0 means none.
 */
public class Preferance {

    private static final String PREF_NAME = "briritor_downloads";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getDownloadFileValue(Context context, String videoId) {
        return get(context).getInt(videoId, 0);
    }

    public static void setDownloadFileValue(Context context, String videoId, int downloadId) {
        get(context).edit().putInt(videoId, downloadId).apply();
    }
}
