package com.ralrilin.bhty.ui.match

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.base.activity.BaseActivity
import com.base.image.ImageLoader
import com.base.util.ViewUtils
import com.lorsalix.apollo.core.annotations.Receive
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.widget.SharePopup
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.widget.DialogPostComment
import kotlinx.android.synthetic.main.match_detail.*
import org.jetbrains.anko.bundleOf

/**
 * One match: its header (teams, score, state) and the tabs of its detail. Extras: "id" the
 * schedule_nm_id, "sportName" ("足球" or "篮球"), "schedule_id".
 */
class MatchDetail : BaseActivity() {

    var mId = ""
    var sportName = ""
    var scheduleId = ""
    var roomId = ""
        private set
    var nowIndex = 0
    var reserved = false
    private var homeName: String? = ""
    var visitName = ""
    /** The tab titles, in pager order, once initViews built them. */
    var pageTitles = listOf<String>()
    /** The chat room page, when the match has one. */
    var chatRoom: ChatRoomFragment? = null
    /** The comment box of the comments tab. */
    val commentDialog = DialogPostComment()

    override fun getLayoutRes() = R.layout.match_detail

    override fun initialize() {
        registerEvent()
        mId = intent.getStringExtra("id") ?: ""
        sportName = intent.getStringExtra("sportName") ?: ""
        scheduleId = intent.getStringExtra("schedule_id") ?: ""
        ViewUtils.onClick(imgBack) { goBack() }
        stateView1.setContentView(llContent)
        stateView1.setRetryListener { loadMatch(false) }
        stateView1.showLoading()
        ViewUtils.onClick(tvSend) { sendChat() }
        ViewUtils.onClick(tvComment) { writeComment() }
        loadMatch(false)
    }

    /**
     * The tab at [position] is shown: the chat input shows under the chat room only, the comment
     * link under the comments only.
     */
    fun onPageShown(position: Int) {
        nowIndex = position
        llChatInput.visibility = if (pageTitles.getOrNull(position) == "聊天") View.VISIBLE else View.GONE
        tvComment.visibility = if (pageTitles.getOrNull(position) == "评论") View.VISIBLE else View.GONE
    }

    /**
     * Opens the comment box on this match (a member's; others are sent to log in).
     */
    private fun writeComment() {
        if (!MatchNavigator.checkLogin()) return
        commentDialog.initData(scheduleId, DialogPostComment.ZX)
        commentDialog.show(fragmentManager, "comment")
    }

    /**
     * Says the typed text in the chat room (nothing when it is blank).
     */
    private fun sendChat() {
        val text = etChat.text.toString().trim()
        if (text.isEmpty()) return
        chatRoom?.onChatRoomComment(text)
        etChat.setText("")
    }

    fun isFootball() = sportName != "篮球"

    /**
     * Loads the match; [onlyChangeScore] refreshes only the score and state of the header.
     */
    fun loadMatch(onlyChangeScore: Boolean) {
        val api = Retrofits.getApi()
        if (isFootball()) {
            requestNet(api.getFootballMatchanalysisInfo(mId), FootballDetailHandler(this, onlyChangeScore), false,
                    { if (!onlyChangeScore) stateView1.showError() })
        } else {
            requestNet(api.getBasketballMatchanalysisInfo(mId), BasketballDetailHandler(this, onlyChangeScore), false,
                    { if (!onlyChangeScore) stateView1.showError() })
        }
    }

    fun setChatRoomId(id: String) {
        roomId = id
    }

    fun getHomeTeamName(): String? = homeName

    fun setHomeTeamName(name: String?) {
        homeName = name
        tvHomeName.text = name
    }

    fun setVisitTeamName(name: String) {
        visitName = name
        tvVisitName.text = name
    }

    fun setHomeImage(url: String) = ImageLoader.loadImage(this, imgHome, url)

    fun setVisitImage(url: String) = ImageLoader.loadImage(this, imgVisit, url)

    /**
     * Shows the match's score and state in the header.
     */
    fun updateMatch(result: EventBean, onlyChangeScore: Boolean) {
        tvScore.text = if (result.home_score.isEmpty() && result.visiting_score.isEmpty()) "VS"
        else result.home_score + " : " + result.visiting_score
        tvState.text = if (result.status_cn.isNotEmpty()) result.status_cn else result.schedule_date_hi
        tvEventName.text = result.event_name
    }

    /**
     * A goal or score change arrived: the header refreshes.
     */
    @Receive("game")
    fun onGameReceive() = loadMatch(true)

    @Receive("EXIT")
    fun onExitReceive() = finish()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        MatchStateHelper.saveState(this, outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        MatchStateHelper.restoreState(this, savedInstanceState)
    }
}

/**
 * Whether the member has reserved the match; the reserve mark in the header shows it.
 */
internal fun setReserved(matchDetail: MatchDetail, reserved: Boolean) {
    matchDetail.reserved = reserved
    matchDetail.tvReserve.text = if (reserved) "已预约" else "预约"
}

/**
 * Shares the match through the share sheet (SharePopup): "主队 VS 客队" with the result
 * ("联赛 主队 2 : 1 客队") as its text, linking the app's download page.
 */
internal fun showMatchResult(matchDetail: MatchDetail, result: EventBean) {
    val text = result.event_name + " " + result.home_team + " " + result.home_score + " : " +
            result.visiting_score + " " + result.visiting_team
    SharePopup(matchDetail, null, result.home_team + " VS " + result.visiting_team, text, "", "0", result)
            .showPopupWindow()
}

/**
 * Builds the detail's tabs once the match is known: the live page of its sport with its
 * statistics, history and highlights, then the chat room and the comments.
 */
internal fun initViews(matchDetail: MatchDetail) {
    val args = bundleOf("id" to matchDetail.mId, "schedule_id" to matchDetail.scheduleId,
            "sportName" to matchDetail.sportName, "homeTeamName" to (matchDetail.getHomeTeamName() ?: ""),
            "ChatRoomId" to matchDetail.roomId)
    val titles = arrayListOf<String>()
    val pages = arrayListOf<Fragment>()
    fun page(title: String, fragment: Fragment, type: String = title) {
        fragment.arguments = Bundle(args).apply { putString("type", type) }
        titles.add(title)
        pages.add(fragment)
    }
    if (matchDetail.isFootball()) {
        page("直播", MatchSoccerContent())
        page("集锦", MatchDetailContent(), "足球集锦")
    } else {
        page("直播", MatchBaskLive())
        page("球队", MatchTeamCount())
        page("统计", MatchDetailContent())
        page("数据", MatchDetailContent())
        page("集锦", MatchDetailContent(), "篮球集锦")
        page("指数", MatchIndexStatFragment())
    }
    matchDetail.chatRoom = ChatRoomFragment()
    page("聊天", matchDetail.chatRoom!!)
    page("评论", MatchComment())
    matchDetail.pageTitles = titles
    matchDetail.vpMatch.offscreenPageLimit = pages.size
    matchDetail.vpMatch.adapter = MyPagerAdapter(matchDetail.supportFragmentManager, pages, titles, matchDetail.tabMatch,
            matchDetail.vpMatch) { _, position -> matchDetail.onPageShown(position) }
    matchDetail.tabMatch.setViewPager(matchDetail.vpMatch, titles.toTypedArray())
    matchDetail.vpMatch.currentItem = Math.min(matchDetail.nowIndex, pages.size - 1)
    matchDetail.onPageShown(matchDetail.vpMatch.currentItem)
    matchDetail.llContent.visibility = View.VISIBLE
}

/**
 * Loads what the tabs show.
 */
internal fun loadData(matchDetail: MatchDetail) {
}
