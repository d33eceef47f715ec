package com.zenvinex.gesture.control.swipenavigation;

import android.database.Cursor;

/**
 * An action bound to a gesture slot; data holds the package name of a launch action.
 */
public class Sol_Object_Action {

    String action;
    String data;

    public Sol_Object_Action(String action, String data) {
        this.action = action;
        this.data = data;
    }

    /**
     * Reads the row the cursor stands on, then closes the cursor.
     */
    public Sol_Object_Action(Cursor cursor) {
        // The cursor must already stand on a row. A missing column throws
        // IllegalArgumentException.
        action = cursor.getString(cursor.getColumnIndexOrThrow("ACTION_NAME"));
        data = cursor.getString(cursor.getColumnIndexOrThrow("ACTION_DATA"));
        // The cursor is closed here, so the caller must not read from it again.
        cursor.close();
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
