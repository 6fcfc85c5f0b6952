package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK, which the host app brings: it only keeps the application context
 * that the host gives it at start.
 */
public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
