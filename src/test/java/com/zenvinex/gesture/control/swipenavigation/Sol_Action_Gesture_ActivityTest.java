/*
 * Robolectric tests that drive the gesture-action screen through its rows and dialogs, using
 * storedAction and installApp from Sol_Test_Base. From the assertions, slots map to rows as
 * follows: 0 single, 2 long press, 3 swipe up, 4 swipe-up hold, 5 swipe left, 6 swipe-left hold, 7
 * swipe right, 8 swipe-right hold. Slot 1 has no row checked here. Each test seeds the database
 * before start() so the screen reads the seeded values when created.
 */
package com.zenvinex.gesture.control.swipenavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class Sol_Action_Gesture_ActivityTest extends Sol_Test_Base {

    private Sol_Action_Gesture_Activity activity;

    /**
     * Called after any seeding, because the labels are read when the activity is created.
     */
    private void start() {
        activity = Robolectric.setupActivity(Sol_Action_Gesture_Activity.class);
    }

    /** Clicks a gesture row, then a choice of the pick-action dialog that it opens. */
    private Dialog pick(int row, int choice) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        return dialog;
    }

    private String label(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Marks Sol_Admin active in the shadow DevicePolicyManager, so isAdminActive returns true for
     * it.
     */
    private void setAdminActive() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, Sol_Admin.class));
    }

    @Test
    public void eachRowShowsTheActionStoredForItsSlot() {
        // The array is indexed by slot. The null at slot 1 leaves that slot at its seeded value,
        // and the nine entries cover slots 0 to 8.
        String[] actions = {Sol_Utils_Action.ACTION_HOME, null, Sol_Utils_Action.ACTION_BACK,
                Sol_Utils_Action.ACTION_RECENT, Sol_Utils_Action.ACTION_POWER, Sol_Utils_Action.ACTION_NOTI,
                Sol_Utils_Action.ACTION_SETTING, Sol_Utils_Action.ACTION_SPLIT_SCREEN, Sol_Utils_Action.ACTION_NO_ACTION};
        for (int slot = 0; slot < actions.length; slot++) {
            if (actions[slot] != null) {
                Sol_DB_Manager.INSTANCE.updateAction(slot, new Sol_Object_Action(actions[slot], ""));
            }
        }
        start();
        assertEquals("Home", label(R.id.action_single));
        assertEquals("Back", label(R.id.action_long_press));
        assertEquals("Recent apps", label(R.id.action_swipe_up));
        assertEquals("Power menu", label(R.id.action_swipe_up_hold));
        assertEquals("Notifications", label(R.id.action_swipe_left));
        assertEquals("Quick settings", label(R.id.action_swipe_left_hold));
        assertEquals("Split screen", label(R.id.action_swipe_right));
        assertEquals("No action", label(R.id.action_swipe_right_hold));
    }

    @Test
    public void pickingAPlainActionStoresItForTheRow() {
        start();
        Dialog dialog = pick(R.id.lay_swipe_left, R.id.pick_back);
        // Slot 5 is swipe left. Slot 6, right next to it, is checked to show the pick touched only
        // the chosen slot.
        assertEquals(Sol_Utils_Action.ACTION_BACK, storedAction(5));
        assertEquals("Back", label(R.id.action_swipe_left));
        assertEquals(Sol_Utils_Action.ACTION_NO_ACTION, storedAction(6));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void turnOffIsStoredAtOnceWhileAdminIsActive() {
        setAdminActive();
        start();
        // With the admin already active, the choice is stored at once and no admin request is
        // started.
        pick(R.id.lay_swipe_up, R.id.pick_turn_off_screen);
        assertEquals(Sol_Utils_Action.ACTION_TURN_OFF, storedAction(3));
        assertEquals("Turn off screen", label(R.id.action_swipe_up));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * The dialog's request (code 5) is answered twice. A cancelled result leaves slot 2 at
     * no-action, and only an OK result stores turn-off.
     */
    @Test
    public void turnOffAsksForAdminAndIsStoredOnlyWhenGranted() {
        start();
        pick(R.id.lay_long_press, R.id.pick_turn_off_screen);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(5, request.requestCode);
        assertEquals(Sol_Utils_Action.ACTION_NO_ACTION, storedAction(2));

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Sol_Utils_Action.ACTION_NO_ACTION, storedAction(2));

        // The admin is made active before the OK result arrives, as a granted request would leave
        // it.
        setAdminActive();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(Sol_Utils_Action.ACTION_TURN_OFF, storedAction(2));
        assertEquals("Turn off screen", label(R.id.action_long_press));
    }

    @Test
    public void revokedAdminClearsEveryTurnOffSlot() {
        Sol_DB_Manager.INSTANCE.updateAction(4, new Sol_Object_Action(Sol_Utils_Action.ACTION_TURN_OFF, ""));
        Sol_DB_Manager.INSTANCE.updateAction(7, new Sol_Object_Action(Sol_Utils_Action.ACTION_TURN_OFF, ""));
        Sol_DB_Manager.INSTANCE.updateAction(0, new Sol_Object_Action(Sol_Utils_Action.ACTION_HOME, ""));
        start();
        assertEquals("No action", label(R.id.action_swipe_up_hold));
        assertEquals("No action", label(R.id.action_swipe_right));
        assertEquals("", storedAction(4));
        assertEquals("", storedAction(7));
        assertEquals("Home", label(R.id.action_single));
    }

    @Test
    public void launchAnAppIsPickedFromTheFilteredList() {
        // Only "Maps" contains "map" case-insensitively. The item count with an empty search
        // includes every launcher app on the test device, not just these two.
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        start();
        pick(R.id.lay_swipe_right_hold, R.id.pick_launch_an_app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_app);
        EditText search = dialog.findViewById(R.id.edt_search);
        int all = list.getAdapter().getItemCount();

        search.setText("MAP");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(all, list.getAdapter().getItemCount());
        search.setText("map");
        // The RecyclerView needs a measure and layout pass before getChildAt returns any item
        // view.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Maps", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app)).getText().toString());
        list.getChildAt(0).performClick();

        // A launch action keeps the package name in its data column, and the row label adds the
        // app's label.
        assertEquals(Sol_Utils_Action.ACTION_LAUNCH_APP, storedAction(8));
        assertEquals("com.example.maps", Sol_DB_Manager.INSTANCE.getActionObject(8).getData());
        assertEquals("Launch an app: Maps", label(R.id.action_swipe_right_hold));
        assertFalse(dialog.isShowing());
    }
}
