package com.syrivan.skitudelibrary.apputils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Library settings in the app's preferences, the ones SharedPreferencesHelper reads.
 */
public class CorePreferences {
    /** The season flag, stored by the host app. */
    public static final String IS_SUMMER = "is_summer";
    private static final String KEY_ID_INTERSTITIALS = "key_id_interstitials";

    public static boolean isSummer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_SUMMER, false);
    }

    /** The uuids of the interstitials already shown, each followed by a comma; "" when none. */
    public static String getInterstitials(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_ID_INTERSTITIALS, "");
    }

    public static void setKeyIdInterstitials(Context context, String ids) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_ID_INTERSTITIALS, ids).apply();
    }
}
