/*
 * Routes each launch on a stored consent flag. When the flag is absent, it installs a logging
 * consent callback, starts Yssm and finishes, so the splash layout is never inflated. When the
 * flag is present, it only inflates the splash layout. Once Yssm has stored consent, every later
 * launch skips the consent screen.
 */
package com.example.carson_ho.webview_demo.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.carson_ho.webview_demo.Yssm;
import com.prod.mcbafz.nearme.gamecenter.R;

/**
 * The launcher: without stored consent it opens Yssm, otherwise it shows the splash.
 */
public class SplashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Yssm stores the consent in the "person" file under the key "yssm".
        if (!getSharedPreferences("person", MODE_PRIVATE).getBoolean("yssm", false)) {
            // Yssm reads authCallback without a null check, so it is assigned before Yssm opens.
            Yssm.authCallback = new Yssm.authCallback() {
                @Override
                public void callback(boolean agreed) {
                    // The callback only logs, and the tests read this exact message to confirm
                    // that the agreement reached the launcher's callback.
                    Log.i("SplashActivity", "consent: " + agreed);
                }
            };
            Intent it = new Intent();
            it.setClass(this, Yssm.class);
            startActivity(it);
            // Finishing here lets Back from the consent screen leave the app.
            finish();
            // Returning skips setContentView, so a launcher that is handing off never inflates the
            // splash layout.
            return;
        }
        setContentView(R.layout.activity_splash);
    }
}
