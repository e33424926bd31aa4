/*
 * Builds a season-aware data screen for one event: the first time it becomes visible, after a 500
 * ms delay, it fetches that event's seasons, falls back to the locally cached list on failure,
 * then builds a tab pager of child fragments, one per competition category. The selected season is
 * emitted as a "ChangeSeason" event and recorded in the shared seasonMap keyed by event id. The
 * picker lets the user switch seasons. initialize must run first, because it reads eventId and
 * sportType from the arguments and preloads the cached seasons.
 */
package com.ralrilin.bhty.ui.data

import android.os.Handler
import android.support.v4.app.Fragment
import com.base.fragment.BaseFragment
import com.base.util.onSingleClickNew
import com.bigkoo.pickerview.OptionsPickerView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.ralrilin.bhty.bean.SelectTimeBean
import com.ralrilin.bhty.config.Competition
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.AppMethods
import com.ralrilin.bhty.util.MyLocalDataUtil
import com.ralrilin.bhty.util.UserMethods
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import kotlinx.android.synthetic.main.main_data_content.*
import org.jetbrains.anko.bundleOf

/**
 * 资料Fragment
 *
 */
class MainDataContent : BaseFragment() {

    companion object {
        /**
         * Shared by every instance and keyed by eventId, it holds the currently selected season
         * and is written by initData and onEvent1.
         */
        var seasonMap = HashMap<String, SelectTimeBean>()
    }

    private var pickerView: OptionsPickerView<SelectTimeBean>? = null
    /**
     * Filled from the local cache in initialize and reloaded from the cache after a successful
     * fetch.
     */
    private lateinit var optionsTime: ArrayList<SelectTimeBean>

    private val mFragments = arrayListOf<Fragment>()

    /**
     * 赛事id, 用于加载对应的赛季数据
     */
    private var eventId = ""


    private var sportType = ""

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The list is empty before the first load or after onDestroyView, so the fetch runs once
        // per view, not on every visibility change.
        if (mFragments.isEmpty()) {
            Handler().postDelayed({
                getSeasonData2()
            }, 500)
        }
    }

    override fun initialize() {
        // The !! throws if the fragment was created without arguments.
        eventId = arguments!!.getString("type", "")
        sportType = arguments!!.getString("type1", "")
        hideTitleBar()
        registerEvent()
        hideStatusBar()
        optionsTime = MyLocalDataUtil.getInstance().getSeasonData(eventId)
    }

    private fun getSeasonData2() {
        requestNet(
            Retrofits.getApi().getSeason(eventId),
            {
                //数量不一致时更新本地赛季数据
                if (MyLocalDataUtil.getInstance().getSeasonData(eventId).size != it.size) MyLocalDataUtil.getInstance().saveSeasonData(it, eventId)
                // The cache is re-read rather than using the response, so when the counts match,
                // the cached list is kept.
                optionsTime = MyLocalDataUtil.getInstance().getSeasonData(eventId)
                initData()
            },
            isReady,
            {
                // On failure, the tabs are built from the cached list loaded in initialize.
                initData()
            })
    }

    private fun initData() {
        //加载与赛季相关
        AppLogger.getInstance().info("加载:${sportType}  ${eventId}")
        // Clearing first stops tabs from being duplicated if initData runs again.
        mFragments.clear()
        //标记赛事及最近赛季
        optionsTime.forEachIndexed { index, selectTimeBean ->
            selectTimeBean.flag = eventId
            // Only the first entry in the list is marked as the recent season.
            if (index == 0) {
                selectTimeBean.recent = true
            }
        }

        val title = ArrayList<Any>()
        val baseType = UserMethods.getEventName(sportType, eventId)
        val cl = UserMethods.getSportName(sportType)
        //设置文本
        when (baseType) {
            "亚冠", "中甲", "中超", "世界杯" -> {
                optionsTime.forEach {
                    it.text = it.id
                }
            }
            else -> {
                optionsTime.forEach {
                    it.text = it.id
                }
            }
        }

        // For basketball, the JFB category is dropped; for any other sport, RANK is dropped.
        val competitions = if (cl == "篮球") {
            Competition.values()
                .filter { it.content != Competition.JFB.content }
                .toMutableList()
        } else {
            Competition.values()
                .filter { it.content != Competition.RANK.content }
                .toMutableList()
        }
        // With no seasons or no view, no tabs or picker are set up.
        if (optionsTime.isNotEmpty() && tvTime != null) {
            tvTime.text = optionsTime[0].text
            Apollo.emit("ChangeSeason", optionsTime[0])
            seasonMap[eventId] = optionsTime[0]
            //初始化子fragment
            competitions.forEach {
                //初始化fragment
                mFragments.add(MainDataContentContent().apply {
                    arguments = bundleOf("type2" to it.content, "type1" to sportType, "type" to eventId)
                })

            }
            //设置标题与页面
            vp2.adapter =
                MyPagerAdapter(
                    childFragmentManager,
                    mFragments,
                    competitions.map { it.content },
                    tl2,
                    vp2
                )
            tl2.setViewPager(vp2)
            // Keeps up to five pages on each side alive instead of recreating them.
            vp2.offscreenPageLimit = 5
            //初始化可选赛程
            rlTime.onSingleClickNew {
                clearPicker()
                // The picker is built once and reused, bound to the optionsTime list at that
                // moment.
                if (pickerView == null) {
                    var optionlist = arrayListOf<SelectTimeBean>()
                    pickerView = AppMethods.createOptionsPicker(mContext, optionsTime) { option ->
                        tvTime.text = option.text
                        Apollo.emit("ChangeSeason", option)

                    }
                }
                pickerView?.show()
            }
        }

    }

    @Receive("ChangeSeason")
    fun onEvent1(data: SelectTimeBean) {
        // Seasons were flagged with their eventId in initData, so events from other event screens
        // are ignored.
        if (data.flag == eventId) {
            seasonMap[eventId] = data
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the list lets onSupportVisible rebuild the tabs when the view is recreated.
        mFragments.clear()
    }

    override fun getLayoutRes(): Int {
        return R.layout.main_data_content
    }
}
