/*
 * Shows the splash logo, then after a 3-second delay opens MainActivity when the device is online
 * and at least one user is stored, and LoginActivity otherwise. Before choosing, it copies the
 * HOST flag from shared preferences into APIModule and seeds default clustering preferences. When
 * Google Play services are unavailable, nothing is scheduled and the activity stays on the splash;
 * a resolvable problem shows the Play services dialog.
 */
package com.miberix.tekirdag.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.miberix.tekirdag.R;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.utils.NetworkUtil;

public class SplashActivity extends AppCompatActivity {

    private DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        dbHelper = new DbHelper(getApplicationContext());

        if (checkPlayServices()) {

                try {
                    SharedPreferences sharedPref = getSharedPreferences("tbb_pref", MODE_PRIVATE);
                    // Copies the stored HOST flag into APIModule's static field, with false when
                    // the key is absent, before any later screen calls the API.
                    APIModule.HOST = sharedPref.getBoolean("HOST", false);

                    int userCount = dbHelper.getTblUsersCount();

                    //Cluster kontrolü
                    if (dbHelper.getPreferences("is_cluster").equals("")) {
                        // The defaults are written only when no value is stored, so an existing
                        // setting is kept.
                        dbHelper.insertTblPreferencesValue("is_cluster", "1");
                    }

                    //Cluster kontrolü
                    if (dbHelper.getPreferences("count_cluster").equals("")) {
                        dbHelper.insertTblPreferencesValue("count_cluster", "100");
                    }

                    // Both conditions are needed for MainActivity: with no stored user, or with no
                    // network, the user goes to login instead.
                    if (NetworkUtil.isConnected(SplashActivity.this) && userCount != 0) {
                        try {
                            new Handler().postDelayed(() -> {

                                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(mainIntent);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    finish();

                            }, 3000);
                            fadeInLogo();
                        } catch (Exception e) {
                            // If scheduling the delayed start fails, login is opened instead.
                            passLoginActivity();
                        }
                    } else {

                        passLoginActivity();
                    }

                } catch (Exception e) {

                    passLoginActivity();
                }

        }

        // Keeps the screen on during the splash, including when Play services are missing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Resets and restarts the system fade-in on the logo so it plays from the start during the
     * 3-second wait.
     */
    private void fadeInLogo(){
        Animation fadeInAnimation = AnimationUtils.loadAnimation(SplashActivity.this, android.R.anim.fade_in);
        ImageView image = findViewById(R.id.imgSplashLogo);
        fadeInAnimation.reset();
        image.clearAnimation();
        image.startAnimation(fadeInAnimation);
    }

    private void passLoginActivity(){

        new Handler().postDelayed(() -> {

            Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(loginIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();

        }, 3000);
        fadeInLogo();

    }

    /**
     * Returns true only for SUCCESS; 9000 is the request code passed with the error dialog.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, 9000).show();
            }
            return false;
        }

        return true;
    }


}
