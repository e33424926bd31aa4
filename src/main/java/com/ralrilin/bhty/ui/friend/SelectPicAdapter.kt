/*
 * Binds picture rows where the last position normally shows the add placeholder and earlier
 * positions show their picture path. Every row reports its adapter position to onClick when
 * clicked.
 */
package com.ralrilin.bhty.ui.friend

import android.view.View
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.clicks
import com.ralrilin.bhty.R

class SelectPicAdapter(myList: ArrayList<String>, var fragment: BaseFragment, var onClick: (position: Int) -> Unit)
    : BaseRecyclerAdapter<String>(R.layout.circle_sendpost_pic_item, myList) {

    override fun convert(helper: MyBaseViewHolder, item: String?) {
        when (itemCount) {
            1 -> helper.showPlaceholderImage(R.id.mIvAdd, R.drawable.add)
            // With 4 rows, positions 0 to 2 show their pictures and position 3 is set GONE, so no
            // add slot shows.
            4 -> {
                if (helper.getLayoutPosition() == itemCount - 1) {
                    helper.getView().setVisibility(View.GONE)
                } else {
                    helper.showPlaceholderImage(R.id.mIvAdd, item)
                }
            }
            else -> if (helper.getLayoutPosition() == itemCount - 1) {
                helper.showPlaceholderImage(R.id.mIvAdd, R.drawable.add)
            } else {
                helper.showPlaceholderImage(R.id.mIvAdd, item)
            }
        }

        // adapterPosition is read at click time, not at bind time.
        helper.itemView.clicks {
            onClick(helper.adapterPosition)
        }
    }
}
