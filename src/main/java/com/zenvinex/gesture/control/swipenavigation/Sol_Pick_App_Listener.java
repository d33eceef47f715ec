/*
 * Receives the package name of the app picked from the list.
 */
package com.zenvinex.gesture.control.swipenavigation;

public interface Sol_Pick_App_Listener {

    void onAppPicked(String pkgName);
}
