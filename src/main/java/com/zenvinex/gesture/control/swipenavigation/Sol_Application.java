package com.zenvinex.gesture.control.swipenavigation;

import android.app.Application;

/**
 * Starts every process of the app, activity or service alike: the database is opened and seeded
 * and the preferences are set up before anything reads them.
 */
public class Sol_Application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // init must run first, since createNoneDatabase goes through INSTANCE to seed the action
        // rows.
        Sol_DB_Manager.init(this);
        Sol_DB_Manager.INSTANCE.createNoneDatabase();
        Sol_Preference_Utils.init(this);
    }
}
