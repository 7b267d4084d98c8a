/*
 * A WebView with JavaScript and DOM storage on, whose clients forward page start, finish,
 * main-frame errors and progress to one optional listener. Setting a WebViewClient keeps link
 * navigation inside this view.
 */
package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.WebLoadingListener

/** The app's web view: loads pages inside itself and reports their loading to a [WebLoadingListener]. */
@SuppressLint("SetJavaScriptEnabled")
class CommonWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /**
     * Null until setWebLoadingListener is called; every forward uses ?., so events before then are
     * dropped.
     */
    private var listener: WebLoadingListener? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                listener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                listener?.onPageFinished(view, url)
            }

            // Errors of subresources such as images are ignored; only main-frame failures reach
            // onPageError.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) listener?.onPageError()
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                listener?.onProgressChanged(view, newProgress)
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setWebLoadingListener(listener: WebLoadingListener) {
        this.listener = listener
    }
}
