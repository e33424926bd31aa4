/*
 * Shows a fan of sub-views around a main view in an Activity. open() adds each sub-view to the
 * Activity's content view at a point on an arc around the main view's centre, optionally sliding
 * it out from there. close() slides the sub-views back and then removes them. Clicking the main
 * view toggles the menu, and each sub-view's click reports its index in the builder's order.
 * Positions are computed from the main view's place on screen each time the menu opens, so the
 * main view must already be laid out for them to be right.
 */
package com.base.widget.menu

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

/**
 * 扇形悬浮菜单：点主按钮打开或收起，子按钮按半径和起止角度排成一段弧
 *
 * Angles are in degrees, clockwise from the right (screen y points down), so 180 is left of the
 * main button.
 */
class FloatingActionMenu private constructor(
        private val context: Context,
        private val mainView: View,
        private val subViews: List<View>,
        private val radius: Int,
        private val startAngle: Int,
        private val endAngle: Int) {

    interface OnMenuItemClickListener {
        fun onItemClick(subActionView: View?, itemPosition: Int)
    }

    interface MenuStateChangeListener {
        fun onMenuOpened(menu: FloatingActionMenu?)
        fun onMenuClosed(menu: FloatingActionMenu?)
    }

    var isOpen = false
        private set
    private var itemClickListener: OnMenuItemClickListener? = null
    private var stateChangeListener: MenuStateChangeListener? = null

    init {
        // Clicks on the main view always animate.
        mainView.setOnClickListener { toggle(true) }
        subViews.forEachIndexed { index, view ->
            view.setOnClickListener { itemClickListener?.onItemClick(it, index) }
        }
    }

    fun setOnItemClickListener(listener: OnMenuItemClickListener) {
        itemClickListener = listener
    }

    fun setStateChangeListener(listener: MenuStateChangeListener) {
        stateChangeListener = listener
    }

    fun toggle(animated: Boolean) {
        if (isOpen) close(animated) else open(animated)
    }

    fun open(animated: Boolean) {
        // Opening an open menu does nothing, so no view is added twice.
        if (isOpen) return
        val content = contentView()
        val center = mainCenter(content)
        // With the defaults 180 to 270 and 3 items, the span is 90 and the step 45, giving angles
        // 180, 225 and 270: left, up-left and straight up.
        val span = endAngle - startAngle
        // A full circle spreads the items evenly; an arc puts the first and last on its ends.
        val step = when {
            // A single item sits at startAngle; with no items the loop below does nothing.
            subViews.size < 2 -> 0.0
            // For a full circle, 0 to 360 with 4 items gives steps of 90 (0, 90, 180, 270), so the
            // last item does not land on the first.
            Math.abs(span) >= 360 -> span.toDouble() / subViews.size
            else -> span.toDouble() / (subViews.size - 1)
        }
        subViews.forEachIndexed { index, view ->
            val angle = Math.toRadians(startAngle + step * index)
            // With radius 100 at 180°, x is the centre minus 100 and y the centre. At 270°, sin is
            // −1, so y is the centre minus 100, which is above the main view because y points
            // down.
            val x = center[0] + (radius * Math.cos(angle)).toInt()
            val y = center[1] + (radius * Math.sin(angle)).toInt()
            // Measured with no limit, so a wrap-content view has a size before it is ever laid
            // out.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // A fixed size in the layout params wins; WRAP_CONTENT and MATCH_PARENT are negative,
            // so they fall back to the measured size.
            val width = view.layoutParams?.width?.takeIf { it > 0 } ?: view.measuredWidth
            val height = view.layoutParams?.height?.takeIf { it > 0 } ?: view.measuredHeight
            val params = FrameLayout.LayoutParams(view.layoutParams?.width ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                    view.layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.LEFT)
            // Margins from the top-left corner centre the view on (x, y): a 48 px view at x = 200
            // gets leftMargin 176.
            params.leftMargin = x - width / 2
            params.topMargin = y - height / 2
            (view.parent as? ViewGroup)?.removeView(view)
            // A view can have only one parent, so it is detached from any current one first.
            content.addView(view, params)
            if (animated) {
                // The view starts offset by (centre − point) and moves back to zero, so it appears
                // to slide out of the main view's centre over 200 ms.
                val animation = TranslateAnimation((center[0] - x).toFloat(), 0f, (center[1] - y).toFloat(), 0f)
                animation.duration = 200
                view.startAnimation(animation)
            }
        }
        // The state and the listener update at once, without waiting for the animations.
        isOpen = true
        stateChangeListener?.onMenuOpened(this)
    }

    fun close(animated: Boolean) {
        if (!isOpen) return
        val content = contentView()
        val center = mainCenter(content)
        for (view in subViews) {
            // Without animation, each view is detached straight away.
            if (!animated) {
                (view.parent as? ViewGroup)?.removeView(view)
                continue
            }
            val params = view.layoutParams as FrameLayout.LayoutParams
            // The view moves from its own centre, read from the margins that open() set, to the
            // main view's centre. The cast relies on the view still holding those FrameLayout
            // params.
            val animation = TranslateAnimation(0f, (center[0] - params.leftMargin - view.width / 2).toFloat(),
                    0f, (center[1] - params.topMargin - view.height / 2).toFloat())
            animation.duration = 200
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    // Removal is posted, so it runs after the animation's end callback has
                    // returned rather than inside it.
                    view.post { (view.parent as? ViewGroup)?.removeView(view) }
                }
            })
            view.startAnimation(animation)
        }
        // isOpen turns false before the views finish sliding back.
        isOpen = false
        stateChangeListener?.onMenuClosed(this)
    }

    private fun contentView(): ViewGroup = (context as Activity).findViewById(android.R.id.content)

    /**
     * The main button's centre in the content view's coordinates.
     */
    private fun mainCenter(content: View): IntArray {
        val main = IntArray(2)
        val origin = IntArray(2)
        mainView.getLocationOnScreen(main)
        content.getLocationOnScreen(origin)
        // Subtracting the content view's screen position gives the main view's position within the
        // content view. For example, a main view at (900, 1700) that is 120 px square, with the
        // content view at (0, 80), gives a centre of (960, 1680).
        return intArrayOf(main[0] - origin[0] + mainView.width / 2, main[1] - origin[1] + mainView.height / 2)
    }

    /**
     * context must be the Activity the main button floats in.
     */
    class Builder(private val context: Context) {
        private val subViews = arrayListOf<View>()
        /**
         * Stays 0 unless set, which puts every item on the main view's centre.
         */
        private var radius = 0
        /**
         * The defaults fan the items from straight left to straight up, a quarter arc.
         */
        private var startAngle = 180
        private var endAngle = 270
        private var mainView: View? = null

        fun addSubActionView(view: View): Builder {
            subViews.add(view)
            return this
        }

        fun setRadius(radius: Int): Builder {
            this.radius = radius
            return this
        }

        fun setStartAngle(angle: Int): Builder {
            startAngle = angle
            return this
        }

        fun setEndAngle(angle: Int): Builder {
            endAngle = angle
            return this
        }

        fun attachTo(view: View): Builder {
            mainView = view
            return this
        }

        /**
         * attachTo must be called first; without a main view, the !! throws here.
         */
        fun build() = FloatingActionMenu(context, mainView!!, subViews, radius, startAngle, endAngle)
    }
}
