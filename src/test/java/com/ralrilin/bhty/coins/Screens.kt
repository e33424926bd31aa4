package com.ralrilin.bhty.coins

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.base.aspect.FastClickAspect
import android.view.ViewGroup
import android.widget.TextView
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.UserBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.saveUser
import org.robolectric.Shadows.shadowOf

/** Finding, reading and tapping the app's views in the job tests. */

/** The views under [root] that pass [test], depth first. */
fun views(root: View, test: (View) -> Boolean): List<View> {
    val out = ArrayList<View>()
    if (test(root)) out.add(root)
    if (root is ViewGroup) for (i in 0 until root.childCount) out.addAll(views(root.getChildAt(i), test))
    return out
}

fun Activity.root(): View = window.decorView

fun <T : View> Activity.view(id: Int): T = findViewById(id) ?: throw AssertionError("no view $id on $this")

/** The non-blank texts of the shown TextViews under [root], in layout order. */
fun texts(root: View): List<String> =
        views(root) { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString() }

fun Activity.texts(): List<String> = texts(root())

/** The first shown TextView under [root] whose text is [text], or null. */
fun textView(root: View, text: String): TextView? =
        views(root) { it is TextView && it.isShown && it.text.toString() == text }.firstOrNull() as TextView?

/** The text of the view [id] under [root] ("" when it is not there). */
fun textOf(root: View, id: Int): String = (root.findViewById<View>(id) as? TextView)?.text?.toString() ?: ""

/** The shown row of [list] whose texts include [text]. */
fun row(list: RecyclerView, text: String): View =
    (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
        ?: throw AssertionError("no row \"$text\" in ${texts(list)}")

/** The texts of every row of [list], scrolling each into view as the user would. */
fun rowTexts(list: RecyclerView): List<String> {
    val out = ArrayList<String>()
    for (i in 0 until (list.adapter?.itemCount ?: 0)) {
        list.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(i)?.let { out.addAll(texts(it.itemView)) }
    }
    return out
}

/** Taps [view] after the app's double-tap guards (800 ms on one view) have passed. */
fun tap(view: View) {
    Thread.sleep(FastClickAspect.FAST_CLICK_INTERVAL + 1L)
    view.performClick()
}

/** Taps the shown view with [text], or the nearest clickable parent of it. */
fun clickText(root: View, text: String) {
    var v: View = textView(root, text) ?: throw AssertionError("no \"$text\" on screen: ${texts(root)}")
    while (!v.isClickable && v.parent is View) v = v.parent as View
    v.performClick()
}

/** Taps the list row that shows [text] (the row is the list's child holding the text). */
fun Activity.tapRow(text: String) {
    var view: View = textView(root(), text) ?: throw AssertionError("no \"$text\" shown in ${texts()}")
    while (view.parent !is RecyclerView) view = view.parent as View
    view.performClick()
}

/** Logs the seeded member 球迷小王 (13800138000) in, as the login page does. */
fun AppTest.loggedInAsSeedMember(): UserBean {
    val user = Retrofits.request().pwdLogin("android", "13800138000", "123456", "").blockingFirst()
    saveUser(user)
    return user
}

/** MainActivity with its "我的" tab chosen and the member's figures drawn. */
fun AppTest.openMeTab(): MainActivity {
    val main = launch(MainActivity::class.java)
    val bar = main.findViewById<View>(R.id.tl_main)
    tap(views(bar) { it is TextView && it.text.toString() == "我的" }.first())
    waitUntil("the me tab") { textOf(main.root(), R.id.tvCoin).endsWith("金币") && !textOf(main.root(), R.id.tvCoin).startsWith("*") }
    return main
}
