package com.ralrilin.bhty.coins

import android.app.Activity
import android.view.View
import com.base.aspect.FastClickAspect
import android.view.ViewGroup
import android.widget.TextView
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.UserBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.UserMethods

/** Finding and tapping views of the coins screens in the job tests. */

/** The views under [root] that pass [test], depth first. */
fun views(root: View, test: (View) -> Boolean): List<View> {
    val out = ArrayList<View>()
    if (test(root)) out.add(root)
    if (root is ViewGroup) for (i in 0 until root.childCount) out.addAll(views(root.getChildAt(i), test))
    return out
}

fun Activity.root(): View = window.decorView

/** The first shown TextView under [root] whose text is [text], or null. */
fun textView(root: View, text: String): TextView? =
        views(root) { it is TextView && it.isShown && it.text.toString() == text }.firstOrNull() as TextView?

/** The text of the view [id] under [root] ("" when it is not there). */
fun textOf(root: View, id: Int): String = (root.findViewById<View>(id) as? TextView)?.text?.toString() ?: ""

/** Taps [view] after the app's double-tap guards (800 ms on one view) have passed. */
fun tap(view: View) {
    Thread.sleep(FastClickAspect.FAST_CLICK_INTERVAL + 1L)
    view.performClick()
}

/** Logs the seeded member 球迷小王 (13800138000) in, as the login page does. */
fun AppTest.loggedInAsSeedMember(): UserBean {
    val user = Retrofits.request().pwdLogin("android", "13800138000", "123456", "").blockingFirst()
    UserMethods.saveUser(user)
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
