/*
 * Holds the shared string keys and integer gesture ids that the navigation service and its touch
 * listener exchange. The ACTION_* strings serve two roles. Some are broadcast actions the
 * service's receiver filters on. Others are the per-gesture action values that executeAction
 * compares against. The GESTURE_ID_* numbers select which stored action object applies to a
 * gesture.
 */
package com.zenvinex.gesture.control.swipenavigation;

public class Sol_Utils_Action {
    /**
     * These values are compared against the action string stored for a gesture in executeAction.
     * ACTION_NO_ACTION and any value with no matching case there make a gesture do nothing.
     */
    public static final String ACTION_NO_ACTION = "com.action.ACTION_NO_ACTION";
    public static final String ACTION_HOME = "com.action.ACTION_HOME";
    public static final String ACTION_BACK = "com.action.ACTION_BACK";
    public static final String ACTION_RECENT = "com.action.ACTION_RECENT";
    public static final String ACTION_POWER = "com.action.ACTION_POWER";
    public static final String ACTION_NOTI = "com.action.ACTION_NOTI";
    public static final String ACTION_SETTING = "com.action.ACTION_SETTING";
    public static final String ACTION_SPLIT_SCREEN = "com.action.ACTION_SPLIT_SCREEN";
    public static final String ACTION_TURN_OFF = "com.action.ACTION_TURN_OFF";
    public static final String ACTION_LAUNCH_APP = "com.action.ACTION_LAUNCH_APP";
    public static final String ACTION_ADMIN_DISABLED = "com.action.ACTION_ADMIN_DISABLED";

    /**
     * These are broadcast actions registered by the service's receiver. The first four resize,
     * recolour, show or hide the overlay bar. The nine gesture actions are sent by the bar's touch
     * listener on release and are turned into executeAction calls.
     */
    public static final String ACTION_UPDATE_NAVIGATION_SIZE = "com.action.ACTION_UPDATE_NAVIGATION_SIZE";
    public static final String ACTION_UPDATE_NAVIGATION_COLOR = "com.action.ACTION_UPDATE_NAVIGATION_COLOR";
    public static final String ACTION_SHOW_NAVIGATION_BAR = "com.action.ACTION_SHOW_NAVIGATION_BAR";
    public static final String ACTION_HIDE_NAVIGATION_BAR = "com.action.ACTION_HIDE_NAVIGATION_BAR";
    public static final String ACTION_SINGLE_TAP = "com.action.ACTION_SINGLE_TAP";
    public static final String ACTION_DOUBLE_TAP = "com.action.ACTION_DOUBLE_TAP";
    public static final String ACTION_LONG_TAP = "com.action.ACTION_LONG_TAP";
    public static final String ACTION_SWIPE_UP = "com.action.ACTION_SWIPE_UP";
    public static final String ACTION_SWIPE_UP_HOLD = "com.action.ACTION_SWIPE_UP_HOLD";
    public static final String ACTION_SWIPE_LEFT = "com.action.ACTION_SWIPE_LEFT";
    public static final String ACTION_SWIPE_LEFT_HOLD = "com.action.ACTION_SWIPE_LEFT_HOLD";
    public static final String ACTION_SWIPE_RIGHT = "com.action.ACTION_SWIPE_RIGHT";
    public static final String ACTION_SWIPE_RIGHT_HOLD = "com.action.ACTION_SWIPE_RIGHT_HOLD";
    /**
     * Each id is passed to executeAction and used as the index for Sol_DB_Manager's action
     * objects. Each one pairs with the gesture broadcast of the same name, so ACTION_SWIPE_LEFT
     * leads to executeAction(5).
     */
    public static final int GESTURE_ID_SINGLE = 0;
    public static final int GESTURE_ID_DOUBLE = 1;
    public static final int GESTURE_ID_LONG_TAP = 2;
    public static final int GESTURE_ID_SWIPE_UP = 3;
    public static final int GESTURE_ID_SWIPE_UP_HOLD = 4;
    public static final int GESTURE_ID_SWIPE_LEFT = 5;
    public static final int GESTURE_ID_SWIPE_LEFT_HOLD = 6;
    public static final int GESTURE_ID_SWIPE_RIGHT = 7;
    public static final int GESTURE_ID_SWIPE_RIGHT_HOLD = 8;
    public static final String ACTION_FINISH_APP = "com.action.ACTION_FINISH_APP";
    public static final String ACTION_UPDATE_MAIN_ACTIVITY = "com.action.ACTION_UPDATE_MAIN_ACTIVITY";
}
