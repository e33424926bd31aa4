/*
 * A home-screen fragment with two fixed tabs in a non-swipeable pager, an invite button, a
 * back-to-top button and a one-time guide over the tab bar. initialize hides the title bar,
 * registers events, asks the server for a task status that decides the invite button's visibility,
 * then builds the tabs and pager. Apollo events connect it to other screens: "GOTOP" goes out on
 * the back-to-top click, "引导页" goes out when the guide shows, and "引导页结束" comes in to allow the
 * guide.
 */
package com.ralrilin.bhty.ui

import android.support.v4.app.Fragment
import android.view.View
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.base.util.UserInfoUtil
import com.base.util.setOnClick
import com.flyco.tablayout.listener.CustomTabEntity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.SegmentPagerAdapter
import com.ralrilin.bhty.bean.ResponseData
import com.ralrilin.bhty.bean.SportBean
import com.ralrilin.bhty.bean.Task
import com.ralrilin.bhty.bean.TabEntity
import com.ralrilin.bhty.net.ApiRequests
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.ui.home.MainMyHomeCollect
import com.ralrilin.bhty.ui.home.MainMyHomeContentNew
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import kotlinx.android.synthetic.main.main_myhome.*
import org.jetbrains.anko.bundleOf

class MainMyHome : BaseFragment() {
    
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mFragments = ArrayList<Fragment>()
    var mList: ArrayList<SportBean> = ArrayList()
    /**
     * Set only by event(); the guide in onSupportVisible waits for it.
     */
    var isEnd = false

    override fun getLayoutRes(): Int = R.layout.main_myhome

    override fun initialize() {
        hideTitleBar()
        registerEvent()

        initTask()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun initTask() {
        //查询任务状态，决定是否显示邀请按钮
        requestNet(ApiRequests.getTaskItem(Retrofits.Indexs(), "61"), onNext = { respond: ResponseData<Task> ->
            with(respond.datas!!) {
                // Any status other than "0" or "1" leaves ivInvite as the layout set it.
                when (task_status) {
                    "0" -> {
                        ivInvite.visibility = View.GONE
                    }
                    "1" -> {
                        ivInvite.visibility = View.VISIBLE

                        ivInvite.setOnClick {
                            // A logged-out click only shows a toast; a logged-in click sends the
                            // task request and hides the button once it succeeds.
                            if (UserInfoUtil.getInstance().isLoggedIn) {
                                UserInfoUtil.getInstance().userKey
                                requestNet(ApiRequests.doTask(Retrofits.Indexs(), "4"), onNext = { result: ResponseData<String> ->
                                    ivInvite.visibility = View.GONE
                                }, showLoading = true)
                            } else {
                                ToastUtils2.toast("请先登录")
                            }
                        }
                    }
                }
            }
        }, onError = { error -> }, showLoading = false)
    }

    fun initData() {

        val bean = SportBean().apply {
            sport_id = "10001"
            sport_name = "推荐"
        }
        mList.add(bean)
        mList.add(SportBean().apply {
            sport_id = "10002"
            sport_name = "关注"
        })

        mList.forEach {
            mTabEntities.add(TabEntity(it.sport_name))
        }
        val mTitles = ArrayList<String>()
        mList.forEach {
            mTitles.add(it.sport_name)
        }


        // Only the first tab gets a "type" argument, "10001", taken from the first bean; the
        // second fragment is created without one.
        mFragments.add(MainMyHomeContentNew().apply {
            arguments = bundleOf("type" to bean.sport_id)
        })
        mFragments.add(MainMyHomeCollect())
        // Titles and fragments are added in the same order, so tab 0 pairs with
        // MainMyHomeContentNew and tab 1 with MainMyHomeCollect.
        tl3.setTabData(mTitles.toTypedArray())

        vp3.setNoScroll(true)
        // The callback shows iv_ToTop when pageState is 0 and hides it for any other value.
        vp3.adapter = SegmentPagerAdapter(childFragmentManager!!, mFragments, mTitles, tl3, vp3){ position,pageState ->
            when(pageState){
                0 -> iv_ToTop.visibility = View.VISIBLE
                else -> iv_ToTop.visibility = View.GONE
            }
        }
        vp3.offscreenPageLimit = 1

        iv_ToTop.setOnClick{
            // Sent to whatever handles "GOTOP"; this fragment does not scroll anything itself.
            Apollo.emit("GOTOP")
        }


    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Local, so it resets on each visible call; it makes one guide shown here emit "引导页" once,
        // even if onShowed fires again.
        var showOnce = true
        // Both flags must be true, so no guide appears before "引导页结束" has been received.
        if (isReady && isEnd) {
            NewbieGuide.with(this)
                .setLabel("infoGame1")
                .addGuidePage(
                    GuidePage()
                        .addHighLight(tl3)
                        .setLayoutRes(R.layout.guide_layout_info_1)

                ).setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller?) {
                        if (showOnce) {
                            Apollo.emit("引导页")
                            showOnce = false
                        }
                    }

                    override fun onRemoved(controller: Controller?) {
                    }
                })
                .show()
        }
    }

    @Receive("引导页结束")
    fun event() {
        // Takes effect the next time onSupportVisible runs.
        isEnd = true
    }

}
