/*
 * Opens PrivacyActivity and checks that its WebView was asked to load the policy page with
 * JavaScript enabled, and that tapping the close image finishes the screen.
 */
package com.quamevo.happyquiz;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest extends AppTestBase {

    @Test
    public void policyPageLoadsAndCloses() throws Exception {
        PrivacyActivity screen = open(PrivacyActivity.class);
        WebView web = screen.findViewById(R.id.webView);
        // The shadow only records the last URL passed to loadUrl, so this confirms the request,
        // not that a page rendered.
        assertEquals("http://www.policy-site.example/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        screen.findViewById(R.id.closeImage).performClick();
        assertTrue(screen.isFinishing());
    }
}
