/*
 * Tests the SDK's views built directly on the test application: WebViewStateUI, web views from
 * WebViewFactory, and the generated view bindings. The state-view test follows a page load,
 * messages posted through the registered JavaScript interface, and teardown. The factory test
 * records listener calls in a list so their order can be compared. The binding test inflates each
 * layout, then removes views to see which missing view bind reports.
 */
package com.quamevo.happyquiz;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrovel.pointhome.databinding.PhDashboardContentViewBinding;
import com.zenrovel.pointhome.databinding.PhInterstitialAdViewBinding;
import com.zenrovel.pointhome.databinding.PhMainPresenterBinding;
import com.zenrovel.pointhome.databinding.PhPopupAdViewBinding;
import com.zenrovel.pointhome.databinding.PhStateViewBinding;
import com.zenrovel.pointhome.view.WebViewStateUI;
import com.zenrovel.pointhome.webview.OnWebViewListener;
import com.zenrovel.pointhome.webview.WebViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The PointHome views (nothing in the app's start reaches them, so they are built here). */
@RunWith(RobolectricTestRunner.class)
public class PointHomeViewsTest {
    /**
     * These views need only a Context, so the plain Robolectric application is used and no backend
     * is started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stateViewClosesOnPagesCloseMessage() {
        WebViewStateUI stateUI = new WebViewStateUI(app, null);
        List<String> closed = new ArrayList<>();
        stateUI.setCloseRequest(() -> {
            closed.add("close");
            return Unit.INSTANCE;
        });
        WebView web = (WebView) ((ViewGroup) stateUI.getChildAt(0)).getChildAt(0);
        ShadowWebView shadow = shadowOf(web);

        // requestStateUrl loads into the inner WebView, whose shadow records the URL. The
        // interface object is fetched from the shadow under the name the view registered.
        stateUI.requestStateUrl("https://appassets.androidplatform.net/assets/state.html");
        assertEquals("https://appassets.androidplatform.net/assets/state.html", shadow.getLastLoadedUrl());
        WebViewStateUI.PointHomeInterface page = (WebViewStateUI.PointHomeInterface) shadow.getJavascriptInterface("PointHome");
        // An open message leaves the close callback untouched, while a close message calls it
        // exactly once.
        page.postMessage("{\"type\":\"open\"}");
        assertTrue(closed.isEmpty());
        page.postMessage("{\"type\":\"close\"}");
        assertEquals(1, closed.size());

        // onDestroy destroys the WebView and empties its container. A later request then leaves
        // about:blank, not the new URL, as the old WebView's last loaded URL.
        stateUI.onDestroy();
        assertTrue(shadow.wasDestroyCalled());
        assertEquals(0, ((ViewGroup) stateUI.getChildAt(0)).getChildCount());
        stateUI.requestStateUrl("https://appassets.androidplatform.net/assets/again.html");
        assertEquals("about:blank", shadow.getLastLoadedUrl());
    }

    @Test
    public void factoryWebViewReportsFinishedPagesAndErrors() {
        List<String> heard = new ArrayList<>();
        WebView web = WebViewFactory.INSTANCE.createWebView(app, new OnWebViewListener() {
            @Override
            public void httpError(int errorCode) {
                heard.add("error " + errorCode);
            }

            @Override
            public void loadFinish(String url) {
                heard.add("finished " + url);
            }
        });
        // Factory settings: JavaScript is on, the cache is never used, and the user agent ends
        // with the SDK's suffix.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" NativeSDK/1.3.1.83 PointHome/1.4.0"));

        ShadowWebView shadow = shadowOf(web);
        // Makes loadUrl trigger the client's success callbacks. Idling runs them, so loadFinish is
        // recorded before the error is injected, which fixes the order the list is compared in.
        shadow.performSuccessfulPageLoadClientCallbacks();
        web.loadUrl("https://pointhome.example/main");
        shadowOf(Looper.getMainLooper()).idle();
        shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", "https://pointhome.example/main");
        assertEquals(List.of("finished https://pointhome.example/main", "error " + WebViewClient.ERROR_CONNECT), heard);

        // The platform's own overload: a failed image is only logged, a failed page is told once.
        heard.clear();
        shadow.getWebViewClient().onReceivedError(web, request(false), refused());
        assertEquals(List.of(), heard);
        shadow.getWebViewClient().onReceivedError(web, request(true), refused());
        assertEquals(List.of("error " + WebViewClient.ERROR_CONNECT), heard);
    }

    /**
     * The mainFrame flag drives both isForMainFrame and the URL: the page URL when true, an image
     * URL when false. The remaining fields describe a plain GET with no headers or gesture.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(mainFrame ? "https://pointhome.example/main" : "https://pointhome.example/logo.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Carries ERROR_CONNECT, the code the listener is then expected to report for the main-frame
     * case.
     */
    private static WebResourceError refused() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "refused"; }
        };
    }

    @Test
    public void bindingsBindTheirLayoutsAndNameFirstMissingView() {
        LayoutInflater inflater = LayoutInflater.from(app);
        // Each inflate must fill the named field, showing the layout holds the view that binding
        // needs.
        assertNotNull(PhDashboardContentViewBinding.inflate(inflater).phContentContainer);
        assertNotNull(PhInterstitialAdViewBinding.inflate(inflater).interstitialContent);
        assertNotNull(PhPopupAdViewBinding.inflate(inflater).popupBannerContent);
        assertNotNull(PhStateViewBinding.inflate(inflater).container);
        PhMainPresenterBinding main = PhMainPresenterBinding.inflate(inflater);
        assertNotNull(main.stateContainer);

        // With two required views removed, bind must throw NullPointerException naming only the
        // first missing view it checks, popup_ad_layout, even though the state container is gone
        // too.
        main.getRoot().removeView(main.popupAdLayout);
        main.getRoot().removeView(main.stateContainer);
        try {
            PhMainPresenterBinding.bind(main.getRoot());
            // fail() is reached only if bind returns normally, so a binding that accepts the
            // missing views fails the test.
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Missing required view with ID: "));
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/popup_ad_layout"));
        }
    }
}
