/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: an interstitial
 * that loads and shows nothing. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Fetches nothing, unlike the SDK's loadAd, which requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
