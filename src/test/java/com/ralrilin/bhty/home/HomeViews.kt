package com.ralrilin.bhty.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of the shown views under [view], depth first. */
fun texts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    if (view is TextView) return listOf(view.text.toString())
    if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    return emptyList()
}

fun Activity.texts(): List<String> = texts(window.decorView)

/** The shown TextView under [view] whose text is [text], or null. */
fun findText(view: View, text: String): TextView? {
    if (view.visibility != View.VISIBLE) return null
    if (view is TextView && view.text.toString() == text) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
    }
    return null
}

/** The first shown view under [view] that passes [test], or null. */
fun findView(view: View, test: (View) -> Boolean): View? {
    if (view.visibility != View.VISIBLE) return null
    if (test(view)) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) findView(view.getChildAt(i), test)?.let { return it }
    }
    return null
}

/** Taps the list row that shows [text] (the row is the list's child holding the text). */
fun Activity.tapRow(text: String) {
    var view: View = findText(window.decorView, text) ?: throw AssertionError("no \"$text\" shown in ${texts()}")
    while (view.parent !is android.support.v7.widget.RecyclerView) view = view.parent as View
    view.performClick()
}
