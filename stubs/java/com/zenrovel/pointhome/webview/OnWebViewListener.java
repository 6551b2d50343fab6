// Stand-in for the PointHome SDK's OnWebViewListener: what a WebViewFactory WebView reports.
package com.zenrovel.pointhome.webview;

public interface OnWebViewListener {
    void httpError(int errorCode);

    void loadFinish(String url);
}
