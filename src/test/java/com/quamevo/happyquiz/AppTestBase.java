/*
 * Each test gets a new server on a free port, started in @Before and stopped in @After. The app is
 * pointed at it and given a signed-in user before the test body runs.
 */
package com.quamevo.happyquiz;

import android.app.Activity;
import android.app.Application;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.QuizPrefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * What the screen tests share: the backend stand-in on a free port with the app pointed at it, and
 * a signed-in user. Subclasses run with RobolectricTestRunner.
 */
public abstract class AppTestBase {
    static final String EMAIL = "user@example.com";
    protected final Application app = RuntimeEnvironment.getApplication();
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("happyquiz.api", server.getBaseUrl());
        // Cleared right after the address changes, the same order failureFrom uses when it points
        // the app at another server.
        ApiClient.clear();
        // The email, the check flag 1 and AppState.currentEmail are set together, so every screen
        // sees the same user.
        QuizPrefs.setUserEmail(app, EMAIL);
        QuizPrefs.setUserEmailCheck(app, 1);
        AppState.currentEmail = EMAIL;
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Opens a screen as Android does and lets its first calls to the backend come back. */
    protected <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Gives the screen's first calls about 3 s of looper time to be answered before the test
        // looks at it.
        AppStart.settle();
        return activity;
    }
}
