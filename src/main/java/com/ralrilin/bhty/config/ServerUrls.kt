package com.ralrilin.bhty.config

/**
 * The server's base URL (it ends with "/") and the addresses built on it. The base URL is set
 * once at start-up, so every address below reads the current value when it is called.
 */
object ServerUrls {
    private var base = ""

    fun setBaseUrl(url: String) {
        base = url
    }

    fun getBaseUrl(): String = base

    // The app version check that UpdateUtil requests.
    val apkVersionUrl: String
        get() = base + "mobile/index.php?act=index&op=version"

    // News page opened inside the app; the news id is appended.
    fun appInfoUrl(): String = base + "page/news_app.html?news_id="

    // News page for sharing outside the app; the news id is appended.
    fun infoUrl(): String = base + "page/news.html?news_id="

    // The app's download page, shared when there is no other link.
    fun downloadPageUrl(): String = base + "page/download.html"
}
