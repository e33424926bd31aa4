// Stand-in for Anko 0.10.x (org.jetbrains.anko), written from this app's calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals
import java.io.Serializable

/** Puts each pair into a Bundle under the type its value has. */
fun bundleOf(vararg params: Pair<String, Any?>): Bundle {
    val bundle = Bundle()
    for ((key, value) in params) {
        when (value) {
            null -> bundle.putSerializable(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Short -> bundle.putShort(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is String -> bundle.putString(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else -> throw IllegalArgumentException("Bundle value of type ${value.javaClass.name} for key \"$key\" is not supported")
        }
    }
    return bundle
}

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(this, T::class.java, params)

/**
 * The getter gives currentTextColor in this stub, unlike Anko, whose textColor property has no
 * usable getter and throws when read.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/**
 * Reading this gives whether maxLines is 1 here, whereas reading Anko's singleLine throws.
 */
var TextView.singleLine: Boolean
    get() = maxLines == 1
    set(value) = setSingleLine(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }
