// Stand-in for the ads SDK's InterstitialAd, which is not served: it loads nothing, no ad is ever
// ready (b() is always false), none is shown (i() does nothing) and its listener is never called.
// f sets the ad unit id.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void f(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Loads nothing, unlike the SDK's InterstitialAd.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean b() {
        return false;
    }

    public void i() {
    }
}
