package com.telnobex.neon.photo.editor.custom.neon_signs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app the way a launcher does, with Robolectric as its host (there is no device here):
 * SplashActivity from the launcher intent, then, 3 s on, the screen it opens. Each screen's
 * texts are printed. Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The launcher's intent for this app. */
    static Intent launcherIntent() {
        // This is null when the package has no launcher activity.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telnobex.neon.photo.editor.custom.neon_signs");
    }

    /**
     * Opens a screen as the device does; the device also installs Picasso's content provider,
     * which Robolectric leaves out.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() runs the screen through create, start, resume and becoming visible.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void launch() {
        Activity splash = open(SplashActivity.class, launcherIntent()).get();
        show(splash);
        // Moves the clock to the point where SplashActivity starts the next screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Opens the next screen with the very intent that SplashActivity sent.
        show(open(AppStartActivity.class, shadowOf(splash).getNextStartedActivity()).get());
    }

    private static void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(activity.getClass().getSimpleName() + " shows:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown skips texts in hidden or GONE views, so only what is on screen is printed.
        if (view instanceof TextView && view.isShown()) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
