/*
 * Gives each subclass activity one interstitial ad, created and loaded in onCreate and loaded
 * again each time its listener's A() runs. A subclass passes a callback to showAd or showAdThen,
 * which store it in pendingCallback. The ad's listener forwards its own A() to that stored
 * callback, so the callback only runs through the listener. When b() is false, showAd returns
 * false without calling i(), and the caller goes on by itself.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class BaseAdActivity extends AppCompatActivity {
    InterstitialAd interstitialAd;
    /**
     * Holds the last callback passed to showAd. It stays set after it runs and is replaced only by
     * the next showAd call.
     */
    AdListener pendingCallback;

    /**
     * Builds a fresh request on each call, adds the fixed string through c(), and loads d()'s
     * result.
     */
    private void loadAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.c("EC3EB00444C8C5C35852D66687F121A1");
        this.interstitialAd.loadAd(builder.d());
    }

    /**
     * Behaves the same as showAd, since both assign the same field.
     */
    protected boolean showAdThen(AdListener callback) {
        this.pendingCallback = callback;
        return showAd(callback);
    }

    protected boolean showAd(AdListener callback) {
        this.pendingCallback = callback;
        // When b() is false the callback is still stored, so a later A() from the listener would
        // reach it.
        if (this.interstitialAd.b()) {
            this.interstitialAd.i();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // showAd and showAdThen dereference interstitialAd, so neither can be called before this
        // onCreate has run.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.f(getString(R.string.interstitial_ad_id));
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void A() {
                // Starts the next load before forwarding, so a later showAd call can find an ad
                // again.
                BaseAdActivity.this.loadAd();
                AdListener callback = BaseAdActivity.this.pendingCallback;
                if (callback != null) {
                    callback.A();
                }
            }
        });
        loadAd();
    }
}
