package com.zenvinex.gesture.control.swipenavigation;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin that lets the turn-off-screen action lock the screen.
 */
public class Sol_Admin extends DeviceAdminReceiver {
}
