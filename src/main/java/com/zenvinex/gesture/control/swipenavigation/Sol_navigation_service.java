/*
 * Runs as an accessibility service that puts a small bar at the bottom of the screen as a system
 * overlay and turns touches on it into gestures. onCreate gets the system services and converts
 * the drag limits to pixels, and onServiceConnected registers a receiver for control and gesture
 * broadcasts. The show broadcast builds the layout params, adds the view and then binds the touch
 * listener, so these three steps must run in that order. The listener moves the bar by changing
 * params1.x and params1.y within the limits, and on release it classifies the gesture and
 * broadcasts it. The receiver maps that broadcast to a gesture id, and executeAction runs the
 * stored action as a global action, a screen lock or an app launch.
 */
package com.zenvinex.gesture.control.swipenavigation;

import android.accessibilityservice.AccessibilityService;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

public class Sol_navigation_service extends AccessibilityService {
    DevicePolicyManager dm;
    ComponentName admin_Component;
    WindowManager window_Manager;
    /**
     * These are the overlay's layout params, and x and y also hold the bar's current drag offset.
     * ACTION_UP reads them to pick the gesture and then resets both to 0. The field stays null
     * until initLayoutParams runs.
     */
    WindowManager.LayoutParams params1;
    Vibrator vb;
    View navigation_View;
    ImageView image_NavigationBar;
    /**
     * Set on ACTION_DOWN. A release at the rest position more than 500 ms later counts as a long
     * tap.
     */
    long start_Time;
    Context m_Context;
    BroadcastReceiver m_Receiver;
    /**
     * These are pixel values set in onCreate: the bar can be dragged at most 25 dp on each axis,
     * and the touch counts as moved only after 5 dp.
     */
    public static int X_THRESH_HOLD;
    public static int Y_THRESH_HOLD;
    public static int MIN_THRESH_HOLD;
    /**
     * These flags are reset on every ACTION_DOWN. pointMoved stays true once the drag passes
     * MIN_THRESH_HOLD, so a tap that wandered and came back sends nothing.
     */
    public static boolean pointDown, confirmLongtap, pointMoved;
    /**
     * Set the first time a drag reaches its limit and cleared on release, so the limit vibration
     * and LIMITED_MILESTONE happen once per drag.
     */
    public static boolean limited;
    /**
     * This is the time the drag reached its limit, or 0 if it never did. A release less than 500
     * ms after it is a swipe and a later one is a hold. With 0 the difference is huge, so a
     * partial drag that never reached the limit is reported as the hold variant.
     */
    public static long LIMITED_MILESTONE;

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        Log.e("MyService", "Service connected");
        // Thirteen actions are registered: four that control the overlay and nine gesture results.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Sol_Utils_Action.ACTION_UPDATE_NAVIGATION_SIZE);
        intentFilter.addAction(Sol_Utils_Action.ACTION_UPDATE_NAVIGATION_COLOR);
        intentFilter.addAction(Sol_Utils_Action.ACTION_SHOW_NAVIGATION_BAR);
        intentFilter.addAction(Sol_Utils_Action.ACTION_HIDE_NAVIGATION_BAR);
        intentFilter.addAction(Sol_Utils_Action.ACTION_SINGLE_TAP);
        intentFilter.addAction(Sol_Utils_Action.ACTION_DOUBLE_TAP);
        intentFilter.addAction(Sol_Utils_Action.ACTION_LONG_TAP);
        intentFilter.addAction(Sol_Utils_Action.ACTION_SWIPE_UP);
        intentFilter.addAction(Sol_Utils_Action.ACTION_SWIPE_UP_HOLD);
        intentFilter.addAction(Sol_Utils_Action.ACTION_SWIPE_LEFT);
        intentFilter.addAction(Sol_Utils_Action.ACTION_SWIPE_LEFT_HOLD);
        intentFilter.addAction(Sol_Utils_Action.ACTION_SWIPE_RIGHT);
        intentFilter.addAction(Sol_Utils_Action.ACTION_SWIPE_RIGHT_HOLD);
        m_Receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Control actions change the overlay directly, and each gesture action is mapped
                // to its GESTURE_ID and passed to executeAction.
                switch (intent.getAction()) {
                    case Sol_Utils_Action.ACTION_UPDATE_NAVIGATION_SIZE:
                        try {
                            // If the bar was never shown, image_NavigationBar is still null, and
                            // the resulting exception is caught here.
                            image_NavigationBar.getLayoutParams().width = Sol_Utils.convertDpToPixel(Sol_Preference_Utils.getBarWidth(), m_Context);
                            image_NavigationBar.getLayoutParams().height = Sol_Utils.convertDpToPixel(Sol_Preference_Utils.getBarHeight(), m_Context);
                            image_NavigationBar.requestLayout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case Sol_Utils_Action.ACTION_UPDATE_NAVIGATION_COLOR:
                        try {
                            // Runs the full bind again: it reapplies the colour filter and size
                            // and installs a new touch listener.
                            initAndDeclareNavigation(navigation_View, m_Context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case Sol_Utils_Action.ACTION_SHOW_NAVIGATION_BAR:
                        // The params must exist before showNavigationBar adds the view with them,
                        // and binding needs the view it inflates.
                        initLayoutParams();
                        showNavigationBar();
                        initAndDeclareNavigation(navigation_View, m_Context);
                        Sol_Preference_Utils.setServiceEnabled(true);
                        break;
                    case Sol_Utils_Action.ACTION_HIDE_NAVIGATION_BAR:
                        try {
                            // removeViewImmediate throws if the view is not attached, for example
                            // when it was never shown or is already hidden, and that exception is
                            // caught.
                            window_Manager.removeViewImmediate(navigation_View);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case Sol_Utils_Action.ACTION_SINGLE_TAP:
                        executeAction(Sol_Utils_Action.GESTURE_ID_SINGLE);
                        break;
                    case Sol_Utils_Action.ACTION_DOUBLE_TAP:
                        executeAction(Sol_Utils_Action.GESTURE_ID_DOUBLE);
                        break;
                    case Sol_Utils_Action.ACTION_LONG_TAP:
                        executeAction(Sol_Utils_Action.GESTURE_ID_LONG_TAP);
                        break;
                    case Sol_Utils_Action.ACTION_SWIPE_UP:
                        executeAction(Sol_Utils_Action.GESTURE_ID_SWIPE_UP);
                        break;
                    case Sol_Utils_Action.ACTION_SWIPE_UP_HOLD:
                        executeAction(Sol_Utils_Action.GESTURE_ID_SWIPE_UP_HOLD);
                        break;
                    case Sol_Utils_Action.ACTION_SWIPE_LEFT:
                        executeAction(Sol_Utils_Action.GESTURE_ID_SWIPE_LEFT);
                        break;
                    case Sol_Utils_Action.ACTION_SWIPE_LEFT_HOLD:
                        executeAction(Sol_Utils_Action.GESTURE_ID_SWIPE_LEFT_HOLD);
                        break;
                    case Sol_Utils_Action.ACTION_SWIPE_RIGHT:
                        executeAction(Sol_Utils_Action.GESTURE_ID_SWIPE_RIGHT);
                        break;
                    case Sol_Utils_Action.ACTION_SWIPE_RIGHT_HOLD:
                        executeAction(Sol_Utils_Action.GESTURE_ID_SWIPE_RIGHT_HOLD);
                        break;
                }

            }
        };

        // On API 33 and above the receiver is not exported, so only broadcasts from this app
        // arrive. Below that, senders must hold the package's NAVIGATION permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(m_Receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(m_Receiver, intentFilter, getPackageName() + ".permission.NAVIGATION", null);
        }
    }

