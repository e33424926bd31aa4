/*
 * Builds a title bar entirely in code: a back icon on the left, a single-line title centred in the
 * whole bar, an optional text on the right, and a row of extra views just left of that text. The
 * constructor adds these four children once. Later calls only change their text, colour,
 * visibility and listeners, or add and remove views in rightLayout. Sizes given in dp become
 * pixels through dp().
 */
package com.base.widget

import android.content.Context
import android.graphics.Color
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.R

/**
 * 页面标题栏：左边返回键，中间标题，右边标题文字和后加的文字、图标或控件
 */
class CustomTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    val imgBack = ImageView(context)
    val tvTitle = TextView(context)
    val tvRight = TextView(context)
    /**
     * Holds the views added by addRightLabel, addRightIcon and addRightWidget, left of tvRight.
     */
    val rightLayout = LinearLayout(context)

    init {
        // 12 dp of side padding widens the touch areas of the back icon and the right text; at
        // density 3 this is 36 px.
        val side = dp(12f)
        imgBack.id = View.generateViewId()
        imgBack.setImageResource(R.drawable.base_title_back)
        imgBack.scaleType = ImageView.ScaleType.CENTER
        imgBack.setPadding(side, 0, side, 0)
        // Full height, so the icon's touch area spans the bar's height.
        addView(imgBack, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_LEFT)
        })

        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.deep_black_text))
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        tvTitle.setSingleLine()
        addView(tvTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // Centred in the whole bar rather than between the side views, so a long title can
            // overlap them.
            addRule(CENTER_IN_PARENT)
        })

        // Generated in code because rightLayout's LEFT_OF rule needs tvRight's id.
        tvRight.id = View.generateViewId()
        tvRight.gravity = Gravity.CENTER
        tvRight.setPadding(side, 0, side, 0)
        tvRight.setTextColor(ContextCompat.getColor(context, R.color.deep_black_text))
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        // Hidden until setRightTitleText gives it text.
        tvRight.visibility = View.GONE
        addView(tvRight, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_RIGHT)
        })

        rightLayout.orientation = LinearLayout.HORIZONTAL
        rightLayout.gravity = Gravity.CENTER_VERTICAL
        addView(rightLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            addRule(LEFT_OF, tvRight.id)
            // While tvRight is GONE, alignWithParent anchors the row to the bar's right edge
            // instead of to the hidden view.
            alignWithParent = true
        })
    }

    fun setBackListener(listener: View.OnClickListener) {
        imgBack.setOnClickListener(listener)
    }

    /**
     * Clicks on the right title text (see setRightTitleText).
     */
    fun setRightListener(listener: View.OnClickListener) {
        tvRight.setOnClickListener(listener)
    }

    fun setTitleText(title: String?) {
        tvTitle.text = title
    }

    fun setTitleText(@StringRes titleRes: Int) {
        tvTitle.setText(titleRes)
    }

    fun setRightTitleText(title: String) {
        tvRight.text = title
        // Showing the text also makes it visible; nothing in this class hides it again.
        tvRight.visibility = View.VISIBLE
    }

    fun setTitleBgColor(color: Int) {
        setBackgroundColor(color)
    }

    /**
     * For a coloured bar: the texts and the back icon turn white.
     */
    fun applyLightBarStyle() {
        tvTitle.setTextColor(Color.WHITE)
        tvRight.setTextColor(Color.WHITE)
        // setColorFilter(int) uses SRC_ATOP, so the icon keeps its shape and every opaque pixel
        // turns white.
        imgBack.setColorFilter(Color.WHITE)
    }

    fun hideBackIcon() {
        imgBack.visibility = View.GONE
    }

    fun addRightLabel(@StringRes labelTextRes: Int, listener: View.OnClickListener, textSize: Float, @ColorRes textColorRes: Int) {
        addRightLabel(context.getString(labelTextRes), listener, textSize, textColorRes)
    }

    /**
     * textSize is in sp.
     */
    fun addRightLabel(labelText: String, listener: View.OnClickListener, textSize: Float, @ColorRes textColorRes: Int) {
        val label = TextView(context)
        label.text = labelText
        label.gravity = Gravity.CENTER
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        label.setTextColor(ContextCompat.getColor(context, textColorRes))
        label.setPadding(dp(8f), 0, dp(8f), 0)
        label.setOnClickListener(listener)
        // Each label fills the bar's height and is appended after the views already there, so the
        // row reads left to right in call order.
        rightLayout.addView(label, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * size is the icon's side and spaceSize the gap on its right, both in dp.
     */
    fun addRightIcon(@DrawableRes imageRes: Int, listener: View.OnClickListener, size: Float, spaceSize: Float) {
        val icon = ImageView(context)
        icon.setImageResource(imageRes)
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        icon.setOnClickListener(listener)
        // The icon is square: with size 24 and spaceSize 12 at density 2 it is 48 × 48 px, with a
        // 24 px right margin and a fixed 16 px left margin.
        val params = LinearLayout.LayoutParams(dp(size), dp(size))
        params.rightMargin = dp(spaceSize)
        params.leftMargin = dp(8f)
        rightLayout.addView(icon, params)
    }

    fun addRightWidget(widget: View, listener: View.OnClickListener) {
        widget.setOnClickListener(listener)
        // The widget keeps any layout params it already has.
        rightLayout.addView(widget)
    }

    /**
     * Counts only the views added to the row; tvRight is not included.
     */
    fun hasRightView() = rightLayout.childCount > 0

    fun removeRightViewAtPos(pos: Int) {
        // Positions follow the order in which views were added, across labels, icons and widgets
        // alike.
        rightLayout.removeViewAt(pos)
    }

    fun removeAllRightViews() {
        rightLayout.removeAllViews()
    }

    /**
     * Returns null for a position outside the row, as getChildAt does.
     */
    fun getRightViewAtPos(pos: Int): View? = rightLayout.getChildAt(pos)

    /**
     * Converts dp to pixels and truncates; for example, 12 dp at density 2.75 gives 33 px.
     */
    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
