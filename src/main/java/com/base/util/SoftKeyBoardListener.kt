package com.base.util

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard opens or closes in an activity, by watching the visible height of
 * its window: a drop of more than 200 px is the keyboard opening, a rise back is it closing. The
 * height passed on is the change in px.
 */
class SoftKeyBoardListener private constructor(activity: Activity, private val listener: OnSoftKeyBoardChangeListener) {

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    private var visibleHeight = 0

    init {
        val rootView = activity.window.decorView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val height = r.height()
            when {
                visibleHeight == 0 -> visibleHeight = height
                visibleHeight - height > 200 -> {
                    listener.keyBoardShow(visibleHeight - height)
                    visibleHeight = height
                }
                height - visibleHeight > 200 -> {
                    listener.keyBoardHide(height - visibleHeight)
                    visibleHeight = height
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
            SoftKeyBoardListener(activity, listener)
        }
    }
}

/**
 * SoftKeyBoardListener with onKeyboardShow/onKeyboardHide.
 */
object SoftKeyBoardHelper {

    interface SoftKeyBoardListener {
        fun onKeyboardShow(height: Int)
        fun onKeyboardHide(height: Int)
    }

    fun setListener(activity: Activity, listener: SoftKeyBoardListener) =
        com.base.util.SoftKeyBoardListener.setListener(activity, object : com.base.util.SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) = listener.onKeyboardShow(height)
            override fun keyBoardHide(height: Int) = listener.onKeyboardHide(height)
        })
}

/**
 * SoftKeyBoardListener with onKeyboardShown/onKeyboardHidden.
 */
object KeyBoardUtils {

    interface SoftKeyBoardListener {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden(height: Int)
    }

    fun addSoftKeyBoardListener(activity: Activity, listener: SoftKeyBoardListener) =
        com.base.util.SoftKeyBoardListener.setListener(activity, object : com.base.util.SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) = listener.onKeyboardShown(height)
            override fun keyBoardHide(height: Int) = listener.onKeyboardHidden(height)
        })
}
