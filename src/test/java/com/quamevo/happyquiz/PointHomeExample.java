/*
 * Runs the SDK views in a bare Activity and prints what happens instead of asserting. It loads a
 * page into WebViewStateUI and posts an open and a close message through the JavaScript interface
 * the view registered. It then drives a WebViewFactory web view through a successful load and a
 * connection error. Finally it inflates the main presenter binding and prints the resource names
 * of four of its containers.
 */
package com.quamevo.happyquiz;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrovel.pointhome.databinding.PhMainPresenterBinding;
import com.zenrovel.pointhome.view.WebViewStateUI;
import com.zenrovel.pointhome.webview.OnWebViewListener;
import com.zenrovel.pointhome.webview.WebViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import kotlin.Unit;

import static org.robolectric.Shadows.shadowOf;

/**
 * An example of the PointHome views (README), doing the PointHome SDK's part as their caller.
 * Not a test: surefire leaves it out unless it is named with -Dtest=PointHomeExample.
 */
@RunWith(RobolectricTestRunner.class)
public class PointHomeExample {

    @Test
    public void run() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewStateUI stateUI = new WebViewStateUI(screen, null);
        // The callback must return Unit.INSTANCE because the setter takes a function whose result
        // is Unit.
        stateUI.setCloseRequest(() -> {
            System.out.println("   close request: the state view asks to be closed");
            return Unit.INSTANCE;
        });
        screen.setContentView(stateUI);
        // The WebView sits one level down: child 0 of the state view is a container, and that
        // container's child 0 is the WebView.
        ShadowWebView page = shadowOf((WebView) ((ViewGroup) stateUI.getChildAt(0)).getChildAt(0));
        stateUI.requestStateUrl("https://appassets.androidplatform.net/assets/state.html");
        System.out.println("state view loaded: " + page.getLastLoadedUrl());
        WebViewStateUI.PointHomeInterface js = (WebViewStateUI.PointHomeInterface) page.getJavascriptInterface("PointHome");
        // Only the close message should add the close-request line; open prints just its own line.
        for (String message : new String[] {"{\"type\":\"open\"}", "{\"type\":\"close\"}"}) {
            System.out.println("page posts " + message + ":");
            js.postMessage(message);
        }

        WebView web = WebViewFactory.INSTANCE.createWebView(screen, new OnWebViewListener() {
            @Override
            public void loadFinish(String url) {
                System.out.println("web view finished: " + url);
            }

            @Override
            public void httpError(int errorCode) {
                System.out.println("web view error: " + errorCode);
            }
        });
        // Robolectric's WebView does not call its client by itself. This makes the next loadUrl
        // run the page-load callbacks, which reach loadFinish once the main looper is idled.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl("https://pointhome.example/main");
        shadowOf(Looper.getMainLooper()).idle();
        // Calls the client's older four-argument error overload directly, which should reach
        // httpError with ERROR_CONNECT.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", "https://pointhome.example/main");

        PhMainPresenterBinding main = PhMainPresenterBinding.inflate(LayoutInflater.from(screen));
        for (View view : new View[] {main.bannerAdLayout, main.pointHomeMainViewContainer, main.popupAdLayout, main.stateContainer})
            System.out.println("main presenter bound " + screen.getResources().getResourceEntryName(view.getId()));
    }
}
