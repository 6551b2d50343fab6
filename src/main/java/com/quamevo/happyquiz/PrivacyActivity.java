/*
 * Shows a fixed policy page in a WebView after logging a screen-view event, and the close image
 * finishes the activity.
 */
package com.quamevo.happyquiz;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

// 개인정보취급방침 화면 — 웹뷰로 방침 페이지를 표시
public class PrivacyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both fields are set only in setupWebView.
     */
    private WebView webView;
    private WebSettings webSettings;

    private FirebaseAnalytics analytics;

    /**
     * All settings are applied before loadUrl, so the first load already uses them.
     */
    public void setupWebView() {
        // This must run after setContentView.
        webView = findViewById(R.id.webView);
        webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // With both window options off, pages get no extra windows or popups.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // A wide viewport together with overview mode zooms the page out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE makes every visit fetch the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        webView.loadUrl("http://www.policy-site.example/");
    }

    @Override
    public void onClick(View v) {
        // Only the close image is registered with this listener.
        if (v.getId() == R.id.closeImage) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy);

        // Firebase Analytics — 화면 열기 이벤트
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle screenBundle = new Bundle();
        screenBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "개인정보취급방침");
        screenBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PrivacyActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenBundle);

        ImageView closeButton = findViewById(R.id.closeImage);
        closeButton.setOnClickListener(this);

        // Called last, after setContentView, so findViewById can locate the WebView.
        setupWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
