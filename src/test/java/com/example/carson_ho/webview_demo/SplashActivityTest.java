/*
 * Robolectric tests of the launch path, plus helpers that YssmTest and Launch reuse to drive it.
 * launcherIntent resolves the activity that the manifest marks as launcher. start builds whatever
 * component an intent names, so a test can follow launcher to Yssm to splash by feeding each
 * recorded started intent back into start. The tests check that a first launch assigns the
 * callback, hands off to Yssm and finishes. They also check that after confirming, both the splash
 * reached from Yssm and a fresh launch stay on the splash screen.
 */
package com.example.carson_ho.webview_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.carson_ho.webview_demo.utils.SplashActivity;
import com.prod.mcbafz.nearme.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** The intent that the home screen sends: the manifest's MAIN/LAUNCHER activity. */
    static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity is declared MAIN/LAUNCHER, and
        // start would then fail with a NullPointerException.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates, starts and resumes the activity that the intent names, as Android does. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent must be explicit; asSubclass
        // throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, postCreate, resume and visible, so an activity that calls
        // finish in onCreate is still returned for inspection.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstStartAssignsCallbackOpensYssmAndFinishes() throws Exception {
        // Cleared first so the later non-null check proves this launch assigned the callback, not
        // an earlier test in the same JVM.
        Yssm.authCallback = null;
        Activity launcher = start(launcherIntent());
        assertTrue(launcher instanceof SplashActivity);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Yssm.class.getName(), next.getComponent().getClassName());
        assertNotNull(Yssm.authCallback);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void confirmLeadsToSplashAndLaterStartsSkipConsent() throws Exception {
        Activity yssm = YssmTest.openFromLauncher();
        yssm.findViewById(R.id.confirm).performClick();
        // The first log under this tag is the launcher callback's message, so Yssm must have
        // passed true to the callback that SplashActivity assigned.
        assertEquals("consent: true", ShadowLog.getLogsForTag("SplashActivity").get(0).msg);

        Activity splash = start(shadowOf(yssm).getNextStartedActivity());
        // The consent stored by the confirm click persists for this test's application, so a fresh
        // launch now takes the splash branch.
        Activity later = start(launcherIntent());
        for (Activity shown : new Activity[] {splash, later}) {
            assertNull(shadowOf(shown).getNextStartedActivity());
            assertFalse(shown.isFinishing());
            // The first child of the content frame is the splash layout's root, cast here as a
            // TextView that must show app_name.
            ViewGroup content = shown.findViewById(android.R.id.content);
            assertEquals(shown.getString(R.string.app_name),
                    ((TextView) content.getChildAt(0)).getText().toString());
        }
    }
}
