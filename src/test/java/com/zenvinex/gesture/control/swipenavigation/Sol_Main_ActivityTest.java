/*
 * Robolectric tests that run the main screen and the navigation accessibility service together.
 * start() sets the accessibility and overlay permissions, creates and connects the service, then
 * opens the screen. Switch, slider and swatch changes are sent as broadcasts. Idling the main
 * looper lets those broadcasts reach the service before assertions read its views. Gesture tests
 * dispatch touches straight to the bar view and check which stored slot action ran.
 */
package com.zenvinex.gesture.control.swipenavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;

public class Sol_Main_ActivityTest extends Sol_Test_Base {

    private final Context app = RuntimeEnvironment.getApplication();
    private Sol_navigation_service service;
    private Sol_Main_Activity main;

    /** Creates and connects the service as Android does, then opens the main screen. */
    private void start(boolean accessibilityEnabled, boolean canDrawOverlays) {
        // This writes the short flattened form; another test writes the full form, so both match
        // paths are covered.
        if (accessibilityEnabled) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    new ComponentName(app, Sol_navigation_service.class).flattenToShortString());
        }
        ShadowSettings.setCanDrawOverlays(canDrawOverlays);
        // The service is created and connected before the screen opens, as the system would have
        // done once the service was enabled.
        service = Robolectric.setupService(Sol_navigation_service.class);
        service.onServiceConnected();
        main = Robolectric.setupActivity(Sol_Main_Activity.class);
    }

    /**
     * Both permissions are granted before the switch turns on, so the show broadcast is sent;
     * idling delivers it.
     */
    private void showBar() {
        start(true, true);
        main.sw_Navigation.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The views the service has added through its window manager, read from the Robolectric
     * shadow.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.window_Manager)).getViews();
    }

    @Test
    public void launcherOpensTheMainScreenOnASeededDatabase() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Sol_Main_Activity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof Sol_Application);
        for (int slot = 0; slot < 9; slot++) {
            assertEquals(Sol_Utils_Action.ACTION_NO_ACTION, storedAction(slot));
        }
        main = Robolectric.buildActivity(Sol_Main_Activity.class, launch).setup().get();
        assertFalse(main.sw_Navigation.isChecked());
        main.findViewById(R.id.btn_gesture_actions).performClick();
        assertEquals(Sol_Action_Gesture_Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upgradeRecreatesTheActionTable() {
        Sol_DB_Manager.DatabaseHelper helper = new Sol_DB_Manager.DatabaseHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.onUpgrade(db, Sol_DB_Manager.DB_VERSION, Sol_DB_Manager.DB_VERSION + 1);
        Sol_DB_Manager.INSTANCE.createNoneDatabase();
        assertEquals(Sol_Utils_Action.ACTION_NO_ACTION, storedAction(0));
    }

    @Test
    public void switchShowsAndHidesTheBar() {
        showBar();
        assertTrue(windows().contains(service.navigation_View));
        assertTrue(Sol_Preference_Utils.isServiceEnabled());

        main.sw_Navigation.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(windows().contains(service.navigation_View));
        assertFalse(Sol_Preference_Utils.isServiceEnabled());
    }

    @Test
    public void barStillShowsAfterTheSystemInterruptsTheService() {
        start(true, true);
        service.onInterrupt();
        service.onInterrupt();
        main.sw_Navigation.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows().contains(service.navigation_View));
    }

    @Test
    public void switchOpensSettingsWhileServiceOrOverlayIsNotAllowed() {
        start(false, true);
        main.sw_Navigation.setChecked(true);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(main.sw_Navigation.isChecked());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, Sol_navigation_service.class).flattenToString());
        ShadowSettings.setCanDrawOverlays(false);
        main.sw_Navigation.setChecked(true);
        Intent overlay = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        assertFalse(main.sw_Navigation.isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.navigation_View);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void seekBarsResizeTheBarInPixels() {
        showBar();
        main.sb_Width.setProgress(200);
        main.sb_Height.setProgress(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, service.image_NavigationBar.getLayoutParams().width);
        assertEquals(20, service.image_NavigationBar.getLayoutParams().height);
    }

    @Test
    public void swatchAndOpacityRecolourTheBar() {
        showBar();
        main.findViewById(R.id.color_blue).performClick();
        main.sb_Opacity.setProgress(0x80);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new PorterDuffColorFilter(0x801E88E5, PorterDuff.Mode.SRC_IN),
                service.image_NavigationBar.getColorFilter());
    }

    /**
     * Each touch is followed by an idle, so work the bar view posts to the main looper runs before
     * the next event.
     */
    private void touch(int action, float x, float y) {
        service.navigation_View.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the bar, moves it to (x, y), holds it for holdMillis, then lets go. */
    private void gesture(float x, float y, long holdMillis) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, 100, 500);
        if (x != 100 || y != 500) {
            touch(MotionEvent.ACTION_MOVE, x, y);
        }
        Thread.sleep(holdMillis);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void gesturesOnTheBarRunTheirStoredActions() throws InterruptedException {
        Sol_DB_Manager.INSTANCE.updateAction(0, new Sol_Object_Action(Sol_Utils_Action.ACTION_HOME, ""));
        Sol_DB_Manager.INSTANCE.updateAction(2, new Sol_Object_Action(Sol_Utils_Action.ACTION_TURN_OFF, ""));
        Sol_DB_Manager.INSTANCE.updateAction(3, new Sol_Object_Action(Sol_Utils_Action.ACTION_BACK, ""));
        Sol_DB_Manager.INSTANCE.updateAction(4, new Sol_Object_Action(Sol_Utils_Action.ACTION_LAUNCH_APP, "com.example.maps"));
        Sol_DB_Manager.INSTANCE.updateAction(7, new Sol_Object_Action(Sol_Utils_Action.ACTION_RECENT, ""));
        installApp("com.example.maps", "Maps");
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, Sol_Admin.class));
        showBar();

        gesture(100, 500, 0);
        gesture(100, 500, 600);
        gesture(100, 400, 0);
        gesture(0, 500, 0);
        gesture(200, 500, 0);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_RECENTS), shadowOf(service).getGlobalActionsPerformed());
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
        assertNull(shadowOf(service).getNextStartedActivity());

        gesture(100, 400, 600);
        assertEquals("com.example.maps", shadowOf(service).getNextStartedActivity().getComponent().getPackageName());
    }
}
