package com.ralrilin.bhty.config

/**
 * The tabs of a league's data page; content is the tab title. Basketball shows RANK, other
 * sports show JFB.
 */
enum class Competition(val content: String) {
    RANK("排名"),
    JFB("积分榜"),
    SC("赛程"),
    QYB("球员榜"),
    QDB("球队榜")
}
