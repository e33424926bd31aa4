/*
 * Groups the home page's sections into lists that each start empty, alongside one advertisement
 * entry.
 */
package com.ralrilin.bhty.bean

import com.ralrilin.bhty.util.CommonConfig

/**
 * Only ad lacks a default, so every constructor call must supply it.
 */
data class HomeBean(

    var banner: ArrayList<BannerBean> = ArrayList(),

    // 专题赛事
    var topic: ArrayList<TopicGameBean> = ArrayList(),

    // 赛事表
    var schedule: ArrayList<HomeScheduleBean> = ArrayList(),

    var topic_news: ArrayList<NewBean> = ArrayList(),

    // 最佳资讯
    var best_news: ArrayList<NewBean> = ArrayList(),

    // 主播
    var anchors: ArrayList<HomeAnchorsBean> = ArrayList(),

    // 足球资讯
    var football_news: ArrayList<NewBean> = ArrayList(),

    // 广告
    var ad: ADBean

) : CommonConfig()
