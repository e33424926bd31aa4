package com.base.util

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Settings for the app's article pages: JavaScript and DOM storage on, the page fitted to the
 * view's width, links opened in the same view.
 */
object WebViewUtils {

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(context: Context?, webView: WebView): WebView {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.defaultTextEncodingName = "UTF-8"
        webView.webViewClient = WebViewClient()
        return webView
    }

    fun SetWebView(context: Context?, webView: WebView): WebView = initWebView(context, webView)
}
