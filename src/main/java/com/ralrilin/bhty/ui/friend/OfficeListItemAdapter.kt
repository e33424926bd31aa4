/*
 * Binds each official message to a circle_office_item row showing its title, creation time and
 * thumbnail, and makes the whole row clickable. A click first opens the message's detail page
 * through MatchNavigator. It then reports the click by calling updateLastClick with the message id
 * and "1". That request goes through the owning fragment's requestNet, with
 * onRefreshMessageResponse as the result handler.
 */
package com.ralrilin.bhty.ui.friend

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.OfficialMessageBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator

class OfficeListItemAdapter(myList: List<OfficialMessageBean>, var fragment: BaseFragment) : BaseRecyclerAdapter<OfficialMessageBean>(R.layout.circle_office_item,myList) {
    override fun convert(helper: MyBaseViewHolder, item: OfficialMessageBean) {
        helper.setText(R.id.mTvOfficeTitle, item.title)
        helper.setText(R.id.mTvOfficeHeader, item.create_time)
        helper.showPlaceholderImage(R.id.mIvOffice, item.img_thumb)

        ViewUtils.setOnClick(helper.itemView) {
            MatchNavigator.openOfficeDetail(fragment, item.message_id)
            val res = Retrofits.getApiService().updateLastClick(
                    item.message_id,
                    "1"
            )
            fragment.requestNet(res, onRefreshMessageResponse)
        }
    }
}
