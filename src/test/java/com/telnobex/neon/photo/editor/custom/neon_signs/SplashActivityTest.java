/*
 * Robolectric tests of the splash screen's timer. Launched from the launcher intent, it shows full
 * screen with no action bar, starts nothing after two seconds, then starts AppStartActivity
 * exactly once at three seconds and finishes. Torn down early, it starts nothing.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashFullScreenThenOpensAppStartOnceAfterThreeSeconds() {
        SplashActivity splash = Start.open(SplashActivity.class, Start.launcherIntent()).get();
        assertFalse(splash.getSupportActionBar().isShowing());
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Two seconds in, the three-second delay has not run yet.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // No ad is ever ready with the stand-in, so AppStartActivity opens at once, and only once.
        assertEquals(AppStartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second read being null shows there was only one start.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingBeforeThreeSecondsCancelsTheLaunch() {
        ActivityController<SplashActivity> splash = Start.open(SplashActivity.class, Start.launcherIntent());
        // Pausing, stopping and destroying before the delay must remove the pending launch, so
        // idling past three seconds starts nothing.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
