/*
 * Lets the user assign an action to each of eight gestures and shows the action currently stored
 * for each one. onCreate looks up the rows and labels, declareUI fills every label from
 * Sol_DB_Manager, and initAction routes row clicks to onClick, which opens the action picker for
 * that gesture. Choices from that picker, from the app picker, or from a returning device admin
 * request are written back through Sol_DB_Manager.updateAction, and declareUI then refreshes the
 * labels. current_Gesture_ID carries the gesture being edited from the picker to onActivityResult
 * and survives recreation through the saved-instance bundle. A banner ad and an interstitial ad
 * are also loaded.
 */
package com.zenvinex.gesture.control.swipenavigation;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Sol_Action_Gesture_Activity extends Activity implements View.OnClickListener {

    /**
     * Clickable rows, one per gesture; onClick uses each row's view ID to pick the gesture.
     */
    LinearLayout layout_Single;
    LinearLayout layout_Long_Press;
    LinearLayout layout_Swipe_Up;
    LinearLayout layout_Swipe_Left;
    LinearLayout layout_Swipe_Right;
    LinearLayout layout_Swipe_Up_Hold;
    LinearLayout layout_Swipe_Left_Hold;
    LinearLayout layout_Swipe_Right_Hold;

    /**
     * Labels that show the stored action for each gesture; declareUI fills them.
     */
    TextView tv_Action_Single;
    TextView tv_Action_Swipe_Up;
    TextView tv_Action_Swipe_Left;
    TextView tv_Action_Swipe_Right;
    TextView tv_Action_Swipe_Up_Hold;
    TextView tv_Action_Swipe_Left_Hold;
    TextView tv_Action_Swipe_Right_Hold;
    TextView tv_Action_Long_Press;

    /**
     * Used together to check whether Sol_Admin is an active device admin, which decides whether
     * the turn-off action may be stored.
     */
    DevicePolicyManager dm;
    ComponentName admin_Component;
    Context mcontext;
    /**
     * Gesture whose action is being chosen, and -1 until showPickActionDialog sets it. It is saved
     * in onSaveInstanceState and restored in onCreate, so onActivityResult still knows the gesture
     * if the activity was recreated in the meantime.
     */
    int current_Gesture_ID = -1;

    private AdView mAdView;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sol__action__gesture_);
        // Restores the gesture being edited, falling back to -1 when the bundle lacks the key.
        if (savedInstanceState != null)
            current_Gesture_ID = savedInstanceState.getInt("current_Gesture_ID", -1);

        MobileAds.initialize(this, getString(R.string.app_id));
        initializeAds();
        // mcontext, dm and admin_Component must be set before declareUI runs, because it passes
        // the context to getActionTitleFromID and checks the admin state.
        mcontext = this;
        dm = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        admin_Component = new ComponentName(mcontext, Sol_Admin.class);

        layout_Single    = findViewById(R.id.single);
        layout_Long_Press       = findViewById(R.id.lay_long_press);
        layout_Swipe_Up     = findViewById(R.id.lay_swipe_up);
        layout_Swipe_Up_Hold      = findViewById(R.id.lay_swipe_up_hold);
        layout_Swipe_Left       = findViewById(R.id.lay_swipe_left);
        layout_Swipe_Left_Hold         = findViewById(R.id.lay_swipe_left_hold);
        layout_Swipe_Right       = findViewById(R.id.lay_swipe_right);
        layout_Swipe_Right_Hold     = findViewById(R.id.lay_swipe_right_hold);

        tv_Action_Single    = findViewById(R.id.action_single);
        tv_Action_Swipe_Up     = findViewById(R.id.action_swipe_up);
        tv_Action_Swipe_Up_Hold     = findViewById(R.id.action_swipe_up_hold);
        tv_Action_Swipe_Left     = findViewById(R.id.action_swipe_left);
        tv_Action_Swipe_Left_Hold     = findViewById(R.id.action_swipe_left_hold);
        tv_Action_Swipe_Right     = findViewById(R.id.action_swipe_right);
        tv_Action_Swipe_Right_Hold     = findViewById(R.id.action_swipe_right_hold);

        tv_Action_Long_Press    = findViewById(R.id.action_long_press);

        // Labels are filled before the listeners are attached, and both need the views looked up
        // above.
        declareUI();
        initAction();
    }

    /**
     * Sets each label from the stored action of its gesture.
     */
    public void declareUI() {

        tv_Action_Single.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SINGLE));
        tv_Action_Long_Press.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_LONG_TAP));
        tv_Action_Swipe_Up.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SWIPE_UP));
        tv_Action_Swipe_Up_Hold.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SWIPE_UP_HOLD));
        tv_Action_Swipe_Left.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SWIPE_LEFT));
        tv_Action_Swipe_Left_Hold.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SWIPE_LEFT_HOLD));
        tv_Action_Swipe_Right.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SWIPE_RIGHT));
        tv_Action_Swipe_Right_Hold.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SWIPE_RIGHT_HOLD));
        // When Sol_Admin is not an active admin, removeDeviceAdmin clears the stored turn-off rows
        // and the labels are read again, so they show the cleared rows rather than the stale
        // values from the first pass.
        if (!dm.isAdminActive(admin_Component)) {
            Sol_DB_Manager.INSTANCE.removeDeviceAdmin();
            tv_Action_Single.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SINGLE));
            tv_Action_Long_Press.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_LONG_TAP));
            tv_Action_Swipe_Up.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SWIPE_UP));
            tv_Action_Swipe_Up_Hold.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SWIPE_UP_HOLD));
            tv_Action_Swipe_Left.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SWIPE_LEFT));
            tv_Action_Swipe_Left_Hold.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SWIPE_LEFT_HOLD));
            tv_Action_Swipe_Right.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SWIPE_RIGHT));
            tv_Action_Swipe_Right_Hold.setText(getActionTitleFromID(mcontext, Sol_Utils_Action.GESTURE_ID_SWIPE_RIGHT_HOLD));
        }
    }

    /**
     * All eight rows share this activity as their listener, and onClick tells them apart by view
     * ID.
     */
    private void initAction() {
        layout_Single.setOnClickListener(this);
        layout_Long_Press.setOnClickListener(this);
        layout_Swipe_Up.setOnClickListener(this);
        layout_Swipe_Up_Hold.setOnClickListener(this);
        layout_Swipe_Left.setOnClickListener(this);
        layout_Swipe_Left_Hold.setOnClickListener(this);
        layout_Swipe_Right.setOnClickListener(this);
        layout_Swipe_Right_Hold.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Maps the clicked row's ID to its gesture constant; a view with any other ID matches no
        // case and nothing happens.
        switch (view.getId()) {
            case R.id.single:
                showPickActionDialog(Sol_Utils_Action.GESTURE_ID_SINGLE);
                break;
            case R.id.lay_long_press:
                showPickActionDialog(Sol_Utils_Action.GESTURE_ID_LONG_TAP);
                break;
            case R.id.lay_swipe_up:
                showPickActionDialog(Sol_Utils_Action.GESTURE_ID_SWIPE_UP);
                break;
            case R.id.lay_swipe_up_hold:
                showPickActionDialog(Sol_Utils_Action.GESTURE_ID_SWIPE_UP_HOLD);
                break;
            case R.id.lay_swipe_left:
                showPickActionDialog(Sol_Utils_Action.GESTURE_ID_SWIPE_LEFT);
                break;
            case R.id.lay_swipe_left_hold:
                showPickActionDialog(Sol_Utils_Action.GESTURE_ID_SWIPE_LEFT_HOLD);
                break;
            case R.id.lay_swipe_right:
                showPickActionDialog(Sol_Utils_Action.GESTURE_ID_SWIPE_RIGHT);
                break;
            case R.id.lay_swipe_right_hold:
                showPickActionDialog(Sol_Utils_Action.GESTURE_ID_SWIPE_RIGHT_HOLD);
                break;
        }
    }

    /**
     * Records the gesture and opens the action picker for it. The picker's callbacks store the
     * chosen action and refresh the labels. Picking an app hands the same gesture ID on to the app
     * picker.
     */
    private void showPickActionDialog(final int id) {
        current_Gesture_ID = id;
        Sol_Pick_Action_Dialog dialog = new Sol_Pick_Action_Dialog(mcontext, id, new Sol_Pick_Action_Listener() {
            @Override
            public void onActionPicked(int id, Sol_Object_Action action) {
                Sol_DB_Manager.INSTANCE.updateAction(id, action);
                declareUI();
            }

            @Override
            public void onTurnOffScreenPicked(int id) {
                // Without an active admin nothing is stored here; onActivityResult with request
                // code 5 writes turn-off for current_Gesture_ID if the admin has become active.
                if (dm.isAdminActive(admin_Component)) {
                    Sol_DB_Manager.INSTANCE.updateAction(id, new Sol_Object_Action(Sol_Utils_Action.ACTION_TURN_OFF,""));
                    declareUI();
                }
            }

            @Override
            public void onLauncheAppPicked(int id) {
                showPickAppDialog(id);
            }

        });
        // The transparent window background leaves only the dialog's own layout visible, and the
        // no-title feature is requested before show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Stores a launch-app action whose data is the picked package name, then refreshes the labels.
     */
    public void showPickAppDialog(final int id) {
        Sol_Pick_App_Dialog dialog = new Sol_Pick_App_Dialog(mcontext, new Sol_Pick_App_Listener() {
            @Override
            public void onAppPicked(String pkgName) {
                Sol_DB_Manager.INSTANCE.updateAction(id, new Sol_Object_Action(Sol_Utils_Action.ACTION_LAUNCH_APP, pkgName));
                declareUI();
            }
        });
        dialog.show();
        // The window size is set after show(), making it full width with a height that fits its
        // content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Turns a gesture's stored action into display text by switching on the stored action name. A
     * launch-app entry reads the row a second time to add the label of the stored package, giving
     * the launch text, a colon and that app's label. Any name that matches no case falls back to
     * the no-action text.
     */
    private String getActionTitleFromID(Context context, int id) {
        switch (Sol_DB_Manager.INSTANCE.getActionObject(id).getAction()) {
            case Sol_Utils_Action.ACTION_NO_ACTION:
                return context.getString(R.string.no_action);
            case Sol_Utils_Action.ACTION_HOME:
                return context.getString(R.string.home);
            case Sol_Utils_Action.ACTION_BACK:
                return context.getString(R.string.back);
            case Sol_Utils_Action.ACTION_RECENT:
                return context.getString(R.string.recent_apps);
            case Sol_Utils_Action.ACTION_POWER:
                return context.getString(R.string.power_menu);
            case Sol_Utils_Action.ACTION_NOTI:
                return context.getString(R.string.notifications);
            case Sol_Utils_Action.ACTION_SETTING:
                return context.getString(R.string.quick_settings);
            case Sol_Utils_Action.ACTION_SPLIT_SCREEN:
                return context.getString(R.string.split_screen);
            case Sol_Utils_Action.ACTION_TURN_OFF:
                return context.getString(R.string.turn_off_screen);
            case Sol_Utils_Action.ACTION_LAUNCH_APP:
                return context.getString(R.string.launch_an_app)
                        + ": " + Sol_Utils.getApplicationLabel(mcontext, Sol_DB_Manager.INSTANCE.getActionObject(id).getData());
        }
        return context.getString(R.string.no_action);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5:
                // Returning from the device admin request
                if (dm.isAdminActive(admin_Component)) {
                    // Stores turn-off for the gesture last passed to showPickActionDialog, then
                    // sends the update broadcast so other screens can refresh.
                    Sol_DB_Manager.INSTANCE.updateAction(current_Gesture_ID, new Sol_Object_Action(Sol_Utils_Action.ACTION_TURN_OFF, ""));
                    declareUI();
                    mcontext.sendBroadcast(new Intent(Sol_Utils_Action.ACTION_UPDATE_MAIN_ACTIVITY));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads the banner in adView1 and requests an interstitial using the ad unit ID from
     * resources; in this activity the interstitial is only loaded.
     */
    private void initializeAds() {
        mAdView = findViewById(R.id.adView1);
        AdRequest adRequest1 = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest1);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_key));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest2);
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after the activity resumes.
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putInt("current_Gesture_ID", current_Gesture_ID);
    }
}