    @Override
    public void onInterrupt() {
        Log.e("MyService", "Service Interrupt");
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This context is used for dp conversion, sending gesture broadcasts and package lookups.
        m_Context = getBaseContext();
        dm = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        // executeAction checks that this admin component is active before locking the screen.
        admin_Component = new ComponentName(this, Sol_Admin.class);
        window_Manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        Y_THRESH_HOLD = Sol_Utils.convertDpToPixel(25, m_Context);
        X_THRESH_HOLD = Sol_Utils.convertDpToPixel(25, m_Context);
        MIN_THRESH_HOLD = Sol_Utils.convertDpToPixel(5, m_Context);
    }

    public void initLayoutParams() {
        params1 = new WindowManager.LayoutParams();
        // Below Android O the type keeps the constructor's default.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params1.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // Not focusable, so key input stays with the app underneath. Not touch-modal, so touches
        // outside the bar's window pass through.
        params1.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // With bottom gravity, y is an offset upward from the bottom edge and x is an offset from
        // the centre. A positive y therefore raises the bar.
        params1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params1.format = PixelFormat.TRANSLUCENT;
        params1.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params1.x = 0;
        params1.y = 0;
    }

    public void showNavigationBar() {
        // The view is inflated once and reused across show and hide cycles.
        if (navigation_View == null) {
            LayoutInflater mInflater = LayoutInflater.from(getBaseContext());
            navigation_View = mInflater.inflate(R.layout.sol_navigation_view, null);
        }
        try {
            // Removing first means a repeated show does not fail because the view is already
            // added. The exception thrown when it is not attached is ignored.
            window_Manager.removeView(navigation_View);
        } catch (Exception e) {
        }

        window_Manager.addView(navigation_View, params1);
    }

