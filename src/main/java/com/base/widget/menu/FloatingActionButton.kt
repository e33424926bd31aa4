/*
 * Builds a view that floats above an Activity's content, pinned by gravity to one of eight places
 * on the edges. Builder collects a content view, a size and a position. build() wraps the content
 * in a new button, turns the position into a gravity with gravityOf, and adds the button to the
 * Activity's android.R.id.content view, so a built button is already on screen. Each build() call
 * makes and adds a further button.
 */
package com.base.widget.menu

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 悬浮按钮：浮在Activity内容之上，位于屏幕的一个角或一条边的中间
 */
class FloatingActionButton(context: Context) : FrameLayout(context) {

    companion object {
        // Positions, clockwise from the top centre.
        const val POSITION_TOP_CENTER = 1
        const val POSITION_TOP_RIGHT = 2
        const val POSITION_RIGHT_CENTER = 3
        const val POSITION_BOTTOM_RIGHT = 4
        const val POSITION_BOTTOM_CENTER = 5
        const val POSITION_BOTTOM_LEFT = 6
        const val POSITION_LEFT_CENTER = 7
        const val POSITION_TOP_LEFT = 8

        /**
         * Turns a position constant into a gravity. POSITION_BOTTOM_RIGHT and any unknown number
         * take the else branch, bottom right. For example, 7 gives LEFT or CENTER_VERTICAL.
         */
        fun gravityOf(position: Int) = when (position) {
            POSITION_TOP_CENTER -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            POSITION_TOP_RIGHT -> Gravity.TOP or Gravity.RIGHT
            POSITION_RIGHT_CENTER -> Gravity.RIGHT or Gravity.CENTER_VERTICAL
            POSITION_BOTTOM_CENTER -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            POSITION_BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.LEFT
            POSITION_LEFT_CENTER -> Gravity.LEFT or Gravity.CENTER_VERTICAL
            POSITION_TOP_LEFT -> Gravity.TOP or Gravity.LEFT
            else -> Gravity.BOTTOM or Gravity.RIGHT
        }
    }

    /**
     * context must be an Activity: build() adds the button to its content view.
     */
    class Builder(private val context: Context) {
        private var contentView: View? = null
        private var contentParams: ViewGroup.LayoutParams? = null
        private var layoutParams: ViewGroup.LayoutParams? = null
        /**
         * Bottom right unless setPosition changes it.
         */
        private var position = POSITION_BOTTOM_RIGHT

        /**
         * The view fills the button; the margins of params, if any, keep the button that far from
         * the screen's edges.
         */
        fun setContentView(view: View, params: ViewGroup.LayoutParams? = null): Builder {
            contentView = view
            contentParams = params
            return this
        }

        fun setPosition(position: Int): Builder {
            this.position = position
            return this
        }

        /**
         * The button's size; without it the button wraps its content.
         */
        fun setLayoutParams(params: ViewGroup.LayoutParams): Builder {
            layoutParams = params
            return this
        }

        /**
         * Needs an Activity context: any other context fails the cast with a ClassCastException
         * before the button is added.
         */
        fun build(): FloatingActionButton {
            val button = FloatingActionButton(context)
            // The content view leaves any parent it already has and is stretched to fill the
            // button.
            contentView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                button.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
            // Only the width and height from setLayoutParams are read, each defaulting to
            // WRAP_CONTENT; the gravity comes from the position.
            val params = LayoutParams(layoutParams?.width ?: LayoutParams.WRAP_CONTENT,
                    layoutParams?.height ?: LayoutParams.WRAP_CONTENT, gravityOf(position))
            (contentParams as? ViewGroup.MarginLayoutParams)?.let {
                // Margins come only from content params that carry them; plain
                // ViewGroup.LayoutParams add none. At the default position, 16 px right and bottom
                // margins keep the button 16 px off those edges of the content view.
                params.setMargins(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin)
            }
            (context as Activity).findViewById<ViewGroup>(android.R.id.content).addView(button, params)
            return button
        }
    }
}
