// Stand-in for Google Sign-In's GoogleSignInAccount: the account chosen on the Google screen.
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Its ID token is the account's email in URL-safe Base64 (no padding, no wrap); the Firebase Auth
 * stand-in reads the email back from it, as the real service reads it from a signed token.
 */
public final class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String email) {
        this.idToken = Base64.encodeToString(email.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Never null here; the SDK gives one only if the options requested it.
     */
    public String getIdToken() {
        return idToken;
    }
}
