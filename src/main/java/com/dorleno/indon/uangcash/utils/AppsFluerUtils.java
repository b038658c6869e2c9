/*
 * Thin wrappers over the AppsFlyer singleton: StartApp begins tracking for the whole application,
 * and download sends an event named download with no values.
 */
package com.dorleno.indon.uangcash.utils;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.dorleno.indon.uangcash.R;

import java.util.HashMap;

public class AppsFluerUtils {

    /** Starts AppsFlyer tracking with the dev key of the appsflyer_dev_key setting. */
    public static void StartApp(Activity activity) {
        // Takes an Activity only to reach the Application and the string resource.
        AppsFlyerLib.getInstance().startTracking(activity.getApplication(), activity.getString(R.string.appsflyer_dev_key));
    }

    /** Tracks a download click. */
    public static void download(Context context) {
        AppsFlyerLib.getInstance().trackEvent(context, "download", new HashMap<String, Object>());
    }
}
