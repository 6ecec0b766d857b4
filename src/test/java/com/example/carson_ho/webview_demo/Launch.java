/*
 * Builds every activity through SplashActivityTest's helpers, so the chain it walks is the one the
 * tests exercise. Its output goes to standard out, and it asserts nothing.
 */
package com.example.carson_ho.webview_demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (not a test; see README): sends the launcher intent, follows
 * each activity that the app starts, and prints the screen that stays.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Activity shown = SplashActivityTest.start(SplashActivityTest.launcherIntent());
        // Each getNextStartedActivity call removes the recorded intent, so the loop stops at the
        // first activity that starts nothing during its setup.
        for (Intent next; (next = shadowOf(shown).getNextStartedActivity()) != null; ) {
            shown = SplashActivityTest.start(next);
        }
        System.out.println("Shown: " + shown.getClass().getName() + ", title: " + shown.getTitle());
        print(shown.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first and prints each TextView, Buttons included since they
     * subclass TextView; text longer than 60 characters is cut to 60 plus an ellipsis, and
     * non-text leaf views print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.length() > 60 ? text.substring(0, 60) + "…" : text));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
