/*
 * Provides an abstract BaseQuickAdapter over MyBaseViewHolder for lists that mix several item
 * layouts. It maps the RecyclerDataItr add, replace and clear calls onto the base adapter's data
 * methods. It also gives subclasses string, color and Glide image helpers that read from mContext.
 */
package com.base.adapter

import android.graphics.drawable.ColorDrawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import com.base.R
import com.base.util.GlideUtils
import com.base.util.ViewUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 描述：使用多种holder的adapter,默认RV,不能使用listView等.
 */
abstract class BaseMultiRecyclerAdapter<T>(data: List<T>? = null) :
    BaseQuickAdapter<T, MyBaseViewHolder>(data), RecyclerDataItr<T> {

    override fun addDataList(list: Collection<T>) {
        addData(list)
    }

    override fun setDataList(list: Collection<T>) {
        replaceData(list)
    }

    override fun clear() {
        // The backing list is emptied in place, which the RecyclerView does not see, so
        // notifyDataSetChanged must follow or stale rows stay on screen.
        mData.clear()
        notifyDataSetChanged()
    }

    fun getString(@StringRes res: Int): String = mContext.getString(res)

    /**
     * The spread operator passes each object as its own format argument; without it the whole
     * array would arrive as a single argument.
     */
    fun getString(@StringRes res: Int, vararg objects: Any): String = mContext.getString(res, *objects)

    fun getColor(@ColorRes colorRes: Int) = ContextCompat.getColor(mContext, colorRes)

    /**
     * 加载图片：circle为true时裁成圆形，否则设置错误图；placeHolder为0时用纯色占位
     */
    fun showImage(
        imageView: ImageView, image: Any, circle: Boolean = false, @DrawableRes placeHolder:
        Int = 0, @DrawableRes errorImg: Int = 0
    ) {
        // Only one branch of the when below runs, so a circular image gets no fallback and no
        // centerInside. Other images fall back to errorImg, or to picture_failed when errorImg is
        // 0.
        val options = GlideUtils.withView(imageView).load(image)
        when {
            circle -> options.transformBitmap(CircleCrop())
            errorImg == 0 -> {
                options.fallbackRes(R.drawable.picture_failed)
                options.optionalCenterInside()
            }
            else -> {
                options.fallbackRes(errorImg)
                options.optionalCenterInside()
            }
        }
        // When placeHolder is 0, a solid empty_image_bg color drawable shows while loading.
        if (placeHolder == 0) options.placeholder(
            ColorDrawable(
                ContextCompat.getColor(
                    ViewUtils.getContext(this), R.color.empty_image_bg
                )
            )
        ) else options.placeholderRes(placeHolder)
        // ALL keeps both the source data and the transformed result in Glide's disk cache.
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        options.into(imageView)
    }
}
