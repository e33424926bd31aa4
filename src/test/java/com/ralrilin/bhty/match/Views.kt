package com.ralrilin.bhty.match

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of the shown TextViews under [root], in layout order. */
fun texts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** Taps the shown view with [text], or the nearest clickable parent of it. */
fun clickText(root: View, text: String) {
    var v: View = com.ralrilin.bhty.coins.textView(root, text) ?: throw AssertionError("no \"$text\" on screen: ${texts(root)}")
    while (!v.isClickable && v.parent is View) v = v.parent as View
    v.performClick()
}

/** The texts of every row of [list], scrolling each into view as the user would. */
fun rowTexts(list: android.support.v7.widget.RecyclerView): List<String> {
    val out = ArrayList<String>()
    for (i in 0 until (list.adapter?.itemCount ?: 0)) {
        list.scrollToPosition(i)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(i)?.let { out.addAll(texts(it.itemView)) }
    }
    return out
}
