package com.ralrilin.bhty.data

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The visible texts under [view], in layout order. */
fun texts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
    if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    return emptyList()
}

/** The shown row of [list] whose texts include [text]. */
fun row(list: RecyclerView, text: String): View =
    (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
        ?: throw AssertionError("no row \"$text\" in ${texts(list)}")

fun <T : View> Activity.view(id: Int): T = findViewById(id) ?: throw AssertionError("no view $id on $this")
