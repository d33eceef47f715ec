/*
 * Dialog that binds one gesture slot to an action. Eight plain rows map by index to action names
 * and are reported through onActionPicked with empty data. Turn-off-screen and launch-an-app have
 * their own callbacks, so the listener decides what to store for them. Every click dismisses the
 * dialog.
 */
package com.zenvinex.gesture.control.swipenavigation;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Lists the actions a gesture slot can be bound to and reports the one picked.
 */
public class Sol_Pick_Action_Dialog extends Dialog implements View.OnClickListener {

    // Rows that store their action at once, in the order of PLAIN_ACTIONS.
    private static final int[] PLAIN_ROWS = {R.id.pick_no_action, R.id.pick_home, R.id.pick_back,
            R.id.pick_recent_apps, R.id.pick_power_menu, R.id.pick_notifications,
            R.id.pick_quick_settings, R.id.pick_split_screen};
    /**
     * Must stay parallel to PLAIN_ROWS: PLAIN_ROWS[2], pick_back, maps to PLAIN_ACTIONS[2],
     * ACTION_BACK.
     */
    private static final String[] PLAIN_ACTIONS = {Sol_Utils_Action.ACTION_NO_ACTION,
            Sol_Utils_Action.ACTION_HOME, Sol_Utils_Action.ACTION_BACK,
            Sol_Utils_Action.ACTION_RECENT, Sol_Utils_Action.ACTION_POWER,
            Sol_Utils_Action.ACTION_NOTI, Sol_Utils_Action.ACTION_SETTING,
            Sol_Utils_Action.ACTION_SPLIT_SCREEN};

    Context mcontext;
    /**
     * The gesture slot this dialog was opened for; it is passed back unchanged in every callback.
     */
    int gesture_ID;
    Sol_Pick_Action_Listener mlistener;

    public Sol_Pick_Action_Dialog(Context mcontext, int gesture_ID, Sol_Pick_Action_Listener mlistener) {
        super(mcontext);
        this.mcontext = mcontext;
        this.gesture_ID = gesture_ID;
        this.mlistener = mlistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sol_dialog_pick_action);
        for (int row : PLAIN_ROWS) {
            findViewById(row).setOnClickListener(this);
        }
        findViewById(R.id.pick_turn_off_screen).setOnClickListener(this);
        findViewById(R.id.pick_launch_an_app).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pick_turn_off_screen:
                // If Sol_Admin is not an active device admin, the dialog asks for it with request
                // code 5. The context must then be an Activity for the cast to work. The listener
                // is told of the pick in both cases.
                DevicePolicyManager dm = (DevicePolicyManager) mcontext.getSystemService(Context.DEVICE_POLICY_SERVICE);
                ComponentName admin_Component = new ComponentName(mcontext, Sol_Admin.class);
                if (!dm.isAdminActive(admin_Component)) {
                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin_Component);
                    ((Activity) mcontext).startActivityForResult(intent, 5);
                }
                mlistener.onTurnOffScreenPicked(gesture_ID);
                break;
            case R.id.pick_launch_an_app:
                mlistener.onLauncheAppPicked(gesture_ID);
                break;
            default:
                // A clicked id is looked up in PLAIN_ROWS. An id that is not found reports
                // nothing, but the dialog is still dismissed.
                for (int i = 0; i < PLAIN_ROWS.length; i++) {
                    if (PLAIN_ROWS[i] == view.getId()) {
                        mlistener.onActionPicked(gesture_ID, new Sol_Object_Action(PLAIN_ACTIONS[i], ""));
                    }
                }
                break;
        }
        // Dismissal also follows the admin request, so the dialog is gone while the system admin
        // screen is showing.
        dismiss();
    }
}
