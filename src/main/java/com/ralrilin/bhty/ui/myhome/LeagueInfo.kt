/*
 * Shows one event as a tabbed pager with a schedule tab and a data tab, plus a news tab when the
 * has_news argument is "1". initialize reads the event and sport from arguments, sets the title
 * and builds the pages. A received "CourseEmpty" event jumps to the data tab.
 */
package com.ralrilin.bhty.ui.myhome

import android.support.v4.app.Fragment
import android.view.WindowManager
import com.base.fragment.BaseFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.ralrilin.bhty.ui.data.MainDataContent
import com.ralrilin.bhty.ui.match.MatchGameContent
import com.lorsalix.apollo.core.annotations.Receive
import kotlinx.android.synthetic.main.home_news_fragment.*
import org.jetbrains.anko.bundleOf

/*
*
* 赛事详情
*
* */

class LeagueInfo : BaseFragment() {

  override fun onDestroyView() {
    super.onDestroyView()

  }

  override fun getLayoutRes(): Int = R.layout.home_news_fragment

  var nowIndex = 0
  private var toEnd = false
  private var mTitles: Array<String> = arrayOf("")
  private val mTabEntities = ArrayList<CustomTabEntity>()
  private val mFragments = ArrayList<Fragment>()

  var evenId = ""
  var evenName = ""
  var sportId = ""
  var sportName = ""
  var has_news = "0"


  override fun initialize() {
    evenId = arguments!!.getString("type", "")
    evenName = arguments!!.getString("type1", "")
    sportId = arguments!!.getString("type2", "")
    sportName = arguments!!.getString("type3", "")
    has_news = arguments!!.getString("typ4", "")
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    setPageTitle(evenName)
    registerEvent()
    initViewPage()
  }


  private fun initViewPage() {
    val matchGameContent = MatchGameContent()
    // Each child uses its own keys: here sportName goes under "type", evenId under "type2" and
    // sportId under "type3".
    matchGameContent.arguments = bundleOf("type" to sportName, "type2" to evenId, "type3" to sportId)
    mFragments.add(matchGameContent)
    val mainDataContent = MainDataContent()
    mainDataContent.arguments = bundleOf("type" to evenId, "type1" to sportId)
    mFragments.add(mainDataContent)
    // With "0" there are two titles, and with "1" a third title and a HomeGameNews page are added.
    // The titles must stay in the same order as mFragments.
    when (has_news) {
      "0" -> {
        mTitles = arrayOf("比赛赛程", "赛事数据")
      }
      "1" -> {
        mTitles = arrayOf("比赛赛程", "赛事数据", "赛事资讯")
        val homeGameNews = HomeGameNews()
        homeGameNews.arguments = bundleOf("type" to sportName, "id" to evenId, "type1" to sportId)
        mFragments.add(homeGameNews)
      }
    }
    vp.adapter = MyPagerAdapter(childFragmentManager!!, mFragments, mTitles.toList(), tl, vp, { _, _ -> })
    // This keeps up to three pages on each side of the current one alive, so none of the at most
    // three tabs is rebuilt when switching.
    vp.offscreenPageLimit = 3
    tl.setViewPager(vp, mTitles)
  }

  @Receive("CourseEmpty")
  fun EventToMatchData() {
    vp.currentItem = 1
    toEnd = true
  }


}
