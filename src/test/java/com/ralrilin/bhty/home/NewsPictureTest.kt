/*
 * Opens a news page from the home feed and calls its JavaScript image bridge as the page's script
 * would. It checks the full-screen picture intent and the banner's starting page. The bridge is
 * found on the first shown WebView under the interface name "imagelistener". The started activity
 * is only peeked, so it can still be followed to BigPictureAct.
 */
package com.ralrilin.bhty.home

import android.webkit.WebView
import com.base.page.BigPictureAct
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import cn.bingoogolapple.bgabanner.BGABanner
import com.ralrilin.bhty.coins.tapRow
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.views
import com.ralrilin.bhty.widget.JsImageBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Tapping a picture in a news page shows the page's pictures full screen, at the tapped one. */
class NewsPictureTest : AppTest() {

    @Test
    fun tappedNewsPictureOpensFullScreen() {
        val main = launch(MainActivity::class.java)
        waitUntil("the recommended feed") { textView(main.window.decorView, "国家德比前瞻：皇马巴萨今晚伯纳乌相遇") != null }
        main.tapRow("国家德比前瞻：皇马巴萨今晚伯纳乌相遇")
        val page = follow(main, SecondActivity::class.java)
        // Returns null until a WebView is shown and has the "imagelistener" interface added.
        val bridge = {
            (views(page.window.decorView) { it is WebView && it.isShown }.firstOrNull() as WebView?)
                    ?.let { shadowOf(it).getJavascriptInterface("imagelistener") as JsImageBridge? }
        }
        waitUntil("the news page with its pictures") { bridge() != null }
        // What the page's script does when the second picture is tapped.
        bridge()!!.openImage("http://127.0.0.1:18080/upload/news/8804-2.jpg")
        val intent = shadowOf(page).peekNextStartedActivity()
        // The "list" extra holds all of the page's pictures in page order, not just the tapped
        // one.
        assertEquals(listOf("http://127.0.0.1:18080/upload/news/8804-1.jpg", "http://127.0.0.1:18080/upload/news/8804-2.jpg"),
                intent.getStringArrayListExtra("list"))
        val pictures = follow(page, BigPictureAct::class.java)
        // Index 1 is the tapped second picture's place in that list.
        assertEquals(1, pictures.findViewById<BGABanner>(R.id.banner_image).viewPager.currentItem)
    }
}
