/*
 * Receives the pick-action dialog's choice, with the gesture slot number.
 */
package com.zenvinex.gesture.control.swipenavigation;

public interface Sol_Pick_Action_Listener {

    void onActionPicked(int id, Sol_Object_Action action);

    void onTurnOffScreenPicked(int id);

    void onLauncheAppPicked(int id);
}