    public void initAndDeclareNavigation(View view, Context context) {
        // navigation_View must already be inflated, or findViewById fails on a null view.
        image_NavigationBar = view.findViewById(R.id.image_navigation_bar);
        // SRC_IN tints the image's shape with the stored colour, alpha included.
        image_NavigationBar.setColorFilter(Sol_Preference_Utils.getBarColorWithAlpha(),
                PorterDuff.Mode.SRC_IN);
        image_NavigationBar.getLayoutParams().width = Sol_Utils.convertDpToPixel(Sol_Preference_Utils.getBarWidth(), m_Context);
        image_NavigationBar.getLayoutParams().height = Sol_Utils.convertDpToPixel(Sol_Preference_Utils.getBarHeight(), m_Context);
        image_NavigationBar.requestLayout();
        view.setOnTouchListener(new View.OnTouchListener() {
            // These fields belong to this listener instance and persist between the events of one
            // touch.
            int initialX;
            int initialY;
            float initialTouchX;
            float initialTouchY;
            int xPrec = 0;
            int yPrec = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Resets the per-touch flags, gives a short vibration and records the start
                    // time and positions. Returning true makes later MOVE and UP events reach this
                    // listener.
                    case MotionEvent.ACTION_DOWN:
                        pointDown = true;
                        confirmLongtap = false;
                        pointMoved = false;
                        vb.vibrate(30);
                        start_Time = System.currentTimeMillis();
                        initialX = params1.x;
                        initialY = params1.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        pointDown = false;
                        if (!confirmLongtap) {
                            // The bar is back at its rest position, so this is a tap. Held 600 ms
                            // means a long tap; 200 ms without moving means a single tap.
                            if (params1.x == 0 && params1.y == 0) {
                                if (System.currentTimeMillis() - start_Time > 500) {
                                    Log.e("abcde", " long tap");
                                    vb.vibrate(20);
                                    m_Context.sendBroadcast(new Intent(
                                            Sol_Utils_Action.ACTION_LONG_TAP));
                                    confirmLongtap = true;
                                } else {
                                    if (!pointMoved) {
                                        m_Context.sendBroadcast(new Intent(
                                                Sol_Utils_Action.ACTION_SINGLE_TAP));
                                        Log.e("abcde", " single tap");
                                    }
                                }
                            } else if (params1.y != 0) {
                                if (System.currentTimeMillis() - LIMITED_MILESTONE < 500) {
                                    m_Context.sendBroadcast(new Intent(
                                            Sol_Utils_Action.ACTION_SWIPE_UP));
                                    Log.e("abcde", " up");
                                } else {
                                    m_Context.sendBroadcast(new Intent(
                                            Sol_Utils_Action.ACTION_SWIPE_UP_HOLD));
                                    Log.e("abcde", " up hold");
                                }
                            } else if (params1.x < 0) {
                                if (System.currentTimeMillis() - LIMITED_MILESTONE < 500) {
                                    m_Context.sendBroadcast(new Intent(
                                            Sol_Utils_Action.ACTION_SWIPE_LEFT));
                                    Log.e("abcde", " left");
                                } else {
                                    m_Context.sendBroadcast(new Intent(
                                            Sol_Utils_Action.ACTION_SWIPE_LEFT_HOLD));
                                    Log.e("abcde", " left hold");
                                }
                            } else if (System.currentTimeMillis() - LIMITED_MILESTONE < 500) {
                                m_Context.sendBroadcast(new Intent(
                                        Sol_Utils_Action.ACTION_SWIPE_RIGHT));
                                Log.e("abcde", " right");
                            } else {
                                m_Context.sendBroadcast(new Intent(
                                        Sol_Utils_Action.ACTION_SWIPE_RIGHT_HOLD));
                                Log.e("abcde", " right hold");
                            }
                        }
                        // Snaps the bar back to its rest position and clears the limit state, so
                        // the next touch starts fresh.
                        LIMITED_MILESTONE = 0;
                        params1.x = 0;
                        params1.y = 0;
                        window_Manager.updateViewLayout(view, params1);
                        limited = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // These are offsets from the start of the touch. Y is negated because raw
                        // Y grows downward while the bottom-gravity offset grows upward: moving
                        // the finger 40 px up gives yPrec 40.
                        xPrec = (initialX + (int) (event.getRawX() - initialTouchX));
                        yPrec = -(initialY + (int) (event.getRawY() - initialTouchY));
                        if ((Math.abs(xPrec) > MIN_THRESH_HOLD
                                || Math.abs(yPrec) > MIN_THRESH_HOLD) && !pointMoved) {
                            pointMoved = true;
                        }
                        // The dominant axis decides how the bar moves, and ties go horizontal. The
                        // other axis is zeroed, so the bar moves along only one axis.
                        if (Math.abs(xPrec) < Math.abs(yPrec)) {
                            if (yPrec <= Y_THRESH_HOLD) {
                                // The value is clamped to the range 0 to Y_THRESH_HOLD, so
                                // downward drags leave y at 0. If Y_THRESH_HOLD is 50 px, yPrec 70
                                // gives y 50 and yPrec -20 gives y 0.
                                params1.y = Math.max(yPrec, 0);
                            } else {
                                params1.y = Y_THRESH_HOLD;
                            }
                            params1.x = 0;
                            window_Manager.updateViewLayout(view, params1);
                            // Reaching the limit exactly is what triggers the single vibration and
                            // the LIMITED_MILESTONE timestamp.
                            if (params1.y == Y_THRESH_HOLD && !limited) {
                                limited = true;
                                vb.vibrate(20);
                                LIMITED_MILESTONE = System.currentTimeMillis();
                            }
                        } else {
                            // The value is clamped to plus or minus X_THRESH_HOLD while keeping
                            // its sign: with a limit of 50 px, xPrec -80 gives x -50.
                            if (Math.abs(xPrec) <= X_THRESH_HOLD) {
                                params1.x = xPrec;
                            } else {
                                if (xPrec < 0) {
                                    params1.x = -X_THRESH_HOLD;
                                } else {
                                    params1.x = X_THRESH_HOLD;
                                }
                            }
                            params1.y = 0;
                            window_Manager.updateViewLayout(view, params1);
                            if (Math.abs(params1.x) == X_THRESH_HOLD && !limited) {
                                limited = true;
                                vb.vibrate(20);
                                LIMITED_MILESTONE = System.currentTimeMillis();
                            }
                        }
                        return true;
                }
                // Any other action, such as a cancel or an outside touch, is left unhandled.
                return false;
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MyService", "Service destroyed");
        // The receiver is registered only in onServiceConnected, so it may be null if the service
        // is destroyed before connecting.
        if (m_Receiver != null) {
            unregisterReceiver(m_Receiver);
        }
        try {
            // Throws if the bar was never shown or is already hidden; that exception is caught.
            window_Manager.removeViewImmediate(navigation_View);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeAction(int index) {
        // The gesture id indexes the stored action objects, and the action string they hold
        // selects the behaviour below.
        String action = Sol_DB_Manager.INSTANCE.getActionObject(index).getAction();
        switch (action) {
            case Sol_Utils_Action.ACTION_BACK:
                performGlobalAction(GLOBAL_ACTION_BACK);
                break;
            case Sol_Utils_Action.ACTION_HOME:
                performGlobalAction(GLOBAL_ACTION_HOME);
                break;
            case Sol_Utils_Action.ACTION_NOTI:
                performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case Sol_Utils_Action.ACTION_RECENT:
                performGlobalAction(GLOBAL_ACTION_RECENTS);
                break;
            case Sol_Utils_Action.ACTION_SPLIT_SCREEN:
                // Split screen needs API 24 and above, and the power dialog needs API 21 and
                // above. On older versions these cases do nothing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    this.performGlobalAction(AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN);
                }
                break;
            case Sol_Utils_Action.ACTION_TURN_OFF:
                // The screen is locked only if the app is an active device admin; otherwise
                // nothing happens.
                if (dm.isAdminActive(admin_Component)) {
                    dm.lockNow();
                }
                break;
            case Sol_Utils_Action.ACTION_POWER:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
                }
                break;
            case Sol_Utils_Action.ACTION_SETTING:
                performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS);
                break;
            case Sol_Utils_Action.ACTION_NO_ACTION:
                //Do nothing
                break;
            //region LAUNCH APP
            case Sol_Utils_Action.ACTION_LAUNCH_APP:
                // For a launch action, the data field holds the package name, and an empty value
                // skips the launch.
                String extraInfo = Sol_DB_Manager.INSTANCE.getActionObject(index).getData();
                if (!extraInfo.equals("")) {
                    try {
                        // getLaunchIntentForPackage returns null for a package with no launcher
                        // entry. The resulting exception is caught, so nothing is launched.
                        Intent launchIntent = m_Context.getPackageManager().getLaunchIntentForPackage(extraInfo);
                        // NEW_TASK is required when starting an activity from a service context
                        // rather than from an activity.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            //endregion

            default:
                break;
        }
    }
}
