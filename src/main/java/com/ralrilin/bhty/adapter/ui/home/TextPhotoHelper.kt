/*
 * Binds a home information item into the nested RecyclerView of its holder as a vertical list; all
 * the work runs in the constructor's init block, which hands the item's list and the fragment to
 * HomeTextPhotoAdapter.
 */
package com.ralrilin.bhty.adapter.ui.home

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.InformationList
import com.ralrilin.bhty.bean.MultiBean

/**
 * <图文资讯项：用纵向列表展示资讯条目>
 */
class TextPhotoHelper(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {
    companion object { const val layoutRes = R.layout.text_photo }

    init {
        // The cast throws ClassCastException if any other MultiBean subtype is passed in.
        val item = item as InformationList
        val view = helper.view.findViewById<RecyclerView>(R.id.rvCustom)

        view.apply {
            layoutManager = LinearLayoutManager(mContext)
            isNestedScrollingEnabled = true
            isFocusableInTouchMode = false
            requestFocus()
            HomeTextPhotoAdapter(item.list,frg).let {
                adapter = it
            }
        }
    }
}
