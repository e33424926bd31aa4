// Stand-in for SkeletonLayout (com.faltenreich.skeletonlayout), written from this app's calls.
package com.faltenreich.skeletonlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.SystemClock
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Holds the original view. While the skeleton is shown, each visible leaf view is drawn as a
 * rounded block of the mask colour, with an optional shimmer band sweeping across.
 */
class SkeletonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), Skeleton {

    /**
     * Nothing here reads the layout's XML attributes, so these start values hold until code sets
     * them; the library's SkeletonLayout takes its mask and shimmer settings from those
     * attributes.
     */
    var maskColor: Int = ContextCompat.getColor(context, DEFAULT_MASK_COLOR)
    var maskCornerRadius: Float = 25f
    var showShimmer: Boolean = true
    var shimmerColor: Int = ContextCompat.getColor(context, DEFAULT_SHIMMER_COLOR)
    var shimmerDurationInMillis: Long = 2000L

    private var skeleton = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val matrix = Matrix()
    private val own = IntArray(2)
    private val pos = IntArray(2)

    init {
        setWillNotDraw(false)
    }

    override fun showSkeleton() {
        skeleton = true
        invalidate()
    }

    override fun showOriginal() {
        skeleton = false
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (!skeleton) {
            super.dispatchDraw(canvas)
            return
        }
        paint.color = maskColor
        paint.shader = null
        if (showShimmer && width > 0) {
            val gradient = LinearGradient(0f, 0f, width / 2f, 0f,
                intArrayOf(maskColor, shimmerColor, maskColor), null, Shader.TileMode.CLAMP)
            val fraction = (SystemClock.uptimeMillis() % shimmerDurationInMillis).toFloat() / shimmerDurationInMillis
            matrix.setTranslate(-width / 2f + fraction * width * 1.5f, 0f)
            gradient.setLocalMatrix(matrix)
            paint.shader = gradient
        }
        getLocationInWindow(own)
        for (i in 0 until childCount) drawMask(canvas, getChildAt(i))
        if (showShimmer) postInvalidateOnAnimation()
    }

    private fun drawMask(canvas: Canvas, view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is ViewGroup && view.childCount > 0) {
            for (i in 0 until view.childCount) drawMask(canvas, view.getChildAt(i))
            return
        }
        view.getLocationInWindow(pos)
        val left = (pos[0] - own[0]).toFloat()
        val top = (pos[1] - own[1]).toFloat()
        rect.set(left, top, left + view.width, top + view.height)
        canvas.drawRoundRect(rect, maskCornerRadius, maskCornerRadius, paint)
    }

    /**
     * These defaults are framework colours in this stub, whereas the library uses its own skeleton
     * mask and shimmer colour resources.
     */
    companion object {
        /** Colour resources used when no colour is given. */
        const val DEFAULT_MASK_COLOR = android.R.color.darker_gray
        const val DEFAULT_SHIMMER_COLOR = android.R.color.background_light
    }
}
