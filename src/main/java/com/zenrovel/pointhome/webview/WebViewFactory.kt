/*
 * Builds a WebView that has the SDK's settings, a fixed User-Agent suffix and a client that
 * reports page results to an OnWebViewListener. Main-frame load failures go to listener.httpError
 * and every finished page with a URL goes to listener.loadFinish. Subresource failures and HTTP
 * status errors are only logged. The returned view has no parent and no page loaded, so the caller
 * must attach it and start the first load.
 */
package com.zenrovel.pointhome.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer

internal object WebViewFactory {
    /**
     * Prefix for this factory's log messages.
     */
    const val NAME: String = "WebViewFactory"

    @SuppressLint("SetJavaScriptEnabled")
    fun createWebView(context: Context, listener: OnWebViewListener): WebView {
        val createdWebView = WebView(context)

        createdWebView.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = false
            loadWithOverviewMode = true
            useWideViewPort = true
            displayZoomControls = false
            // Static and process-wide; it sits inside apply only to keep the settings together.
            WebView.setWebContentsDebuggingEnabled(PointHomeSDK.logTraceValue)
            databaseEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            // With multiple windows on, window.open is reported to a WebChromeClient's
            // onCreateWindow and does not replace the current page; this factory sets no chrome
            // client.
            setSupportMultipleWindows(true)
            // Every load goes to the network and ignores cached copies.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        createdWebView.webViewClient = object : WebViewClient() {
            // Returning false lets WebView load every navigation inside this same view.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                LogTracer.e { "$NAME :: loadPage :: errorCode : $errorCode" }
                listener.httpError(errorCode)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // This overload fires for subresources as well as the main frame. The base method
                // hands only a main-frame error to the overload above, which tells the listener, so
                // a failed image or script is only logged here.
                super.onReceivedError(view, request, error)

                // A null error or an unlisted code falls through to the else branch.
                val errorDescription = when (error?.errorCode) {
                    WebViewClient.ERROR_AUTHENTICATION -> "Authentication error"
                    WebViewClient.ERROR_BAD_URL -> "Bad URL error"
                    WebViewClient.ERROR_CONNECT -> "Connection error"
                    WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> "SSL Handshake failed"
                    WebViewClient.ERROR_HOST_LOOKUP -> {
                        // A failed DNS lookup stops the load outright. For the main frame, the
                        // listener has already received the error code above.
                        view?.stopLoading()
                        "Host lookup error"
                    }

                    WebViewClient.ERROR_IO -> "I/O error"
                    WebViewClient.ERROR_PROXY_AUTHENTICATION -> "Proxy authentication error"
                    WebViewClient.ERROR_REDIRECT_LOOP -> "Redirect loop error"
                    WebViewClient.ERROR_TIMEOUT -> "Timeout error"
                    WebViewClient.ERROR_TOO_MANY_REQUESTS -> "Too many requests error"
                    WebViewClient.ERROR_UNKNOWN -> "Unknown error"
                    WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME -> "Unsupported auth scheme error"
                    WebViewClient.ERROR_UNSUPPORTED_SCHEME -> "Unsupported scheme error"
                    else -> "Error not categorized"
                }
                LogTracer.e { "$NAME :: loadPage :: errorDetail ${errorDescription} : ${error?.description}" }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                LogTracer.d { "$NAME :: loadPage :: url: $url" }
                // loadFinish is called only when WebView supplies a non-null URL.
                url?.let {
                    listener.loadFinish(url)
                }
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LogTracer.d { "$NAME :: onPageStarted : $url" }
                super.onPageStarted(view, url, favicon)
            }

            // Status errors such as 404 are only logged; the error page still finishes loading, so
            // the listener sees loadFinish for it, not httpError.
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                LogTracer.e { "$NAME :: loadPage :: errorDetail ${errorResponse?.statusCode} : ${errorResponse?.reasonPhrase}" }
                super.onReceivedHttpError(view, request, errorResponse)
            }
        }

        // The suffix is appended to the default agent read back from settings, so servers can
        // recognise this SDK's WebView; appending again on the same view would repeat it.
        createdWebView.settings.userAgentString += " NativeSDK/1.3.1.83 PointHome/1.4.0"

        // Removes the overscroll edge effect so the page does not bounce or glow at its edges.
        createdWebView.overScrollMode = View.OVER_SCROLL_NEVER
        LogTracer.d { "$NAME :: UserAgentInfo : ${createdWebView.settings.userAgentString}" }
        return createdWebView
    }
}
