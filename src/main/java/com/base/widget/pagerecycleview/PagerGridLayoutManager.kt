/*
 * Lays out a RecyclerView's items as pages of rows × columns equal cells, with pages following one
 * another horizontally or vertically. Scrolling is tracked as a pixel offset, and views are
 * re-placed rather than moved. Every layout or scroll clamps that offset, calls fill() to place
 * only the cells that overlap the view, then calls notifyPages() to tell a PageListener when the
 * page count or the current page has changed. scrollToPage sets the offset directly and keeps the
 * page in pendingPage while the view has no size, so onLayoutChildren can apply it later.
 */
package com.base.widget.pagerecycleview

import android.graphics.PointF
import android.graphics.Rect
import android.support.v7.widget.RecyclerView

/**
 * 分页网格布局：每页rows行columns列，按页横向（HORIZONTAL）或纵向（VERTICAL）排列，
 * 每个item占页面的1/columns宽、1/rows高
 */
class PagerGridLayoutManager(
        private val rows: Int,
        private val columns: Int,
        private val orientation: Int) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    companion object {
        const val VERTICAL = 0
        const val HORIZONTAL = 1
    }

    interface PageListener {
        /** The number of pages, after it changes. */
        fun onPageSizeChanged(pageSize: Int)

        /** The page now shown, after it changes. */
        fun onPageSelect(pageIndex: Int)
    }

    /**
     * Cells per page: 2 rows and 4 columns give 8, so positions 0–7 form page 0 and 8–15 page 1.
     */
    private val onePageSize = rows * columns
    /**
     * Pixel scroll from the start of page 0; only the value along the paging direction ever leaves
     * 0.
     */
    private var offsetX = 0
    private var offsetY = 0
    private var pageListener: PageListener? = null
    /**
     * Both start at -1, so the first notifyPages always reports the count and the page, even when
     * they are 0.
     */
    private var lastPageCount = -1
    private var lastPageIndex = -1
    /**
     * The page asked for by scrollToPage before the view had a size, or -1 when there is none.
     */
    private var pendingPage = -1
    /**
     * With false a fling moves at most one page (read by PagerGridSnapHelper).
     */
    var allowContinuousScroll = true
        private set

    fun setPageListener(listener: PageListener) {
        pageListener = listener
    }

    fun setAllowContinuousScroll(allow: Boolean) {
        allowContinuousScroll = allow
    }

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = orientation == HORIZONTAL

    override fun canScrollVertically() = orientation == VERTICAL

    private fun pageWidth() = width - paddingLeft - paddingRight

    private fun pageHeight() = height - paddingTop - paddingBottom

    /** The scroll length of one page along the paging direction. */
    fun pageLength() = if (orientation == HORIZONTAL) pageWidth() else pageHeight()

    /**
     * Rounds up: with 8 cells per page, 17 items give 3 pages, 16 give 2 and 0 give 0.
     */
    fun getTotalPageCount() = if (itemCount == 0) 0 else (itemCount + onePageSize - 1) / onePageSize

    private fun offset() = if (orientation == HORIZONTAL) offsetX else offsetY

    /** How far the pages are scrolled along the paging direction, in pixels. */
    fun getScrollOffset() = offset()

    /**
     * The start of the last page: 3 pages of 1000 px give 2000, and one page or none gives 0.
     */
    private fun maxOffset() = Math.max(0, (getTotalPageCount() - 1) * pageLength())

    /** The page nearest to the current scroll position. */
    fun getCurrentPageIndex(): Int {
        val length = pageLength()
        // Rounds to the nearest page: with 1000 px pages, offset 1499 gives page 1 and 1500 gives
        // page 2. A view with no size yet reports page 0.
        return if (length <= 0) 0 else (offset() + length / 2) / length
    }

    /** The first adapter position of a page. */
    fun getPageFirstPosition(page: Int) = page * onePageSize

    /**
     * Integer division: with 8 cells per page, position 15 is on page 1 and position 16 on page 2.
     */
    fun getPageIndexOf(position: Int) = position / onePageSize

    /** Where the item sits, in scroll coordinates (before the current offset is taken off). */
    private fun itemRect(position: Int): Rect {
        // For position 13 in a 2 × 4 grid on 1000 × 400 px pages with no padding, each cell is 250
        // × 200, the page is 1 and the index 5, so the cell starts at column 1, row 1.
        val itemWidth = pageWidth() / columns
        val itemHeight = pageHeight() / rows
        val page = position / onePageSize
        val index = position % onePageSize
        var left = paddingLeft + index % columns * itemWidth
        var top = paddingTop + index / columns * itemHeight
        // Horizontally that example becomes Rect(1250, 200, 1500, 400), one full page width
        // further on.
        if (orientation == HORIZONTAL) left += page * pageWidth() else top += page * pageHeight()
        return Rect(left, top, left + itemWidth, top + itemHeight)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // With no items, all views are recycled and the offsets reset, so listeners see 0 pages
        // and page 0.
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            offsetX = 0
            offsetY = 0
            notifyPages()
            return
        }
        // The pre-layout pass places nothing; the real pass follows it.
        if (state.isPreLayout) return
        // A page asked for while the view had no size is applied once pageLength is known, and
        // only once.
        if (pendingPage >= 0 && pageLength() > 0) {
            if (orientation == HORIZONTAL) offsetX = pendingPage * pageWidth() else offsetY = pendingPage * pageHeight()
            pendingPage = -1
        }
        // Keeps the offset within the last page after items go away: going from 3 pages of 1000 px
        // to 2 turns an offset of 2000 into 1000.
        if (orientation == HORIZONTAL) offsetX = Math.min(offsetX, maxOffset()) else offsetY = Math.min(offsetY, maxOffset())
        fill(recycler)
        notifyPages()
    }

    /** Lays out the items that overlap the visible area and recycles the rest. */
    private fun fill(recycler: RecyclerView.Recycler) {
        // Every attached view is scrapped first, and the visible cells are laid out again from
        // scratch.
        detachAndScrapAttachedViews(recycler)
        // The visible area in scroll coordinates is the whole view, padding included, shifted by
        // the offset.
        val visible = Rect(offsetX, offsetY, offsetX + width, offsetY + height)
        val itemWidth = pageWidth() / columns
        val itemHeight = pageHeight() / rows
        // Every position is tested, so the loop grows with itemCount rather than with the number
        // of visible cells.
        for (position in 0 until itemCount) {
            val rect = itemRect(position)
            if (!Rect.intersects(visible, rect)) continue
            val view = recycler.getViewForPosition(position)
            addView(view)
            // Leaving the rest of the page as used limits the child's measuring space to one cell.
            val widthUsed = pageWidth() - itemWidth
            val heightUsed = pageHeight() - itemHeight
            measureChildWithMargins(view, widthUsed, heightUsed)
            // Taking off the offset turns scroll coordinates into the view's own coordinates.
            layoutDecoratedWithMargins(view, rect.left - offsetX, rect.top - offsetY,
                    rect.right - offsetX, rect.bottom - offsetY)
        }
        // Scrapped views that were not reused go back to the pool.
        for (holder in ArrayList(recycler.scrapList)) {
            recycler.recycleView(holder.itemView)
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Clamps the offset to 0..maxOffset and returns only the part of dx used: at 1900 with a
        // maximum of 2000, a dx of 300 moves and returns 100.
        val target = Math.max(0, Math.min(offsetX + dx, maxOffset()))
        val consumed = target - offsetX
        // A scroll against either end returns 0, with no refill and no callbacks.
        if (consumed == 0) return 0
        offsetX = target
        fill(recycler)
        notifyPages()
        return consumed
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val target = Math.max(0, Math.min(offsetY + dy, maxOffset()))
        val consumed = target - offsetY
        if (consumed == 0) return 0
        offsetY = target
        fill(recycler)
        notifyPages()
        return consumed
    }

    private fun notifyPages() {
        val count = getTotalPageCount()
        if (count != lastPageCount) {
            lastPageCount = count
            PagerConfig.logi("page count $count")
            pageListener?.onPageSizeChanged(count)
        }
        // Caps the current page at the last page.
        val page = if (count == 0) 0 else Math.min(getCurrentPageIndex(), count - 1)
        if (page != lastPageIndex) {
            lastPageIndex = page
            PagerConfig.logi("page $page")
            pageListener?.onPageSelect(page)
        }
    }

    /**
     * Jumps to a page; an index outside 0 until the page count is ignored.
     */
    fun scrollToPage(pageIndex: Int) {
        if (pageIndex < 0 || pageIndex >= getTotalPageCount()) {
            PagerConfig.logi("no page $pageIndex")
            return
        }
        // The offset jumps at once; pendingPage is kept only while pageLength is 0, so
        // onLayoutChildren can redo the jump once the view is measured.
        if (orientation == HORIZONTAL) offsetX = pageIndex * pageWidth() else offsetY = pageIndex * pageHeight()
        pendingPage = if (pageLength() > 0) -1 else pageIndex
        // The relayout runs fill() at the new offset.
        requestLayout()
    }

    override fun scrollToPosition(position: Int) {
        scrollToPage(getPageIndexOf(position))
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val scroller = android.support.v7.widget.LinearSmoothScroller(recyclerView.context)
        // Aims at the first position of the target's page.
        scroller.targetPosition = getPageFirstPosition(getPageIndexOf(position))
        startSmoothScroll(scroller)
    }

    /** The distance from the current scroll position to the page holding position. */
    fun getSnapOffset(position: Int): IntArray {
        val page = getPageIndexOf(position)
        // Horizontally, page 2 with 1000 px pages at offsetX 1300 gives [700, 0].
        return if (orientation == HORIZONTAL) intArrayOf(page * pageWidth() - offsetX, 0)
        else intArrayOf(0, page * pageHeight() - offsetY)
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF {
        val offset = getSnapOffset(targetPosition)
        // Only the sign is returned: the direction toward the target's page, such as (1, 0) for a
        // page to the right.
        return PointF(Math.signum(offset[0].toFloat()), Math.signum(offset[1].toFloat()))
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State) = offsetX

    override fun computeHorizontalScrollExtent(state: RecyclerView.State) = pageWidth()

    /**
     * The scrollbar's range covers all pages, with one page as the visible extent.
     */
    override fun computeHorizontalScrollRange(state: RecyclerView.State) = getTotalPageCount() * pageWidth()

    override fun computeVerticalScrollOffset(state: RecyclerView.State) = offsetY

    override fun computeVerticalScrollExtent(state: RecyclerView.State) = pageHeight()

    override fun computeVerticalScrollRange(state: RecyclerView.State) = getTotalPageCount() * pageHeight()
}
