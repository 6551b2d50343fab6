// Stand-in for Firebase Auth: signs in with a Google credential, keeping the user in memory.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

/**
 * No auth server is reached. A Google ID token from the Google Sign-In stand-in carries the
 * account's email in URL-safe Base64; signing in with it makes that email the current user.
 */
public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String email = emailOf(credential.idToken);
        if (email == null) {
            return Tasks.forException(new IllegalArgumentException("The credential holds no valid ID token."));
        }
        final FirebaseUser user = new FirebaseUser(email);
        currentUser = user;
        // Completes at once here; the library's task completes later, after contacting Firebase's
        // servers.
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private static String emailOf(String idToken) {
        if (idToken == null) {
            return null;
        }
        try {
            String email = new String(Base64.decode(idToken, Base64.URL_SAFE), StandardCharsets.UTF_8);
            return email.contains("@") ? email : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
