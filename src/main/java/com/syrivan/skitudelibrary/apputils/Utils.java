package com.syrivan.skitudelibrary.apputils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import com.syrivan.skitudelibrary.MainActivity;

public class Utils {

    /**
     * Stand-in for the analytics service, which is not part of this library: the screen name and
     * the id go to the log.
     */
    public static void sendScreenNameToAnalytics(String screenName, Activity activity, String id) {
        Log.i("analytics", "screen " + screenName + " id " + id);
    }

    /** Starts MainActivity with the url as its data; the context may be the application's. */
    public static void openMainActivityDeepLink(String url, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The app's two-letter language. */
    public static String getLang(Context context) {
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0).getLanguage();
    }

    /** Opens the url outside the app. */
    public static void startChromeActivity(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
