/*
 * Snaps scrolling of a PagerGridLayoutManager onto the first item of a page. SnapHelper calls
 * findTargetSnapPosition on a fling, findSnapView when scrolling settles, and
 * calculateDistanceToFinalSnap for the remaining offset. The smooth scroller built here also asks
 * calculateDistanceToFinalSnap once the target is laid out. For any other layout manager, every
 * hook returns null, zero or NO_POSITION.
 */
package com.base.widget.pagerecycleview

import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SnapHelper
import android.util.DisplayMetrics
import android.view.View

/**
 * 让PagerGridLayoutManager滑动停在整页上；其他布局管理器不受影响
 */
class PagerGridSnapHelper : SnapHelper() {

    /**
     * Kept only to give createSnapScroller a Context; it is null until attached.
     */
    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    /**
     * The offset comes from the layout manager for the target's adapter position; a zero offset
     * means no movement.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        if (layoutManager !is PagerGridLayoutManager) return intArrayOf(0, 0)
        return layoutManager.getSnapOffset(layoutManager.getPosition(targetView))
    }

    /** The first item of the page nearest to the scroll position. */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is PagerGridLayoutManager || layoutManager.itemCount == 0) return null
        val first = layoutManager.getPageFirstPosition(layoutManager.getCurrentPageIndex())
        return layoutManager.findViewByPosition(first)
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        if (layoutManager !is PagerGridLayoutManager || layoutManager.itemCount == 0) return RecyclerView.NO_POSITION
        // Only the velocity along the scroll axis counts.
        val velocity = if (layoutManager.canScrollHorizontally()) velocityX else velocityY
        val length = layoutManager.pageLength()
        // A non-positive page length would break the division below, so no target is given.
        if (length <= 0) return RecyclerView.NO_POSITION
        // A drag with no fling settles on the current page's first item.
        if (velocity == 0) return layoutManager.getPageFirstPosition(layoutManager.getCurrentPageIndex())
        // base is the page whose start is at or before the scroll position: a forward fling goes to
        // the page after it, a backward fling back to its start.
        val base = layoutManager.getScrollOffset() / length
        // With a page length of 1000 and an offset of 2300, base is 2: a forward fling gives step
        // 1, landing on page 3, and a backward fling gives 0, landing back on page 2.
        var step = if (velocity > 0) 1 else 0
        // The fling's projected distance adds whole pages: 2500 px at length 1000 adds 2 in the
        // fling's direction.
        if (layoutManager.allowContinuousScroll) {
            val distance = calculateScrollDistance(velocityX, velocityY)
            val pages = Math.abs(if (layoutManager.canScrollHorizontally()) distance[0] else distance[1]) / length
            step += if (velocity > 0) pages else -pages
        }
        // Clamped to 0..total-1, so flinging past either end stops on the first or last page.
        val page = Math.max(0, Math.min(base + step, layoutManager.getTotalPageCount() - 1))
        return layoutManager.getPageFirstPosition(page)
    }

    /**
     * With no attached view there is no Context, so no fling snap happens.
     */
    override fun createSnapScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
        if (layoutManager !is PagerGridLayoutManager) return null
        val context = recyclerView?.context ?: return null
        return object : LinearSmoothScroller(context) {
            /**
             * Recomputes the offset once the target exists; a zero distance gives zero time and
             * leaves the action untouched.
             */
            override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
                val distance = calculateDistanceToFinalSnap(layoutManager, targetView)
                val dx = distance[0]
                val dy = distance[1]
                val time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)))
                if (time > 0) action.update(dx, dy, time, mDecelerateInterpolator)
            }

            /**
             * 60 ms per inch, so at 480 dpi each pixel takes 0.125 ms.
             */
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 60f / displayMetrics.densityDpi
        }
    }
}
