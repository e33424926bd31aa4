/*
 * Shows a paged list of video rows for a category taken from the fragment arguments. Each video
 * becomes one of two row types, and one random ad row is added when a page has any videos.
 * initialize splits the argument into a type parameter or an event id before the base setup runs.
 * The base class then pages through getData and takes the rows through handData. changeState
 * switches between a login prompt, a follow prompt and a custom header view, and becoming visible
 * or a login event reloads from the first page.
 */
package com.ralrilin.bhty.ui.video

import android.support.v7.widget.RecyclerView
import android.view.View
import com.base.fragment.BaseEasyListFragment
import com.base.util.ViewUtils
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.bean.AdData
import com.ralrilin.bhty.bean.InformationList
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.RaceVideo
import com.ralrilin.bhty.bean.RaceVideoAd
import com.ralrilin.bhty.bean.RaceVideoJJ
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.main_video_content.*

class MainVideoContent : BaseEasyListFragment<MultiBean>(){

    // View states passed to changeState; each one turns on a different set of the login, label and
    // header views.
    companion object {
        const val LOGIN = 0//登录
        const val GOFOCUS = 1//关注
        const val CUSTOM = 2//自定义布局
    }

    private val mList = arrayListOf<MultiBean>()
    // The adapter shares mList, which the base class also gets through getList, so rows passed to
    // handData land in the list the adapter draws.
    private val mAdapter = HomeAdapter(mList,this)
    // Raw argument value; paramsType and eventId are derived from it in initialize, with one of
    // the two left empty.
    private var mType:String = ""
    private var paramsType:String = ""
    private var eventId:String = ""

    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout

    override fun getList(): ArrayList<MultiBean> = mList

    override fun getAdapter(): RecyclerView.Adapter<*> = mAdapter

    override fun getLayoutRes(): Int = R.layout.main_video_content

    override fun getStateView(): StateView? = stateView

    override fun getData(curPage: Int, pageSize: String) {
        // Page size sent to the API as a string, either "4" or "10" depending on mType.
        val currentPage = if(mType == "" || mType == ""){
            "4"
        }else{
            "10"
        }
        // Without login and with an empty mType, no request is made and the else branch clears the
        // list and shows the login prompt.
        if(isLogin() || mType != ""){
            requestNet(
                Retrofits.api().newsList(paramsType, eventId, curPage, currentPage),
                { res ->
                    hasMore = res.hasmore
                    val curList = arrayListOf<MultiBean>()
                    // Loading is ended before parsing, so it also ends when videolist is null and
                    // nothing else runs.
                    loadCompete()
                    res.datas?.videolist?.let {
                        it.forEach {
                            if(mType == "" || mType == ""){
                                curList.add(RaceVideo(it))
                            }else{
                                curList.add(RaceVideoJJ(it))
                            }
                        }

                        // The ad is added only when at least one video arrived, so an empty page
                        // never shows an ad alone.
                        if(curList.isNotEmpty()){
                            if(mType == ""){
                                changeState(CUSTOM)
                            }
                            //加载广告
                            AdData.randomAd?.let {
                                if(mType == "" || mType == ""){
                                    curList.add(RaceVideoAd(it))
                                }else{
                                    // The ad is flagged left and wrapped in a one-element
                                    // InformationList instead of a RaceVideoAd row.
                                    it.left = true
                                    curList.add(InformationList(arrayListOf(it)))
                                }
                            }

                            handData(curList)
                        }else{

                            if(mType == "" || mType == ""){
                                // res.datas cannot be null here because this code runs inside the
                                // let on its videolist.
                                if(res.datas!!.is_attention){
                                    handData(arrayListOf())
                                }else{
                                    //更改为空布局
                                    changeState(GOFOCUS)
                                }
                            }else{
                                handData(arrayListOf())
                            }

                        }
                    }
                },
                false,
                {
                    // Failure callback; it passes true to loadCompete, unlike the success path.
                    loadCompete(true)
                })
        }else{
            loadCompete()
            handData(arrayListOf())
            changeState(LOGIN)
        }
    }

    override fun initialize() {
        // Throws if no arguments bundle was set; a missing "type" key falls back to the default.
        mType = arguments!!.getString("type", "")
        when(mType){
            "", "jj", "", "" -> {
                paramsType = mType
                eventId = ""
            }
            else -> {
                paramsType = ""
                eventId = mType
            }
        }
        // Both request fields are set before the base setup runs.
        super.initialize()
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        setDisableContentWhenRefresh()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if(!isLogin() && paramsType == ""){
            changeState(LOGIN)
        }else{
            llLogin.visibility = View.GONE
        }
        if(paramsType == ""){
            reloadFromStart()
        }
    }

    private fun changeState(state:Int){
        AppLogger.getLogger().info("changeState${state}")
        // All three views are hidden first, so each state shows only what it turns on, and an
        // unknown state leaves all three hidden.
        content1.visibility = View.GONE
        llLogin.visibility = View.GONE
        tvLabel.visibility = View.GONE
        when(state){
            LOGIN -> {
                llLogin.visibility = View.VISIBLE
                tvGoLogin.text = ""
                // The click listener is set again on each call, so the button follows the latest
                // state.
                ViewUtils.setClickListener(tvGoLogin) {
                    MatchNavigator.navigator.goLogin()
                }
            }
            GOFOCUS -> {
                tvLabel.visibility = View.VISIBLE
                llLogin.visibility = View.VISIBLE
                tvGoLogin.text = ""
                ViewUtils.setClickListener(tvGoLogin) {
                    MatchNavigator.navigator.navigateTo(this,1)
                }
            }
            CUSTOM -> {
                content1.visibility = View.VISIBLE
            }
        }
    }

    // Handler for the LoginSuccess event; it reloads from the first page under the same paramsType
    // check as onSupportVisible.
    @Receive("LoginSuccess")
    fun onEvent() {
        if(paramsType == ""){
            reloadFromStart()
        }

    }
}
