/*
 * Binds MultiBean rows into a chat room RecyclerView, picking one layout per row from each bean's
 * multiType. The init block maps types 2, 201 and 202 to layouts. convert then sends each bound
 * holder by that type either to a helper object or, for the room header, to an animation. Rows of
 * type 2 or 201 pass frg with !!, so frg must be non-null before they bind.
 */
package com.ralrilin.bhty.adapter

import android.annotation.SuppressLint
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.chat.ChatSingleTextItem
import com.ralrilin.bhty.adapter.ui.home.HomeDivider
import com.ralrilin.bhty.bean.MultiBean

/**
 * 聊天室 适配器
 */
class ChatMultiAdapter(mList: List<MultiBean>, var frg: BaseFragment? = null) : BaseMultiRecyclerAdapter<MultiBean>(mList) {

    init {

        multiTypeDelegate = object : MultiTypeDelegate<MultiBean>() {
            override fun getItemType(entity: MultiBean): Int {
                return entity.multiType
            }
        }

        multiTypeDelegate
                .registerItemType(2, R.layout.divider_10dp_padding)
                .registerItemType(201, R.layout.chat_single_text)
                .registerItemType(202, R.layout.chat_room_top)
    }

    @SuppressLint(value = ["SetTextI18n"])
    override fun convert(helper: MyBaseViewHolder, item: MultiBean) {
        try {
            // The holder's view type is the value getItemType returned for this item, so it
            // matches a type registered in init.
            when (helper.itemViewType) {

                // 分割线
                2 -> HomeDivider(helper, item, mContext, frg!!)

                // 单条文字
                201 -> ChatSingleTextItem(helper, item, mContext, frg!!)

                // 聊天室顶部
                202 -> {
                    // 创建一个动画
                    val icon = helper.view.findViewById<ImageView>(R.id.chat_room_top_hide)
                    // The animation is started on every bind, so it restarts whenever the header
                    // row is rebound.
                    icon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha) as AlphaAnimation)
                }

                else -> {
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // Any failure while binding a row is only printed, so the row stays as inflated and
            // the rest of the list keeps binding.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
