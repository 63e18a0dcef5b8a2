/*
 * Reads and writes first-run flags in the private preferences file "intermodal". The guide and
 * agreement flags default to true until cleared; the danmu flag defaults to false.
 */
package com.pribebex.intermodal.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("intermodal", Context.MODE_PRIVATE);
    }

    public static boolean getShowGuide(Context context) {
        // The key is spelled show_guild; a new spelling would no longer find the stored value.
        return preferences(context).getBoolean("show_guild", true);
    }

    public static void setShowGuide(Context context, boolean show) {
        // apply writes to disk later but updates the in-memory copy at once, so a following get
        // sees the new value.
        preferences(context).edit().putBoolean("show_guild", show).apply();
    }

    public static boolean getShowAgreement(Context context) {
        return preferences(context).getBoolean("show_agreement", true);
    }

    public static void setShowAgreement(Context context, boolean show) {
        preferences(context).edit().putBoolean("show_agreement", show).apply();
    }

    public static boolean getDanmu(Context context) {
        return preferences(context).getBoolean("danmu", false);
    }
}
