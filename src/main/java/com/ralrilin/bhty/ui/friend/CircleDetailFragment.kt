/*
 * Shows one circle's detail screen. It reads the circle name, id, chat room id and identity from
 * the fragment arguments, records a click time and checks the circle's ban status over the
 * network. It then hosts message, member and post child fragments in a pager driven by a tab bar.
 * Ban state switches the chat input on or off through setUserBan, called both from the status
 * reply and from the "禁言"/"解除禁言" handlers, while "banCircle" closes the screen. The companion
 * fields hold static values that the invite helpers read.
 */
package com.ralrilin.bhty.ui.friend

import android.support.v4.app.Fragment
import android.text.InputType
import android.view.View
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils.getActivity
import com.base.util.ViewUtils.setOnClick
import com.base.widget.ViewHeightAdjuster
import com.flyco.roundview.RoundLinearLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.ralrilin.bhty.bean.TabEntity
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppSettings
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.Utils
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import kotlinx.android.synthetic.main.circle_detail_fragment.*
import org.jetbrains.anko.bundleOf

class CircleDetailFragment : BaseFragment() {
    private val mFragments = ArrayList<Fragment>()
    private val titles = arrayOf("消息", "球友", "帖子")
    /**
     * Only the value "0" keeps the send button hidden; every other value, including the empty
     * default, shows it.
     */
    private var identity = ""
    private val tabEntities = ArrayList<CustomTabEntity>()

    override fun getLayoutRes(): Int = R.layout.circle_detail_fragment

    override fun initialize() {
        hideTitleBar()
        registerEvent()
        ViewHeightAdjuster.attach(getActivity(this).findViewById(android.R.id.content))
        // Requires arguments. The result goes into a companion field that all instances share, so
        // the last fragment to initialize sets the invite title.
        mTitle = arguments!!.getString("CircleName")
        mTvCircleName.text = arguments!!.getString("CircleName").toString()
        Utils.initBackButton(mIvBack)
        setOnClick(mIvBack) { onBackPressed() }
        // Must be set before the requests and child bundles below, which all read mId rather than
        // the argument.
        mId = arguments!!.getString("id")
        val ChatRoomId = arguments!!.getString("ChatRoomId")
        requestNet(Retrofits.getApi().updateLastCilckTime(mId), {
        })
        // A missing "isIdentity" falls back to "", which is not "0", so such a caller still sees
        // the send button.
        identity = arguments!!.getString("isIdentity", "")
        AppSettings.saveIdentity(identity)
        if (identity != "0") {
            mIvSend.visibility = View.VISIBLE
        }
        //群组状态（1：禁言）
        requestNet(Retrofits.getApi().getCircleStatus(mId), {
            // Only the exact string "1" bans. If datas is null, the safe call yields null, the
            // comparison is false and the input stays unchanged.
            if (it.datas?.circle_status == "1") {
                setUserBan(true)
            }
        })
        setOnClick(mIvSend) { MatchNavigator.openSendPage(this, arguments!!.getString("id"), identity) }
        mFragments.add(CircleMessageFragment().apply {
            arguments = bundleOf("id" to mId, "ChatRoomId" to ChatRoomId, "isIdentity" to identity)
        })

        mFragments.add(CircleDetailFriendFragment().apply {
            arguments = bundleOf("id" to mId, "ChatRoomId" to ChatRoomId)
        })

        mFragments.add(CircleDetailPostFragment().apply {
            arguments = bundleOf("id" to mId, "ChatRoomId" to ChatRoomId)
        })
        vp.adapter = MyPagerAdapter(
            childFragmentManager,
            mFragments,
            titles.toList(),
            null,
            vp
        )
        vp.setNoScroll(true)
        // With three pages, a limit of 3 keeps every child fragment alive when tabs switch.
        vp.offscreenPageLimit = 3
        //关联TabLayout和ViewPager
        for (index in titles.indices) {
            tabEntities.add(TabEntity(titles[index]))
        }
        tl_3.setTabData(tabEntities)
        tl_3.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        setOnClick(mIvSetting) { MatchNavigator.openCircleSetting(this, arguments!!.getString("id")) }
    }

    /**
     * For true, TYPE_NULL plus no focus stops typing and the send, emoji and info views are
     * hidden. For false, multi-line text input is restored and focus is requested, and mIvSend
     * returns only when identity is not "0".
     */
    private fun setUserBan(flag: Boolean) {
        if (flag) {
            commentChatRoom.edtContent.hint = "您已经被禁言"
            commentChatRoom.edtContent.isFocusable = false
            commentChatRoom.edtContent.inputType =
                InputType.TYPE_NULL
            commentChatRoom.imgSend.visibility = View.GONE
            commentChatRoom.imgEmoji.visibility = View.GONE
            commentChatRoom.findViewById<RoundLinearLayout>(R.id.mLlSendInfo).visibility = View.GONE
            commentChatRoom.hideExtendMenuContainer()
            mIvSend.visibility = View.GONE
        } else {
            commentChatRoom.edtContent.hint = ""
            commentChatRoom.edtContent.isFocusable = true
            commentChatRoom.edtContent.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            commentChatRoom.edtContent.isFocusableInTouchMode = true
            commentChatRoom.edtContent.requestFocus()
            commentChatRoom.imgSend.visibility = View.VISIBLE
            commentChatRoom.imgEmoji.visibility = View.VISIBLE
            if (identity != "0") {
                mIvSend.visibility = View.VISIBLE
            }
        }
    }

    @Receive("禁言")
    fun onBanReceived() {
        setUserBan(true)
    }

    @Receive("解除禁言")
    fun onUnbanReceived() {
        setUserBan(false)
    }

    @Receive("banCircle")
    fun onBanCircle() {
        // Leaves the screen instead of changing the input state.
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends this fragment's own circle id from its arguments.
        Apollo.emit("ClearRed", arguments!!.getString("id"))
    }

    companion object {
        /**
         * These are static, so they keep the last initialized circle's values after that fragment
         * is destroyed.
         */
        var mTitle = ""
        var mId = ""

        /** The invite card shows the circle's name and id. */
        fun getInviteTitle() = mTitle

        fun getInviteContent() = mId
    }
}
