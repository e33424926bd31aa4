/*
 * Shows one tab of a paged video list, chosen by the "type" argument, inside a refreshable
 * RecyclerView driven by the base list fragment. initialize splits that argument into either a
 * request type or an event id. getData fetches a page from newsList, wraps each video in a row
 * bean, may append one random ad, and passes the rows to the base class through handData.
 * changeState swaps between the login prompt, the follow prompt and the custom content pane.
 * Becoming visible or receiving LoginSuccess reloads some tabs, and views looked up by
 * findViewById2 are cached until the view is destroyed.
 */
package com.ralrilin.bhty.ui.video

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.base.fragment.BaseEasyListFragment
import com.base.util.onClick
import com.base.widget.StateView
import com.flyco.roundview.RoundTextView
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
import java.util.ArrayList
import java.util.HashMap

class VideoContent : BaseEasyListFragment<MultiBean>() {
    /**
     * State codes for changeState, where LOGIN shows the login prompt, GOFOCUS shows the label and
     * a button to the follow screen, and CUSTOM reveals content1.
     */
    companion object {
        const val GOFOCUS = 1
        const val LOGIN = 0
        const val CUSTOM = 2
    }

    override fun getLayoutRes(): Int {
        return R.layout.main_video_content
    }

    override fun getRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.rvCustom)
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout {
        return requireView().findViewById(R.id.refreshLayout)
    }

    override fun getList(): ArrayList<MultiBean> {
        return mList
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return mAdapter
    }

    override fun getStateView(): StateView? {
        return findViewById2(R.id.stateView) as StateView?
    }

    private val mList = ArrayList<MultiBean>()
    /**
     * The adapter is built over the same mList instance that getList returns, so rows the base
     * class puts in the list are the ones the adapter draws.
     */
    private val mAdapter = HomeAdapter(mList, this)
    /**
     * mType keeps the raw argument, while initialize copies it into exactly one of paramsType or
     * eventId and clears the other.
     */
    private var mType = ""
    private var paramsType = ""
    private var eventId = ""

    /**
     * The page size sent comes from mType rather than from pageSize, which is 4 for the types in
     * the first branch and 10 for all others.
     */
    override fun getData(curPage: Int, pageSize: String) {


        val size = when (mType) {
            "", "" -> "4"
            else -> "10"
        }

        // Without a login this tab shows the login prompt instead of loading
        if (!isLogin() && mType == "") {
            loadCompete()
            handData(ArrayList())
            changeState(LOGIN)
        } else {
            requestNet(Retrofits.getApi().newsList(paramsType, eventId, curPage, size), {
                // hasMore is set before the rows are handled, so the base class knows whether
                // another page can be requested.
                hasMore = it.hasmore
                loadCompete()
                val videoList = ArrayList<MultiBean>()
                // If the response has no videolist, handData is not called and only loadCompete
                // runs, so the shown list is left as it was.
                it.datas?.videolist?.let { list ->
                    for (item in list) {
                        if (mType == "" || mType == "") videoList.add(RaceVideo(item)) else videoList.add(
                            RaceVideoJJ(item)
                        )
                    }
                    if (videoList.isNotEmpty()) {
                        if (mType == "") changeState(CUSTOM)
                        // At most one ad is added, at the end of the page, so 4 videos plus an ad
                        // give 5 rows.
                        val randomAd = AdData.getRandomAd()
                        if (randomAd != null) {
                            when (mType) {
                                "", "" -> {
                                    videoList.add(RaceVideoAd(randomAd))
                                }
                                else -> {
                                    // Other tabs wrap the ad in an InformationList with left set,
                                    // instead of using a RaceVideoAd row.
                                    randomAd.left = true
                                    videoList.add(InformationList(arrayListOf(randomAd)))
                                }
                            }
                        }
                        handData(videoList)
                    } else {
                        // For an empty page in the first-branch tabs, is_attention decides between
                        // showing an empty list and showing the follow prompt, and the prompt path
                        // skips handData. The !! runs only inside datas?.let, where datas is
                        // non-null.
                        when (mType) {
                            "", "" -> {
                                if (it.datas!!.`is_attention`) {
                                    handData(ArrayList())
                                } else {
                                    changeState(GOFOCUS)
                                }
                            }
                            else -> {
                                handData(ArrayList())
                            }
                        }
                    }
                }
            }, false, onError = { loadCompete(true) })
        }
    }

    override fun initialize() {
        // arguments!! throws if the fragment was created without an arguments bundle.
        mType = arguments!!.getString("type", "")
        when (mType) {
            "", "jj", "", "" -> {
                paramsType = mType
                eventId = ""
            }
            else -> {
                paramsType = ""
                eventId = mType
            }
        }
        super.initialize()
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        setDisableContentWhenRefresh()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Login is checked again each time the tab becomes visible, and the login pane is hidden
        // when it no longer applies.
        if (!isLogin() && paramsType == "") {
            changeState(LOGIN)
        } else {
            requireView().findViewById<LinearLayout>(R.id.llLogin).visibility = View.GONE
        }
        if (paramsType == "") reloadFromStart()
    }

    /**
     * All three panes are hidden first and then one is shown, so an unknown state leaves
     * everything hidden. Each call sets the button text and click listener again.
     */
    private fun changeState(state: Int) {
        AppLogger.getLogger().info("changeState$state")
        requireView().findViewById<View>(R.id.content1).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llLogin).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvLabel).visibility = View.GONE
        when (state) {
            LOGIN -> {
                requireView().findViewById<LinearLayout>(R.id.llLogin).visibility =
                    View.VISIBLE
                requireView().findViewById<RoundTextView>(R.id.tvGoLogin).text = ("")
                requireView().findViewById<RoundTextView>(R.id.tvGoLogin)
                    .onClick { MatchNavigator.openLogin() }
            }
            GOFOCUS -> {
                // GOFOCUS reuses the login pane and its button and adds the label, and the button
                // opens the follow screen with 1.
                requireView().findViewById<TextView>(R.id.tvLabel).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llLogin).visibility =
                    View.VISIBLE
                requireView().findViewById<RoundTextView>(R.id.tvGoLogin).text = ("")
                requireView().findViewById<RoundTextView>(R.id.tvGoLogin)
                    .onClick { MatchNavigator.openFocus(this, 1) }
            }
            CUSTOM -> {
                requireView().findViewById<View>(R.id.content1).visibility = View.VISIBLE
            }
        }
    }

    @Receive("LoginSuccess")
    fun onEvent() {
        if (paramsType == "") reloadFromStart()
    }

    private var viewCache: HashMap<Int, View?>? = null

    // Looks a view up by id and caches it until the view is destroyed
    fun findViewById2(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var contentView = viewCache!![id]
        if (contentView == null) {
            // A missing root view returns null without caching. A null lookup result is stored but
            // still misses next time, so the lookup is tried again.
            contentView = view ?: return null
            contentView = contentView.findViewById(id)
            viewCache!![id] = contentView
        }
        return contentView
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after the view is destroyed, so a recreated view never gets views
        // from the old hierarchy.
        clearViewCache()
    }
}
