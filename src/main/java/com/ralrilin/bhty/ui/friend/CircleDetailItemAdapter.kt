/*
 * Binds a sectioned list in which header rows show two texts and item rows show one image loaded
 * through Glide. Tapping an image hands the whole img list and that row's t to
 * MatchNavigator.openPreview.
 */
package com.ralrilin.bhty.ui.friend

import android.widget.ImageView

import com.base.fragment.BaseFragment
import com.base.util.GlideUtils
import com.base.util.setOnClick
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CircleDetailSection
import com.ralrilin.bhty.util.MatchNavigator

class CircleDetailItemAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<CircleDetailSection>, var fragment: BaseFragment, var img: ArrayList<String>) : BaseSectionQuickAdapter<CircleDetailSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {


    /**
     * Header rows take their time text from header and their main text from content.
     */
    override fun convertHead(helper: BaseViewHolder, item: CircleDetailSection) {
        helper.setText(R.id.mTvTime, item.header)
        helper.setText(R.id.mTvMain, item.content)
    }

    override fun convert(helper: BaseViewHolder, item: CircleDetailSection?) {
        val view = helper.getView<ImageView>(R.id.IvImg)
        GlideUtils.withView(view).load(item?.t).into(view)
        // Tapping needs a non-null t, so a null item or t throws NullPointerException.
        view.setOnClick {
            // img is copied to an array at tap time, so later list changes still reach the
            // preview.
            MatchNavigator.openPreview(fragment, img.toTypedArray(),
                    item?.t!!
            )
        }
    }
}
