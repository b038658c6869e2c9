/*
 * Keeps the running Application in a static field so any code can reach it through App.get(),
 * which returns null until onCreate has run.
 */
package com.dorleno.indon.uangcash;

import android.app.Application;

import com.dorleno.indon.uangcash.utils.UIUtils;
import com.facebook.FacebookSdk;

public class App extends Application {

    private static App app;

    public static App get() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        UIUtils.init(this);
        // Reads com.facebook.sdk.ApplicationId from the manifest; the share dialog needs it.
        FacebookSdk.sdkInitialize(this);
    }
}
