// Stand-in for Google Sign-In's GoogleSignInClient: makes the intent for the Google account screen.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * The Google account screen is not rebuilt here. The intent names it by ACTION_SIGN_IN, and
 * whoever plays that screen (the start script, a test) answers the activity result with the chosen
 * account's email under GoogleSignIn.EXTRA_ACCOUNT_EMAIL.
 */
public final class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    /**
     * Lacks the SDK client's signOut and revokeAccess.
     */
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
