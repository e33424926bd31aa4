/*
 * Hosts a two-tab screen with a square page and a message page in a pager, and switches between
 * the pager and a ban panel according to the circle status. The status comes from the server each
 * time the fragment becomes visible. Pushed chat messages of type circle_all_close or
 * circle_all_open also change it, and a close message emits banCircle to other listeners. Handlers
 * for the LoginSuccess and LoginOut events on the Apollo bus move both the tab strip and the pager
 * back to page 0 and then log in to chat. The tab listener only lets a logged-in user reach the
 * message tab.
 */
package com.ralrilin.bhty.ui

import android.support.v4.app.Fragment
import android.view.View
import com.base.fragment.BaseFragment
import com.base.util.UserInfoUtil
import com.base.util.ViewUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.ralrilin.bhty.bean.ResponseData
import com.ralrilin.bhty.bean.TabEntity
import com.ralrilin.bhty.bean.circleStatus
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.ui.friend.MessageFragment
import com.ralrilin.bhty.ui.friend.SquareFragment
import com.ralrilin.bhty.util.HxMethods
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.MyLocalDataUtil
import com.ralrilin.bhty.widget.pop.PopFriendMain
import com.hyphenate.chat.EMMessage
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import kotlinx.android.synthetic.main.main_friend.*

class MainFriend : BaseFragment() {

    // Order matters: index 0 is the square page and index 1 the message page, so a tab position is
    // used directly as the pager index.
    private val mFragments = ArrayList<Fragment>()

    private val mTitles = arrayOf("广场", "消息")
    var mType = ""

    // Read in parallel with mTitles by index, so all three arrays need the same length or building
    // the tabs fails.
    private val mIconSelectIds = intArrayOf(R.drawable.ic_friend_squre, R.drawable.ic_friend_message)
    private val mIconUnselectIds = intArrayOf(R.drawable.ic_friend_squre_un, R.drawable.ic_friend_message_un)
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun getLayoutRes(): Int {
        return R.layout.main_friend
    }

    override fun initialize() {
        hideTitleBar()
        //事件注册总线
        registerEvent()

        mFragments.add(SquareFragment())
        mFragments.add(MessageFragment())

        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]))
        }

        tl_3.setTabData(mTabEntities)
        tl_3.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Only the message tab needs a login; when logged out, both the strip and the
                // pager are set back to 0 so the highlighted tab matches the page shown.
                if (position == 1) {
                    if (MatchNavigator.isLogin()) {
                        vp.currentItem = position
                    } else {
                        tl_3.currentTab = 0
                        vp.currentItem = 0
                    }
                } else {
                    vp.currentItem = position
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })


        vp.setNoScroll(true)
        val titles = ArrayList<String>()
        for (mTitle in mTitles) {
            titles.add(mTitle)
        }
        // The titles list is a copy of mTitles, so the pager's titles follow the tab order.
        vp.adapter = MyPagerAdapter(childFragmentManager, mFragments, titles, null, vp)

        // When logged out a tap does nothing, and while the circle is banned the button is made
        // unclickable.
        ViewUtils.setOnClick(mIvBack) {
            if (MatchNavigator.isLogin()) {
                PopFriendMain(ViewUtils.getActivity(this@MainFriend), this@MainFriend).showPopupWindow(R.id.mIvBack)
            }

        }
        ViewUtils.setOnClick(mIvExplan) {
            MatchNavigator.openExplain(this@MainFriend)
        }
        //申诉
        ViewUtils.setOnClick(mRtGoAppeal) {
            MatchNavigator.openAppeal(this@MainFriend, "isBan")

        }

    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        // A null datas or any status other than "0", for example "1", takes the else branch and
        // shows the pager.
        requestNet(Retrofits.apiService.getCircleStatus(""), { t: ResponseData<circleStatus> ->
            if (t.datas?.circle_status == "0") {
                //0是关闭
                vp.visibility = View.GONE
                mLlBan.visibility = View.VISIBLE
                mIvBack.isClickable = false
            } else {
                vp.visibility = View.VISIBLE
                mLlBan.visibility = View.GONE
                mIvBack.isClickable = true
            }
        })

    }


    /*
    *  处理推送过来的消息判断，以管理员的身份，禁止或开放球友圈。
    * */
    @Receive("RefreshMessage")
    fun eventReceive(messages: List<EMMessage>) {
        // Only messages whose recipient equals the stored chat user id count; a missing type
        // attribute defaults to empty and matches neither case.
        for (message in messages) {
            //只处理发给自己的消息
            if (UserInfoUtil.getInstance().chatUserId == message.to) {
                when (message.getStringAttribute("type", "")) {
                    "circle_all_close" -> {
                        // Sets the same views as a status of "0" from the server, so both paths
                        // leave the screen in one state.
                        vp.visibility = View.GONE
                        mLlBan.visibility = View.VISIBLE
                        mIvBack.isClickable = false
                        ToastUtils.showShort("您已被管理员限制球友圈功能")
                        //通知我的页面发生改变
                        Apollo.emit("banCircle")
                    }
                    "circle_all_open" -> {
                        // Opening the circle emits no event, unlike closing it.
                        vp.visibility = View.VISIBLE
                        mLlBan.visibility = View.GONE
                        mIvBack.isClickable = true
                    }
                }
            }
        }
    }

    /*
    * 登录成功后回到第一页，并登录环信。
    * */
    @Receive("LoginSuccess")
    fun loginSuccess() {
        // The pager and the tab strip are both reset so the highlighted tab stays in step with the
        // page.
        vp.currentItem = 0
        tl_3.currentTab = 0

        //登录环信
        HxMethods.HxTrueLogin(UserInfoUtil.getInstance().chatUserId, UserInfoUtil.getInstance().chatUserPwd)

    }

    /*
   * 退出账号回到首页。
   * */
    @Receive("LoginOut")
    fun loginOut() {
        // The user lands on the square page because the message tab now needs a login.
        vp.currentItem = 0
        tl_3.currentTab = 0
        //检测环信账号
        requestNet(Retrofits.apiService.getEasemobInfo(
            MyLocalDataUtil.getInstance().deviceToken), {
            //用返回的环信账号登录并保存
            HxMethods.HxTrueLogin(it.username, it.password, {
                // The returned account is stored only inside the login callback.
                UserInfoUtil.getInstance().chatUserId = it.username
                UserInfoUtil.getInstance().chatUserPwd = it.password
            })
        }, false)
    }

}
