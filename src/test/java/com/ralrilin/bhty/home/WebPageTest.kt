package com.ralrilin.bhty.home

import android.app.Dialog
import android.support.v7.widget.RecyclerView
import com.base.widget.CustomTitle
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.myhome.MyHomeLiveUserAdapter
import com.ralrilin.bhty.config.ServerUrls
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.coins.views
import com.ralrilin.bhty.ui.WebViewActivity
import com.ralrilin.bhty.widget.CustomDialog
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** The home page's pop-up ad opens its served page in the app's web page, titled by the ad; the pages the app opens are served. */
class WebPageTest : AppTest() {

    @Test
    fun popUpAdOpensItsWebPage() {
        val main = launch(MainActivity::class.java)
        waitUntil("the pop-up ad") { ShadowDialog.getLatestDialog() is CustomDialog }
        val ad: Dialog = ShadowDialog.getLatestDialog()
        ad.findViewById<android.view.View>(R.id.ivAd).performClick()
        val web = follow(main, WebViewActivity::class.java)
        assertEquals("国家德比全程直播", web.findViewById<CustomTitle>(R.id.customTitle).tvTitle.text.toString())
        val page = views(web.window.decorView) { it is WebView && it.isShown }.first() as WebView
        assertTrue(URL(page.url).readText().contains("<h1>"))
    }

    /** The pages the app opens under the base URL: a news item's (in the app and shared), download, about, agreement, privacy, the start-up ad's. */
    @Test
    fun pagesUnderTheBaseUrlAreServed() {
        for (news in listOf(ServerUrls.appInfoUrl(), ServerUrls.infoUrl())) {
            assertTrue(URL(news + "8801").readText().contains("<h1>哈兰德破门德布劳内制胜，曼城2-1力克利物浦</h1>"))
        }
        for (page in listOf("download", "about", "agreement", "privacy")) assertTrue(URL(server.baseUrl() + "page/$page.html").readText().contains("<h1>"))
        // the start-up ad's page, which the launcher opens on a tap
        assertTrue(URL(Retrofits.getService().getStartupMap().blockingFirst()[0].advertising_url).readText().contains("<h1>"))
    }

    /** Each banner of the home page opens a page the stand-in serves. */
    @Test
    fun homeBannersOpenServedPages() {
        val main = launch(MainActivity::class.java)
        var banners: RecyclerView? = null
        waitUntil("the banners") {
            banners = views(main.window.decorView) { it is RecyclerView && it.adapter is MyHomeLiveUserAdapter }.firstOrNull() as RecyclerView?
            banners?.childCount == 2
        }
        for (i in 0..1) {
            banners!!.getChildAt(i).performClick()
            assertTrue(URL(shadowOf(main).nextStartedActivity.getStringExtra("url")).readText().contains("<h1>"))
        }
    }
}
