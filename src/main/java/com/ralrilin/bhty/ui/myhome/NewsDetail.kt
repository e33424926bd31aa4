/*
 * Shows football and basketball news as two HomeNews pages in a ViewPager with a tab bar. The page
 * title comes from the "type" argument. Each page gets its own "type" of "2" or "3" and is passed
 * the parent's type as "type1".
 */
package com.ralrilin.bhty.ui.myhome

import android.support.v4.app.Fragment
import android.view.WindowManager
import com.base.fragment.BaseFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter1
import com.ralrilin.bhty.bean.TabEntity
import kotlinx.android.synthetic.main.home_news.*
import org.jetbrains.anko.bundleOf

class NewsDetail : BaseFragment() {

    var nowIndex: Int = 0
    private var mTabEntities = ArrayList<CustomTabEntity>()
    private var mFragments = ArrayList<Fragment>()
    private var newsType: String = ""
    override fun getLayoutRes(): Int = R.layout.home_news


    override fun initialize() {
        // The caller must supply arguments or the !! throws. A missing "type" key falls back to
        // "".
        newsType = arguments!!.getString("type", "")
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Only "1" selects the first title. Any other value, including the "" fallback, selects
        // the second.
        if ("1" == newsType) {
            setPageTitle("赛事专题")
        } else {
            setPageTitle("每日精选")
        }
        registerEvent()
        initViewPage()
    }

    /**
     * Replaced in initViewPage. The title order must match mFragments: index 0, football, is type
     * "2" and index 1, basketball, is type "3".
     */
    private var mTitles = arrayListOf("")
    private fun initViewPage() {
        mTitles = arrayListOf("足球", "篮球")

        mFragments.add(
            HomeNews().apply {
                arguments = bundleOf("type" to "2", "type1" to newsType)
            }
        )
        mFragments.add(
            HomeNews().apply {
                arguments = bundleOf("type" to "3", "type1" to newsType)
            }
        )

        mTitles.indices.forEach { index ->
            mTabEntities.add(TabEntity(mTitles[index]))
        }
        tl.setTabData(mTabEntities)

        vp.adapter = MyPagerAdapter1(
            childFragmentManager!!,
            mFragments,
            mTitles.toList(),
            tl,
            vp
        )
        // A limit of 2 covers both pages, so neither page is destroyed when the user switches
        // tabs.
        vp.offscreenPageLimit = 2

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
