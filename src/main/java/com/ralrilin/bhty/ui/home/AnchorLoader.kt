/*
 * Handles the anchor list result for the home page and then chains two more requests: first the
 * news list, which is split into a banner block and a notice block, then the match list for the
 * page after curPage. Every block is written into content's shared top data list, so the order of
 * the adds decides the order of the blocks above the matches.
 */
package com.ralrilin.bhty.ui.home

import com.ralrilin.bhty.bean.AdData
import com.ralrilin.bhty.bean.AdList
import com.ralrilin.bhty.bean.AnchorBean
import com.ralrilin.bhty.bean.InformationList
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.bean.UserList
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.AppMethods

internal class AnchorLoader(
    private val content: MainHomeContent,
    private val curPage: Int,
) : Function1<ArrayList<AnchorBean>, Unit> {

    // region 主页-获取主播列表
    override fun invoke(result: ArrayList<AnchorBean>) {
        // An empty anchor result adds no block, but the news request below still runs.
        if (result.isNotEmpty()) {
            content.getTopData().add(UserList(result))
        }
        // endregion
        // region 获取公告新闻数据
        content.requestNet(
            Retrofits.api().newsList("", "", 1, ""),
            { data ->
                // 轮播图
                val bannerData = data.datas!!.newslist
                // The counter advances for every item, so only indices 0 to 4 are kept and the
                // rest of the list is walked but skipped.
                var index = 0
                val adList = ArrayList<NewBean>()
                bannerData.forEach {
                    if (index < 5)
                        adList.add(it)
                    index++
                }
                if (adList.isNotEmpty()) {
                    // Inserting at position 0 puts the banner ahead of any UserList added earlier,
                    // for example giving AdList, UserList.
                    content.getTopData().add(0, AdList(adList))
                }
                // 公告
                val infoList = ArrayList<NewBean>()
                // Only indices 6 and 7 are taken, so index 5 is in neither block and the news list
                // needs at least 7 items to produce any notice block.
                bannerData.forEachIndexed { index, newBean ->
                    if (index in 6..7)
                        infoList.add(newBean)
                }
                if (infoList.isNotEmpty()) {
                    // The match request below runs only when this notice block has been added.
                    content.getTopData().add(InformationList(infoList))

                    // The ad is appended to the notice block just added, which is found as the
                    // last element of top data.
                    AdData.getRandomAd()?.let {
                        (content.getTopData()[content.getTopData().size - 1] as InformationList).list.add(
                            it
                        )
                    }

                    // The time is derived from curPage + 1, the page after the current one.
                    val time = AppMethods.getTimeByPage(curPage + 1, true)
                    // 主页-获取全部数据
                    content.requestNet(
                        Retrofits.api().getAllMatchesList(time),
                        {
                            content.setLastRefreshTime(System.currentTimeMillis())
                            AppLogger.getLogger().info("接口请求成功")
                            // An empty match list falls back to getAllMatch; a non-empty one is
                            // handled together with the same time.
                            if (it.isEmpty()) {
                                content.getAllMatch()
                            } else {
                                content.handEventData(it, true, time)
                            }
                        },
                        false,
                        {
                            content.loadCompete(true)
                        })
                }
            }
        )
        // endregion
    }
}
