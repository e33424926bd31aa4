package com.ralrilin.bhty.run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import cn.bingoogolapple.bgabanner.BGABanner
import com.ralrilin.bhty.R
import com.ralrilin.bhty.backend.BackendServer
import com.ralrilin.bhty.coins.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * A run, not a test (the README's start command; the default test run leaves it out): starts the
 * backend stand-in, then the app from its manifest's launcher activity under Robolectric, follows
 * the screens it opens, and prints each screen it reached with its visible texts and its last toast; on the main
 * screen it taps each tab and prints its texts; the last screen is drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun run() {
        val server = BackendServer().start()
        try {
            val app = RuntimeEnvironment.getApplication()
            // the user allows what the app asks for
            shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var activity: Activity? = null
            var hops = 0
            while (intent != null && hops++ < 8) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<out Activity>
                activity = Robolectric.buildActivity(cls, intent).setup().get()
                intent = null
                for (second in 1..20) {
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                    Thread.sleep(100)
                    intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                    if (intent != null && intent.component != null) break
                    skipGuidePage(activity)
                }
                println("screen: " + cls.name)
                println("texts: " + texts(activity.window.decorView))
                ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
                ShadowToast.reset()
            }
            // on the main screen the user taps each tab in turn
            val bar = activity?.findViewById<ViewGroup>(R.id.tl_main)?.getChildAt(0) as? ViewGroup
            if (bar != null) for (i in 0 until bar.childCount) {
                Thread.sleep(900)
                bar.getChildAt(i).performClick()
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
                println("tab: " + texts(bar.getChildAt(i)).joinToString())
                println("texts: " + texts(bar.rootView))
            }
            activity?.window?.decorView?.let { draw(it) }
        } finally {
            server.stop()
        }
    }

    /** On the first-run guide, the user swipes on, or presses skip where the page shows it. */
    private fun skipGuidePage(activity: Activity) {
        val banner = activity.findViewById<View>(R.id.banner_guide_content) as? BGABanner ?: return
        if (banner.itemCount == 0) return
        val skip = activity.findViewById<View>(R.id.tv_guide_skip)
        if (skip.isShown) {
            Thread.sleep(900)
            skip.performClick()
        } else {
            banner.currentItem = banner.currentItem + 1
        }
    }

    private fun draw(view: View) {
        val width = 1080
        val height = 1920
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: " + file.path)
    }
}
