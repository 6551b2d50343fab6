/*
 * Initializes the mobile ads SDK, applies the saved light or dark theme, then asks for the
 * permissions the app uses. On grant it waits one second, opens either the login screen or the
 * main screen depending on stored login data, and finishes itself. On denial it shows a toast and
 * closes the app's activities in this task.
 */
package com.quamevo.happyquiz;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Helper.ThemeHelper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Shared by both branches of requestPermissions. Granting leads to navigation, and denial ends
     * the app.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // Adding a delay to showing a splash screen and redirecting to different activities
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Login is shown when the email-check flag is 0, or when the flag is set but
                    // the stored email is empty. Only a nonzero flag with a non-empty email
                    // reaches MainNewNewActivity.
                    if(QuizPrefs.getUserEmailCheck(SplashActivity.this) == 0) {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (QuizPrefs.getUserEmail(SplashActivity.this).equals("")) {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SplashActivity.this, MainNewNewActivity.class);
                            startActivity(intent);
                        }
                    }
                    // Finishing after starting the next screen takes the splash off the back
                    // stack, so Back does not return to it.
                    finish();
                }
            }, 1000);
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(getApplicationContext(), "권한 거절", Toast.LENGTH_SHORT).show();
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity.
            finishAffinity();
        }
    };

    public void requestPermissions() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so only that
        // branch asks for it. Older versions get the same list without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            TedPermission.create(this)
                    .setPermissionListener(permissionListener)
                    .setDeniedMessage("권한을 거절하실 경우 이용에 제한이 있습니다.")
                    .setPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK,
                            Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.VIBRATE,
                            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.INTERNET)
                    .check();
        } else {
            TedPermission.create(this)
                    .setPermissionListener(permissionListener)
                    .setDeniedMessage("권한을 거절하실 경우 이용에 제한이 있습니다.")
                    .setPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK,
                            Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.VIBRATE,
                            Manifest.permission.INTERNET)
                    .check();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // AdMob SDK 초기화
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Any stored theme value other than "dark" falls back to light.
        if (ThemeHelper.getTheme(this).equals("dark"))
            ThemeHelper.setTheme("dark");
        else
            ThemeHelper.setTheme("light");

        // Permissions are requested last, after the ads SDK call and the theme setup. Navigation
        // happens only from the permission listener.
        requestPermissions();
    }
}
