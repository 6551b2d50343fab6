/*
 * Runs LoginActivity without AppTestBase, using the Robolectric application directly. `signIn`
 * taps the sign-in button, checks that a Google sign-in intent was started, and answers it with an
 * account email or a cancel. A completed sign-in must save the email, set the email-check flag,
 * start the main screen and finish. A cancelled one stores nothing and stays on the login screen.
 */
package com.quamevo.happyquiz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.quamevo.happyquiz.Helper.QuizPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the sign-in button and answers the Google account screen with the email picked (null: backed out). */
    private LoginActivity signIn(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_in_button).performClick();
        Intent google = shadowOf(login).getNextStartedActivity();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, google.getAction());
        // A null email is answered as RESULT_CANCELED with no data. Any other email comes back as
        // RESULT_OK carrying GoogleSignIn.EXTRA_ACCOUNT_EMAIL.
        shadowOf(login).receiveResult(google, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                email == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_EMAIL, email));
        // Runs the work posted to the main looper, so everything that follows the result has
        // happened before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void signInSavesAccountAndOpensMain() {
        LoginActivity login = signIn("new@example.com");
        assertEquals("new@example.com", QuizPrefs.getUserEmail(app));
        assertEquals(1, QuizPrefs.getUserEmailCheck(app));
        assertEquals(MainNewNewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void cancelledSignInStaysOnLogin() {
        LoginActivity login = signIn(null);
        assertEquals("", QuizPrefs.getUserEmail(app));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
