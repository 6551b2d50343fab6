/*
 * Launches SplashActivity with Robolectric and checks where it goes. Without a saved account it
 * opens login; with one it opens the main screen; if notification permission is denied it shows a
 * toast and closes. It does not extend AppTestBase, so the only setup is granting permissions.
 * launch advances the main looper by one second so that delayed start-up work runs.
 */
package com.quamevo.happyquiz;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quamevo.happyquiz.Helper.QuizPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantPermissions() throws Exception {
        // Grants every permission the manifest requests, so start-up passes the permission step.
        // The denial test then revokes one permission after this.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs only work posted to run within the next second. Start-up work delayed longer
        // would not have started any activity yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    @Test
    public void withoutAccountOpensLogin() {
        SplashActivity splash = launch();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withSavedAccountOpensMain() {
        QuizPrefs.setUserEmail(app, "user@example.com");
        QuizPrefs.setUserEmailCheck(app, 1);
        SplashActivity splash = launch();
        assertEquals(MainNewNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionClosesApp() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = launch();
        // No activity is started at all when permission is denied.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("권한 거절", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
