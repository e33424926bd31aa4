/*
 * Scrolls a RecyclerView so that a chosen adapter position ends up at the top of the list. When
 * the target lies below the visible range, smoothMoveToPosition starts a scroll, stores the target
 * in mToPosition and sets mShouldScroll. The listener added in init then calls
 * smoothMoveToPosition again once scrolling stops, and that second call aligns the item.
 */
package com.base.util

import android.support.v7.widget.RecyclerView

class RecycleViewUtil(recycleView: RecyclerView) {

    var recycleView: RecyclerView = recycleView
    private var mToPosition: Int = 0
    private var mShouldScroll: Boolean = false

    init {
        this.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Clearing the flag first keeps the follow-up pass to a single extra call.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false
                    smoothMoveToPosition(mToPosition)
                }
            }
        })
    }

    fun smoothMoveToPosition(position: Int) {
        // 第一个可见位置
        val firstVisiblePosition = recycleView.getChildLayoutPosition(recycleView.getChildAt(0))
        // 最后一个可见位置

        val lastVisiblePosition = recycleView.getChildLayoutPosition(recycleView.getChildAt(recycleView.childCount - 1))
        if (position < firstVisiblePosition) {
            recycleView.smoothScrollToPosition(position)
        } else if (position <= lastVisiblePosition) {
            // For example, with positions 10 to 15 visible, target 12 maps to child index 2, and
            // scrolling by that child's top moves it to the top edge.
            val targetIndex = position - firstVisiblePosition
            if (targetIndex >= 0 && targetIndex < recycleView.childCount) {
                val top = recycleView.getChildAt(targetIndex).top
                recycleView.smoothScrollBy(0, top)
            }
        } else {
            // 目标在可见范围之后：先滚动，停止后再次定位
            recycleView.smoothScrollToPosition(position)
            mToPosition = position
            mShouldScroll = true
        }
    }

    fun scroll2Position(position: Int) = smoothMoveToPosition(position)
}
