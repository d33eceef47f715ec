/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: initialising it
 * does nothing. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing; the SDK starts itself up for the given app id.
     */
    public static void initialize(Context context, String appId) {
    }
}
