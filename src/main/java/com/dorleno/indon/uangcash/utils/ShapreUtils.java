/*
 * All values live as strings in the private preferences file uangcash. Showshare writes with
 * apply, which updates memory at once and saves to disk in the background.
 */
package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** String preferences of the app. */
public class ShapreUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("uangcash", Context.MODE_PRIVATE);
    }

    /** The value of key, null when unset. */
    public static String getShare(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void Showshare(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
