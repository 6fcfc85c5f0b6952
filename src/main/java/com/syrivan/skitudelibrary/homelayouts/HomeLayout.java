/*
 * Reads four layout values that the host app writes as floats into the default preferences. Each
 * getInstance call makes a new reader over the same preferences store. A key that was never
 * written yields 0. A value stored under one of these keys with another type makes getFloat throw
 * ClassCastException.
 */
package com.syrivan.skitudelibrary.homelayouts;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The home layout settings that the host app stores in the app's preferences, as floats. With
 * nothing stored each is 0.
 */
public class HomeLayout {
    /**
     * The keys are public so that the host app writes with the same strings these getters read.
     */
    public static final String BANNER_HEIGHT_ASPECT_RATIO = "banner_height_aspect_ratio";
    public static final String HOME_GENERAL_PADDING_ASPECT_RATIO = "home_general_padding_aspect_ratio";
    public static final String HOME_CELL_GENERAL_PADDING_ASPECT_RATIO = "home_cell_general_padding_aspect_ratio";
    public static final String HOME_WIDGET_CORNER_RADIUS = "home_widget_corner_radius";

    private final SharedPreferences preferences;

    private HomeLayout(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static HomeLayout getInstance(Context context) {
        return new HomeLayout(context);
    }

    public float getBannerHeightAspectRatio() {
        return preferences.getFloat(BANNER_HEIGHT_ASPECT_RATIO, 0);
    }

    public float getHomeGeneralPaddingAspectRatio() {
        return preferences.getFloat(HOME_GENERAL_PADDING_ASPECT_RATIO, 0);
    }

    public float getHomeCellGeneralPaddingAspectRatio() {
        return preferences.getFloat(HOME_CELL_GENERAL_PADDING_ASPECT_RATIO, 0);
    }

    /** In sdp units: 8 means the _8sdp dimen. */
    public float getHomeWidgetCornerRadius() {
        return preferences.getFloat(HOME_WIDGET_CORNER_RADIUS, 0);
    }
}
