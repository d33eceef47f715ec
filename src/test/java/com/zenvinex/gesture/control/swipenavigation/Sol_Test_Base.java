/*
 * Shared Robolectric base for the app's tests. After each test it closes and clears the static
 * database helper held by Sol_DB_Manager. Its static helpers install a launchable app in the
 * shadow package manager and read back a stored action by id.
 */
package com.zenvinex.gesture.control.swipenavigation;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public abstract class Sol_Test_Base {

    /**
     * Sol_DB_Manager keeps its helper for the life of the process, which here outlives each
     * test's application: drop it, so the next test's Sol_Application opens its own database.
     */
    @After
    public void forgetDatabase() throws Exception {
        // The field is static, so get(null) and set(null, null) need no instance.
        Field helper = Sol_DB_Manager.class.getDeclaredField("databaseHelper");
        helper.setAccessible(true);
        ((Sol_DB_Manager.DatabaseHelper) helper.get(null)).close();
        helper.set(null, null);
    }

    /** Installs an app with a launcher activity. */
    static void installApp(String pkgName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkgName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkgName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // The activity name is built from the package, so "com.a" gets "com.a.Main".
        ComponentName launcher = new ComponentName(pkgName, pkgName + ".Main");
        pm.addActivityIfNotPresent(launcher);
        // MAIN plus LAUNCHER lets launcher-intent queries resolve to this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Looks up row id through the singleton manager and returns its action string.
     */
    static String storedAction(int id) {
        return Sol_DB_Manager.INSTANCE.getActionObject(id).getAction();
    }
}
