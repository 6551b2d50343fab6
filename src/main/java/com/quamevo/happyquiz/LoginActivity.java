/*
 * Signs the user in with a Google account and exchanges that account's ID token for a Firebase
 * credential. The sign-in button opens the Google sign-in screen with request code 9001.
 * onActivityResult reads the chosen account and passes it to firebaseAuthWithGoogle, whose
 * completion calls onUserSignedIn. On success the email is saved to AppState and QuizPrefs and the
 * main screen replaces this one; on failure the user stays here.
 */
package com.quamevo.happyquiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.quamevo.happyquiz.Helper.AppState;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

public class LoginActivity extends AppCompatActivity {
    SignInButton signInButton;
    private FirebaseAnalytics analytics;

    private FirebaseAuth auth;

    private GoogleSignInClient googleSignInClient;

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // The ID token is present only because the options built in onCreate call requestIdToken
        // with the web client id; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        auth.signInWithCredential(credential)
                .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            onUserSignedIn(auth.getCurrentUser());
                        } else {
                            // A failed Firebase sign-in passes null, which onUserSignedIn ignores,
                            // leaving the user on this screen to try again.
                            onUserSignedIn(null);
                        }
                    }
                });
    }

    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 9001); // 구글 로그인화면으로 이동한다.
    }

    /**
     * Saves the email and sets the email check flag to 1 before starting MainNewNewActivity.
     * finish removes this screen, so Back does not return to it.
     */
    private void onUserSignedIn(FirebaseUser user) {
        if(user != null) {
            AppState.currentEmail = user.getEmail();
            QuizPrefs.setUserEmail(this,AppState.currentEmail);
            QuizPrefs.setUserEmailCheck(this,1);

            startActivity(new Intent(this, MainNewNewActivity.class));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the 9001 request sent by startGoogleSignIn are handled. An ApiException
        // from a cancelled or failed Google sign-in is swallowed, so the button simply stays
        // available.
        if(requestCode == 9001) {// 구글 로그인 인텐트에서 전달된 결과면
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch(ApiException e) {
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bnd = new Bundle();
        bnd.putString(FirebaseAnalytics.Param.SCREEN_NAME, "로그인");
        bnd.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "LoginActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bnd);


        auth = FirebaseAuth.getInstance();
        signInButton = findViewById(R.id.sign_in_button);

        auth.getCurrentUser();


        // Asks for the ID token and email; without requestIdToken, acct.getIdToken() would return
        // null and no Firebase credential could be built.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // 구글 로그인 인스턴스
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGoogleSignIn();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }
}
