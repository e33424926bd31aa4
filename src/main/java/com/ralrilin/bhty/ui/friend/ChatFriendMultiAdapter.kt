/*
 * Recycler adapter that picks each row's layout from the item's multiType value. Only type 203 is
 * registered, mapped to the friend text layout, and convert passes those rows to
 * FriendChatTextItem with the context and fragment.
 */
package com.ralrilin.bhty.ui.friend

import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean

class ChatFriendMultiAdapter(
	mList: List<MultiBean>,
	var frg: BaseFragment? = null
) : BaseMultiRecyclerAdapter<MultiBean>(mList) {

	init {
		multiTypeDelegate = object :MultiTypeDelegate<MultiBean>() {
			override fun getItemType(entity: MultiBean): Int {
				return entity.multiType
			}
		}
		multiTypeDelegate
			.registerItemType(203,R.layout.chat_friend_text)
	}

	override fun convert(helper: MyBaseViewHolder, item: MultiBean) {
		when (helper.itemViewType) {
			// frg!! needs a fragment passed to the constructor whenever a 203 row is bound; other
			// types are not bound.
			203 ->FriendChatTextItem(helper,item,mContext,frg!!)

		}

	}






}
