// Stand-in for Google Sign-In's SignInButton: a plain button with its label.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Plain Button here; the library's extends FrameLayout.
 */
public class SignInButton extends Button {
    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Google 계정으로 로그인");
    }
}
