/*
 * Shows a full-screen splash with the action bar hidden. After three seconds it finishes itself
 * and moves to AppStartActivity. The move happens from the ad callback's A() when showAd returns
 * true, or directly when showAd returns false. onDestroy removes the pending runnable.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdListener;

public final class SplashActivity extends BaseAdActivity {
    private static final long DELAY_MS = 3000;
    private Handler handler = new Handler();
    private Runnable launchRunnable = new Runnable() {

        @Override
        public void run() {
            SplashActivity.this.finish();
            // Relies on showAd's return value: true defers the start to the callback, and false
            // starts the next activity at once.
            if (!SplashActivity.this.showAd(new AdListener() {
                @Override
                public void A() {
                    super.A();
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, AppStartActivity.class));
                }
            })) {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, AppStartActivity.class));
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        this.handler.postDelayed(this.launchRunnable, DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the three seconds pass cancels the launch, so no next activity is
        // started.
        this.handler.removeCallbacks(this.launchRunnable);
    }
}
