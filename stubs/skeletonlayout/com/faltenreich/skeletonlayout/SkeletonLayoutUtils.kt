// Stand-in for SkeletonLayout (com.faltenreich.skeletonlayout), written from this app's calls.
package com.faltenreich.skeletonlayout

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Puts this view inside a SkeletonLayout that takes its place (and layout params) in the parent. */
fun View.createSkeleton(
    maskColor: Int,
    cornerRadius: Float,
    showShimmer: Boolean,
    shimmerColor: Int,
    shimmerDurationInMillis: Long
): SkeletonLayout {
    val layout = SkeletonLayout(context)
    layout.maskColor = maskColor
    layout.maskCornerRadius = cornerRadius
    layout.showShimmer = showShimmer
    layout.shimmerColor = shimmerColor
    layout.shimmerDurationInMillis = shimmerDurationInMillis
    val parent = parent as? ViewGroup
    val params = layoutParams
    if (parent != null) {
        val index = parent.indexOfChild(this)
        parent.removeView(this)
        layout.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (params != null) parent.addView(layout, index, params) else parent.addView(layout, index)
    } else {
        layout.addView(this)
    }
    return layout
}

/**
 * showSkeleton() swaps the list's adapter for itemCount masked copies of the item layout;
 * showOriginal() puts the list's adapter back.
 */
fun RecyclerView.applySkeleton(
    @LayoutRes listItemLayoutResId: Int,
    itemCount: Int,
    maskColor: Int,
    cornerRadius: Float,
    showShimmer: Boolean,
    shimmerColor: Int,
    shimmerDurationInMillis: Long
): Skeleton = RecyclerViewSkeleton(this, listItemLayoutResId, itemCount, maskColor, cornerRadius,
    showShimmer, shimmerColor, shimmerDurationInMillis)

private class RecyclerViewSkeleton(
    private val recyclerView: RecyclerView,
    private val layoutResId: Int,
    private val itemCount: Int,
    private val maskColor: Int,
    private val cornerRadius: Float,
    private val showShimmer: Boolean,
    private val shimmerColor: Int,
    private val shimmerDurationInMillis: Long
) : Skeleton {
    private var originalAdapter: RecyclerView.Adapter<*>? = null
    private val skeletonAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
            val layout = SkeletonLayout(parent.context)
            layout.maskColor = maskColor
            layout.maskCornerRadius = cornerRadius
            layout.showShimmer = showShimmer
            layout.shimmerColor = shimmerColor
            layout.shimmerDurationInMillis = shimmerDurationInMillis
            layout.layoutParams = item.layoutParams
            layout.addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            layout.showSkeleton()
            return object : RecyclerView.ViewHolder(layout) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        override fun getItemCount(): Int = itemCount
    }

    // The adapter to bring back is taken here, when the skeleton is shown, rather than once when
    // the library's applySkeleton builds the screen, so an adapter set in between is the one
    // restored.
    override fun showSkeleton() {
        if (recyclerView.adapter === skeletonAdapter) return
        originalAdapter = recyclerView.adapter
        recyclerView.adapter = skeletonAdapter
    }

    override fun showOriginal() {
        // Unlike the library, which always sets the saved adapter, this does nothing unless the
        // skeleton adapter is in place.
        if (recyclerView.adapter !== skeletonAdapter) return
        recyclerView.adapter = originalAdapter
    }
}
