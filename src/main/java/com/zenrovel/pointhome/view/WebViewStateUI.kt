/*
 * Shows a web page in a FrameLayout that builds one JavaScript-enabled WebView when constructed
 * and lets that page ask to be closed. App assets and resources are served to the page through a
 * WebViewAssetLoader, and all other requests go to the network. Pages are loaded with
 * requestStateUrl. A close message from the page reaches the host through the PointHome bridge and
 * closeRequest. onDestroy has to be the last call, because it destroys the WebView and clears the
 * reference, after which requestStateUrl does nothing.
 */
package com.zenrovel.pointhome.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.webkit.WebViewAssetLoader

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.databinding.PhStateViewBinding
import com.zenrovel.pointhome.view.base.BaseFrameLayout

internal class WebViewStateUI(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<PhStateViewBinding>(context, attrs) {

    /**
     * Called from the JavaScript bridge, so it runs on the thread WebView uses for bridge calls,
     * not necessarily the main thread.
     */
    var closeRequest: (() -> Unit)? = null
    /**
     * Null after onDestroy, which is why every use goes through a safe call.
     */
    private var stateWebView: WebView? = null
    init {
        this.stateWebView = initContentWrapper()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initContentWrapper(): WebView {
        LogTracer.d { "WebViewStateUI :: initContentWrapper" }
        val contentView = WebView(context)
        val settings = contentView.settings
        // This setting is static, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(PointHomeSDK.logTraceValue)
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true

        val assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(context)).build()

        contentView.webViewClient = object : WebViewClient() {

            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                // Returns null for URLs the loader does not match, so WebView fetches them itself.
                return assetLoader.shouldInterceptRequest(request.url)
            }

            @Deprecated(
                "Deprecated in Java",
                ReplaceWith("assetLoader.shouldInterceptRequest(Uri.parse(url))", "android.net.Uri")
            )
            // Older platform versions call this String overload, so both overloads go through the
            // same loader.
            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                return assetLoader.shouldInterceptRequest(Uri.parse(url))
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LogTracer.d { "WebViewStateUI :: onPageStarted : $url" }
                super.onPageStarted(view, url, favicon)
            }
        }

        binding.root.addView(contentView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // Registered before any page loads, so the first page loaded already sees
        // window.PointHome.
        contentView.addJavascriptInterface(PointHomeInterface(), "PointHome")
        return contentView
    }

    fun onResumed() {

    }

    fun onPause() {

    }

    fun onDestroy() {
        // The steps run in this order because destroy must come last: once a WebView is destroyed
        // it can no longer be used.
        binding.root.removeAllViews()
        stateWebView?.removeAllViews()
        stateWebView?.loadUrl("about:blank")
        stateWebView?.clearHistory()
        stateWebView?.destroy()
        stateWebView = null
    }

    fun requestStateUrl(url: String) {
        LogTracer.d { "WebViewStateUI :: requestStateUrl($url)" }
        // Does nothing once onDestroy has run.
        stateWebView?.loadUrl(url)
    }

    inner class PointHomeInterface {
        @JavascriptInterface
        fun postMessage(message: String) {
            // This is a plain substring test: {"type":"close"} matches, but {"type": "close"} with
            // a space does not.
            if (message.contains("\"type\":\"close\"")) {
                closeRequest?.invoke()
            }
        }
    }
}
