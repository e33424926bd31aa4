package com.ralrilin.bhty.util

import com.blankj.utilcode.util.SPUtils

/**
 * App settings kept in the "app settings" preferences: the server override and notice, the match
 * alert switches and goal sounds, the circle identity and the last home ad shown.
 */
object AppSettings {

    private val prefs: SPUtils
        get() = SPUtils.getInstance("app settings")

    /**
     * A base URL that overrides the channel's APP_URL; "" when none is stored.
     */
    fun getBaseUrl(): String = prefs.getString("baseUrl", "")

    /**
     * The notice shown at start-up; "" when none is stored.
     */
    fun getNotice(): String = prefs.getString("notice", "")

    // 比赛提醒开关：进球、黄牌、红牌、角球，仅提醒关注的比赛
    fun setGoalTip(on: Boolean) = prefs.put("goalTip", on)

    fun isGoalTip(): Boolean = prefs.getBoolean("goalTip", true)

    fun setYellowTip(on: Boolean) = prefs.put("yellowTip", on)

    fun isYellowTip(): Boolean = prefs.getBoolean("yellowTip", true)

    fun setRedTip(on: Boolean) = prefs.put("redTip", on)

    fun isRedTip(): Boolean = prefs.getBoolean("redTip", true)

    fun setCornerTip(on: Boolean) = prefs.put("cornerTip", on)

    fun isCornerTip(): Boolean = prefs.getBoolean("cornerTip", true)

    fun setGoalFollow(on: Boolean) = prefs.put("goalFollow", on)

    fun isGoalFollow(): Boolean = prefs.getBoolean("goalFollow", false)

    // 进球声音：静音开关，主队、客队所选声音的序号（0..4）
    fun setGoalVoiceMute(mute: Boolean) = prefs.put("goalVoiceMute", mute)

    fun isGoalVoiceMute(): Boolean = prefs.getBoolean("goalVoiceMute", false)

    fun setHomeVoice(index: Int) = prefs.put("homeVoice", index)

    fun getHomeVoice(): Int = prefs.getInt("homeVoice", 0)

    fun setVisitVoice(index: Int) = prefs.put("visitVoice", index)

    fun getVisitVoice(): Int = prefs.getInt("visitVoice", 0)

    /**
     * The member's identity in the circle opened last.
     */
    fun saveIdentity(identity: String) = prefs.put("identity", identity)

    // 首页广告：上次弹出的广告 id 及当天（一年中的第几天，未弹出过为 -1）
    fun saveAdId(adId: String) = prefs.put("adId", adId)

    fun getAdId(): String = prefs.getString("adId", "")

    fun saveAdDay(day: Int) = prefs.put("adDay", day)

    fun getAdDay(): Int = prefs.getInt("adDay", -1)
}
