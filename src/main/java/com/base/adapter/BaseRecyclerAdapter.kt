/*
 * Gives the single-layout counterpart of BaseMultiRecyclerAdapter, passing layoutId to
 * BaseQuickAdapter and implementing RecyclerDataItr the same way. getDataPosition subtracts
 * headerLayoutCount from the holder's adapter position, so with one header the row at adapter
 * position 3 maps to data index 2.
 */
package com.base.adapter

import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 描述：
 * 默认recycleView,添加header等
 * 基于BaseQuickAdapter封装部分方法
 * 如果只有一个layout，用这个，如果多个用 BaseMultiRecyclerAdapter
 */

abstract class BaseRecyclerAdapter<T>(
    layoutId: Int,
    data: List<T>? = null
) : BaseQuickAdapter<T, MyBaseViewHolder>(layoutId, data), RecyclerDataItr<T> {

    override fun addDataList(list: Collection<T>) {
        addData(list)
    }

    override fun setDataList(list: Collection<T>) {
        replaceData(list)
    }

    override fun clear() {
        // Clearing mData directly skips the base adapter's own notifications, so the full refresh
        // below is required.
        mData.clear()
        notifyDataSetChanged()
    }

    fun getString(@StringRes res: Int): String = mContext.getString(res)

    fun getString(@StringRes res: Int, vararg objects: Any): String =
        mContext.getString(res, *objects)

    fun getColor(@ColorRes colorRes: Int) = ContextCompat.getColor(mContext, colorRes)

    /**
     * @param holder
     * @return holder在数据列表中的位置（去掉header数量）
     */
    fun getDataPosition(holder: MyBaseViewHolder): Int {
        //如果不知道为什么要-headerCount,自己用 log getAdapterPosition 和  getLayoutPosition试下
        return holder.adapterPosition - headerLayoutCount
    }
}
