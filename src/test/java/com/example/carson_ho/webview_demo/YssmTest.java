/*
 * Robolectric tests of the consent screen, reached through the real launcher so the callback is
 * set as it is in the app. One test checks the layout: policy text filled from Constants, a
 * scrollable policy, and both buttons fully on screen. Another checks that confirm stores the
 * flag, calls back with true before starting SplashActivity, and finishes. The refuse test swaps
 * the JVM security manager to turn System.exit into an exception, and restores it in finally so
 * later tests in the same JVM are unaffected.
 */
package com.example.carson_ho.webview_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.carson_ho.webview_demo.utils.Constants;
import com.example.carson_ho.webview_demo.utils.SplashActivity;
import com.prod.mcbafz.nearme.gamecenter.R;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YssmTest {
    /** Opens Yssm as the app does: the launcher starts first, assigns the callback and hands on. */
    static Activity openFromLauncher() throws Exception {
        // Reset so the launcher's own assignment is what the returned Yssm sees.
        Yssm.authCallback = null;
        Activity launcher = SplashActivityTest.start(SplashActivityTest.launcherIntent());
        return SplashActivityTest.start(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void showsScrollingPolicyWithConstantsAndBothButtonsOnScreen() throws Exception {
        Activity yssm = openFromLauncher();
        // Runs queued main-thread work so that posted updates and layout have happened before
        // text, scroll and size checks.
        shadowOf(Looper.getMainLooper()).idle();
        TextView policy = yssm.findViewById(R.id.textView3);
        for (String value : new String[] {Constants.Company, Constants.Email, Constants.Date}) {
            assertTrue(value, policy.getText().toString().contains(value));
        }
        // True only if the policy text is taller than its ScrollView, which must be the TextView's
        // direct parent for this cast to succeed.
        assertTrue(((ScrollView) policy.getParent()).canScrollVertically(1));
        for (int id : new int[] {R.id.refuse, R.id.confirm}) {
            Button button = yssm.findViewById(id);
            Rect visible = new Rect();
            // getGlobalVisibleRect returns false when nothing of the button is on screen, and
            // matching heights show it is not clipped.
            assertTrue(button.getGlobalVisibleRect(visible));
            assertEquals(button.getHeight(), visible.height());
            assertFalse(button.getText().toString().isEmpty());
        }
    }

    @Test
    public void confirmStoresConsentCallsBackThenStartsSplash() throws Exception {
        final Activity yssm = openFromLauncher();
        // Saved so the wrapper can forward to it and keep the launcher's logging.
        final Yssm.authCallback launcherCallback = Yssm.authCallback;
        final List<String> calls = new ArrayList<>();
        Yssm.authCallback = new Yssm.authCallback() {
            @Override
            public void callback(boolean agreed) {
                // peekNextStartedActivity does not consume the intent, so it reports whether
                // startActivity has already run without hiding the intent from the check below.
                boolean started = shadowOf(yssm).peekNextStartedActivity() != null;
                calls.add(agreed + (started ? " after start" : " before start"));
                launcherCallback.callback(agreed);
            }
        };
        yssm.findViewById(R.id.confirm).performClick();
        assertTrue(yssm.getSharedPreferences("person", Context.MODE_PRIVATE)
                .getBoolean("yssm", false));
        // Exactly one call, with true, made before the start, so Yssm invokes the callback before
        // starting SplashActivity.
        assertEquals(Arrays.asList("true before start"), calls);
        Intent next = shadowOf(yssm).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(yssm.isFinishing());
    }

    @Test
    public void refuseFinishesThenExitsWithZero() throws Exception {
        Activity yssm = openFromLauncher();
        SecurityManager previous = System.getSecurityManager();
        // On JDK 17 a SecurityManager whose checkExit throws stops System.exit without ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The message carries the status so that the catch can check it was 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            yssm.findViewById(R.id.refuse).performClick();
            // Reached only if the click returned without calling System.exit.
            fail("refuse did not call System.exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Checked after the exit was stopped; because no code after System.exit ran, finish must
        // have been called before it.
        assertTrue(yssm.isFinishing());
    }
}
