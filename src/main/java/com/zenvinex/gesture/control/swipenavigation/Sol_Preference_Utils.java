/*
 * Static access to one private SharedPreferences file holding the bar's size, colour, opacity and
 * on/off flag. init must run first; until then the preferences field is null and any getter or
 * setter throws. Setters use apply, which writes to disk in the background but updates the
 * in-memory value at once, so a read right after a set sees the new value. Defaults are 120 dp
 * wide, 6 dp high, gray, alpha 255 and off.
 */
package com.zenvinex.gesture.control.swipenavigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The bar's settings and whether the bar is on; set up by Sol_Application.
 */
public class Sol_Preference_Utils {

    private static final String BAR_WIDTH = "BAR_WIDTH";
    private static final String BAR_HEIGHT = "BAR_HEIGHT";
    private static final String BAR_COLOR = "BAR_COLOR";
    private static final String BAR_ALPHA = "BAR_ALPHA";
    private static final String SERVICE_ENABLED = "SERVICE_ENABLED";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("Sol_Preference", Context.MODE_PRIVATE);
    }

    /** Width of the bar in dp. */
    public static int getBarWidth() {
        return preferences.getInt(BAR_WIDTH, 120);
    }

    public static void setBarWidth(int width) {
        preferences.edit().putInt(BAR_WIDTH, width).apply();
    }

    /** Height of the bar in dp. */
    public static int getBarHeight() {
        return preferences.getInt(BAR_HEIGHT, 6);
    }

    public static void setBarHeight(int height) {
        preferences.edit().putInt(BAR_HEIGHT, height).apply();
    }

    public static int getBarColor() {
        return preferences.getInt(BAR_COLOR, Color.GRAY);
    }

    public static void setBarColor(int color) {
        preferences.edit().putInt(BAR_COLOR, color).apply();
    }

    /** Opacity of the bar, 0 to 255. */
    public static int getBarAlpha() {
        return preferences.getInt(BAR_ALPHA, 255);
    }

    public static void setBarAlpha(int alpha) {
        preferences.edit().putInt(BAR_ALPHA, alpha).apply();
    }

    /**
     * Replaces the colour's top byte with the stored alpha. With alpha 0x80 and colour 0xFF1E88E5,
     * the result is 0x801E88E5. The alpha must be 0 to 255 to fit that byte.
     */
    public static int getBarColorWithAlpha() {
        return (getBarAlpha() << 24) | (getBarColor() & 0x00FFFFFF);
    }

    public static boolean isServiceEnabled() {
        return preferences.getBoolean(SERVICE_ENABLED, false);
    }

    public static void setServiceEnabled(boolean enabled) {
        preferences.edit().putBoolean(SERVICE_ENABLED, enabled).apply();
    }
}
