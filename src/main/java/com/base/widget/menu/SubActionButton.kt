package com.base.widget.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 悬浮菜单的子按钮，由FloatingActionMenu摆放
 */
class SubActionButton(context: Context) : FrameLayout(context) {

    /**
     * One builder can make several buttons: each build() takes the content view set before it.
     */
    class Builder(private val context: Context) {
        private var contentView: View? = null
        private var contentParams: ViewGroup.LayoutParams? = null
        private var layoutParams: ViewGroup.LayoutParams? = null

        fun setContentView(view: View, params: ViewGroup.LayoutParams? = null): Builder {
            contentView = view
            contentParams = params
            return this
        }

        /**
         * The size of every button built from here on; each button gets its own copy.
         */
        fun setLayoutParams(params: ViewGroup.LayoutParams): Builder {
            layoutParams = params
            return this
        }

        fun build(): SubActionButton {
            val button = SubActionButton(context)
            contentView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                button.addView(it, contentParams?.let { p -> LayoutParams(p) }
                        ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
            button.layoutParams = LayoutParams(layoutParams?.width ?: LayoutParams.WRAP_CONTENT,
                    layoutParams?.height ?: LayoutParams.WRAP_CONTENT)
            return button
        }
    }
}
