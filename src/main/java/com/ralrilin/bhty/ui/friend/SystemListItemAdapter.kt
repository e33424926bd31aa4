/*
 * Binds SystemMessage rows to a list and, for rows that still await an answer, opens an action
 * dialog on click. convert fills in the texts and picks the colors. Only rows with identity "1"
 * and status "0" get an ItemActionHandler. That handler turns the chosen dialog index into an
 * agree, reject or ignore request, which it sends through the owning fragment.
 */
package com.ralrilin.bhty.ui.friend

import android.graphics.Color
import android.view.View
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.flyco.roundview.RoundLinearLayout
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.SystemMessage
import com.ralrilin.bhty.net.Retrofits

/**
 * fragment is kept so that each handler can send its request through the fragment's requestNet.
 */
class SystemListItemAdapter(myList: MutableList<SystemMessage>, var fragment: BaseFragment) :
    BaseRecyclerAdapter<SystemMessage>(R.layout.circle_system_item, myList) {

    override fun convert(helper: MyBaseViewHolder, item: SystemMessage) {
        helper.setText(R.id.mTvTypeName, item.type_name);
        helper.setText(R.id.mTvTitle, item.mes_data.title);
        helper.setText(R.id.mTvSubTitle, item.mes_data.subtitle);
        helper.setText(R.id.mTvStatus, item.status_name);
        //背景处理
        val layout = helper.view.findViewById<RoundLinearLayout>(R.id.mLlBg)
        // Both values are compared as strings, so a row counts as open only when identity is
        // exactly "1" and status is exactly "0".
        if ("1" == item.identity && "0" == item.status) {
            helper.setTextColor(R.id.mTvStatus, Color.parseColor("#D80000"))
            layout.delegate.backgroundColor = Color.parseColor("#ffffff")
            val itemView: View = helper.itemView
            val action = ItemActionHandler(item, this, helper)
            // The click listener is attached only in this branch, so other rows get no handler
            // here.
            ViewUtils.setOnSingleClick(itemView, action)
        } else {
            //灰色
            helper.setTextColor(R.id.mTvStatus, Color.parseColor("#767676"))
            layout.delegate.backgroundColor = Color.parseColor("#f3f5ff")
        }
    }

    class ItemActionHandler(
        private val message: SystemMessage,
        private val adapter: SystemListItemAdapter,
        private val holder: MyBaseViewHolder
    ) :
        () -> Unit {

        override fun invoke() {
            showActions()
        }

        fun showActions() {
            SystemSelectDialog(
                ViewUtils.getActivity(
                    message
                )
            ) { index: Int ->
                when (index) {
                    // Index 0 agrees, index 1 rejects with "reject" and index 2 rejects with
                    // "ignore", while any other index sends nothing. All three requests share the
                    // same success and error callbacks.
                    0 -> adapter.fragment.requestNet(
                        Retrofits.getApi().agreeApply(message.message_id),
                        SuccessRefreshEmitter, true, ErrorToastHandler
                    )
                    1 -> adapter.fragment.requestNet(
                        Retrofits.getApi().rejectApply(message.message_id, "reject"),
                        SuccessRefreshEmitter, true, ErrorToastHandler
                    )
                    2 -> adapter.fragment.requestNet(
                        Retrofits.getApi().rejectApply(message.message_id, "ignore"),
                        SuccessRefreshEmitter, true, ErrorToastHandler
                    )
                }
            }.showPopupWindow()
        }
    }

}
