/*
 * Wraps a RecyclerView inside a SmartRefreshLayout, both inflated from one layout, and adds
 * pull-to-refresh, load-more, dividers, a skeleton placeholder and content, empty and error
 * states. Refresh and load-more are first set from XML attributes and can be changed later. Screen
 * states go through an optional StateView, which receives the RecyclerView as its content view in
 * bindStateView. Until one is bound, the state methods only touch the skeleton or adapter, because
 * calls on mStateView are skipped while it is null.
 */
package com.base.widget

import android.content.Context
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.base.R
import com.base.util.ViewUtils
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.applySkeleton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

class DataRecycler @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {
    var recyclerview: RecyclerView
    var refreshLayout: SmartRefreshLayout
    /**
     * Reads and writes go straight to the RecyclerView, so the backing field only mirrors the last
     * value set here.
     */
    var layoutManager: RecyclerView.LayoutManager? = null
        get() = recyclerview.layoutManager
        set(value) {
            recyclerview.layoutManager = value
            field = value
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.smart_recycler_view, this, true)
        recyclerview = view.findViewById(R.id.recycler)
        refreshLayout = view.findViewById(R.id.refreshLayout)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DataRecycler)
        // Both features are off when the attribute is missing from the XML.
        refreshLayout.setEnableRefresh(typedArray.getBoolean(R.styleable.DataRecycler_enableRefresh, false))
        refreshLayout.setEnableLoadMore(typedArray.getBoolean(R.styleable.DataRecycler_enableLoadMore, false))
        // Recycling has to come after the last attribute read, because the array goes back to a
        // shared pool.
        typedArray.recycle()
    }

    fun setOnRefreshListener(listener: (refreshLayout: RefreshLayout) -> Unit) {
        refreshLayout.setOnRefreshListener { listener(it) }
    }

    fun setOnLoadMoreListener(listener: (refreshLayout: RefreshLayout) -> Unit) {
        refreshLayout.setOnLoadMoreListener { listener(it) }
    }

    /**
     * 为RecyclerView添加分割线
     * @param color 颜色
     * @param size 尺寸
     */
    fun addItemDivider(@ColorRes color: Int, @DimenRes size: Int, horizontal: Boolean = true) {
        ViewUtils.addItemDivider(recyclerview, color, size, horizontal)
    }

    /**
     * 应用骨架视图
     * @param listItemLayoutResId item布局文件id
     */
    fun applySkeleton(@LayoutRes listItemLayoutResId: Int, itemCount: Int = 4): Skeleton {
        // Stores the skeleton so that showOriginal can later swap it back to the real items. Four
        // placeholder items are shown unless itemCount says otherwise, using the library's default
        // mask and shimmer colors.
        loadSkeleton = recyclerview.applySkeleton(listItemLayoutResId, itemCount,
                ContextCompat.getColor(context, SkeletonLayout.DEFAULT_MASK_COLOR),
                25f,
                true,
                ContextCompat.getColor(context, SkeletonLayout.DEFAULT_SHIMMER_COLOR),
                1000L)
        return loadSkeleton!!
    }

    private var loadSkeleton: Skeleton? = null
    private var mStateView: StateView? = null
    fun bindStateView(stateView: StateView?) {
        this.mStateView = stateView
        mStateView?.setContentView(recyclerview)
    }

    fun showOriginal() {
        mStateView?.showContentView()
        loadSkeleton?.showOriginal()
    }

    fun showEmpty() {
        mStateView?.showEmpty()
    }

    var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Attaches the stored adapter property to the RecyclerView. It has to be assigned before this
     * call, because a null value leaves the list without an adapter.
     */
    fun showLoading() {
        mStateView?.showContentView()
        recyclerview.adapter = adapter
    }

    fun showError() {
        mStateView?.showError()
    }

    fun setRefreshEnable(b: Boolean) {
        refreshLayout.setEnableRefresh(b)
    }

    fun setLoadMoreEnable(b: Boolean) {
        refreshLayout.setEnableLoadMore(b)
    }

    fun finishLoadMore() {
        refreshLayout.finishLoadMore()
    }

    fun finishRefresh() {
        refreshLayout.finishRefresh()
    }
}
