package com.ralrilin.bhty

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import com.base.aspect.FastClickAspect
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.ralrilin.bhty.backend.BackendServer
import com.ralrilin.bhty.bean.UserBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.UserMethods
import me.iwf.photopicker.PhotoPickerActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Base of the job tests: the app as its manifest starts it, with the backend stand-in running on
 * the port of the manifest's APP_URL for each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: BackendServer

    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // SPUtils keeps its preference files across tests in a static cache: each test starts empty.
        @Suppress("UNCHECKED_CAST")
        (SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }.get(null) as Map<String, SPUtils>)
                .values.forEach { it.clear(true) }
        server = BackendServer().start()
        // Bugly, which the app starts, ends the process on an uncaught exception in any thread (a
        // request left over from the test before): here it is printed, as the JVM does.
        Thread.setDefaultUncaughtExceptionHandler(null)
        // The chat stand-in keeps its login across the tests of one sandbox: each test starts logged out.
        chatCall { EMClient.getInstance().logout(false, it) }
        // As on a device, starting a page that the manifest lacks fails.
        shadowOf(app).checkActivities(true)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper (where the app's network answers land) until [done] holds. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Taps [view] again, after the app's double-tap guards (real and looper time) let it through. */
    fun tapAgain(view: View) {
        Thread.sleep(FastClickAspect.FAST_CLICK_INTERVAL + 1L)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The activity that [from] started last, launched. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from $from")
        if (intent.component?.className != cls.name) throw AssertionError("started ${intent.component} instead of $cls")
        return launch(cls, intent)
    }

    /** [cls], which [from] started for a result, launched; [use] done on it; its result back to [from]. */
    fun <T : Activity> answer(from: Activity, cls: Class<T>, use: (T) -> Unit = {}) {
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        val page = launch(cls, intent).also(use)
        shadowOf(from).receiveResult(intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    }

    /** The photo picker that [from] started is handed a new picture by the device's own picker (the album's GET_CONTENT). */
    fun pickPicture(from: Activity) {
        val album = ComponentName("com.android.documentsui", "Picker")
        shadowOf(app.packageManager).addActivityIfNotPresent(album)
        shadowOf(app.packageManager).addIntentFilterForActivity(album, IntentFilter(Intent.ACTION_GET_CONTENT, "image/*")
                .apply { addCategory(Intent.CATEGORY_OPENABLE); addCategory(Intent.CATEGORY_DEFAULT) })
        val picture = File(app.cacheDir, "mine.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        answer(from, PhotoPickerActivity::class.java) {
            shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        }
    }

    /** Registers [phone] on the stand-in through the app's service and keeps the member logged in, as the login page does. */
    fun loggedIn(phone: String = "13900000001", password: String = "secret1"): UserBean {
        val api = Retrofits.request()
        api.getSmsCaptcha("1", phone).blockingFirst()
        val user = api.smsRegister(phone, server.lastSmsCode(phone)!!, password).blockingFirst()
        saveUser(user)
        return user
    }
}

/** Keeps [user] logged in as the login page does, with a page open (the chat login's profile cache needs one). */
fun saveUser(user: UserBean) {
    if (ActivityUtils.getTopActivity() == null) Robolectric.buildActivity(Activity::class.java).setup()
    UserMethods.saveUser(user)
}

/** Makes a call of the chat stand-in and waits (two seconds at most) for its answer. */
fun chatCall(call: (EMCallBack) -> Unit) {
    val done = CountDownLatch(1)
    call(object : EMCallBack {
        override fun onSuccess() = done.countDown()
        override fun onError(code: Int, error: String?) = done.countDown()
        override fun onProgress(progress: Int, status: String?) {}
    })
    done.await(2, TimeUnit.SECONDS)
}
