/*
 * Static helpers: an app-label lookup that falls back to the package name, and a dp-to-pixel
 * conversion.
 */
package com.zenvinex.gesture.control.swipenavigation;

import android.content.Context;
import android.content.pm.PackageManager;

public class Sol_Utils {

    /**
     * The app's label, or its package name when it is not installed.
     */
    public static String getApplicationLabel(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(pkgName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return pkgName;
        }
    }

    public static int convertDpToPixel(float dp, Context context) {
        // Pixels are dp times display density, rounded; at xhdpi (density 2.0), 200 dp becomes 400
        // px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
