/*
 * Resolves the app's accent colour from the colour resources through the given context. Each
 * getInstance call builds a new wrapper, and getAccent_color looks the resource up again on every
 * call.
 */
package com.syrivan.skitudelibrary.appcolors;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.syrivan.skitudelibrary.R;

/**
 * The app's colours, from the colour resources.
 */
public class AppColors {
    private final Context context;

    private AppColors(Context context) {
        this.context = context;
    }

    public static AppColors getInstance(Context context) {
        return new AppColors(context);
    }

    public int getAccent_color() {
        return ContextCompat.getColor(context, R.color.accent_color);
    }
}
