/*
 * Binds the home page's recommended-anchor block. A MultiBean cast to AnchorMulit supplies the
 * list for a nested two-column grid. Each cell shows a banner image and title, and a tap opens
 * that anchor's schedule through MatchNavigator. The "more" row opens match detail with "1" as its
 * argument.
 */
package com.ralrilin.bhty.adapter.ui.myhome

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.AnchorMulit
import com.ralrilin.bhty.bean.HomeAnchorsBean
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.util.MatchNavigator

/** 首页的推荐主播 **/
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class AnchorItem(helper : MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    /***********************************************************
     * 初始化
     ***********************************************************/
    init {
        val rvCustom = helper.itemView.findViewById<RecyclerView>(R.id.rvCustom)
        val rlMore = helper.itemView.findViewById<RelativeLayout>(R.id.rlMore)
        // Disabling nested scrolling stops the inner grid from scrolling on its own inside the
        // outer list.
        rvCustom.isNestedScrollingEnabled = false

        // A MultiBean that is not an AnchorMulit makes this cast throw ClassCastException.
        val mult = item as AnchorMulit
        rvCustom.layoutManager = GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false)
        rvCustom.adapter = MyAnchorAdapter(mult.list, frg)

        ViewUtils.setClickListener(rlMore){
            MatchNavigator.openMatchDetail(frg, "1")
        }
    }

    class MyAnchorAdapter(myList: MutableList<HomeAnchorsBean>, var frg: BaseFragment) : BaseRecyclerAdapter<HomeAnchorsBean>(R.layout.anchor_item, myList) {

        /** 绑定数据 **/
        override fun convert(helper: MyBaseViewHolder, data: HomeAnchorsBean?) {
            // A null item binds nothing and leaves the recycled view's earlier image, text and
            // click listener in place.
            data?.let {
                val imgPhoto = helper.view.findViewById<ImageView>(R.id.imgPhoto)
                helper.showImage(imgPhoto, data.banner_bg_cdn)
                helper.setText(R.id.tvContent, data.anchor_title)

                ViewUtils.setClickListener(helper.view) {
                    // A sport_id of exactly "1476" selects the "足球" label, and any other value,
                    // null included, falls to "篮球".
                    MatchNavigator.openSchedule(frg, data.schedule_nm_id, if (data.sport_id == "1476") "足球" else "篮球", data.schedule_id)
                }
            }
        }
    }
}
