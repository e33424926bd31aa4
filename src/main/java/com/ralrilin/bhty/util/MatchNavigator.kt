package com.ralrilin.bhty.util

import android.content.Intent
import android.os.Bundle
import com.base.fragment.BaseFragment
import com.base.page.BigPictureAct
import com.base.page.SecondActivity
import com.base.util.CommonMethods
import com.base.util.UserInfoUtil
import com.base.util.findActivity
import com.base.util.findContext
import com.base.util.getTopAct
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.config.ServerUrls
import com.ralrilin.bhty.ui.custom.AccountData
import com.ralrilin.bhty.ui.custom.AccountSet
import com.ralrilin.bhty.ui.custom.ReSetPwdNew
import com.ralrilin.bhty.ui.WebViewActivity
import com.ralrilin.bhty.ui.home.AllComment
import com.ralrilin.bhty.ui.home.InformationDetail
import com.ralrilin.bhty.ui.myhome.LeagueInfo
import com.ralrilin.bhty.ui.myhome.NewsDetail
import com.lorsalix.apollo.core.Apollo
import com.ralrilin.bhty.ui.home.LiveSourceList
import com.ralrilin.bhty.ui.home.NowMatch
import com.ralrilin.bhty.ui.home.ScheduleCalendar
import com.ralrilin.bhty.ui.match.MatchDetail
import com.ralrilin.bhty.ui.match.SiftFragment
import com.ralrilin.bhty.ui.my.MyCollect
import com.ralrilin.bhty.ui.my.MyHistory
import com.ralrilin.bhty.ui.my.MyYY
import org.jetbrains.anko.bundleOf
import com.ralrilin.bhty.ui.money.MeCoinDatail
import com.ralrilin.bhty.ui.money.MeFriend
import com.ralrilin.bhty.ui.money.MeInvite
import com.ralrilin.bhty.ui.money.MeTask
import com.ralrilin.bhty.ui.money.WithDraw
import com.ralrilin.bhty.ui.match.MatchIndexDetailFragment
import com.ralrilin.bhty.ui.friend.ApplyJoinFragment
import com.ralrilin.bhty.ui.friend.BanReasonFragment
import com.ralrilin.bhty.ui.friend.CircleDetailFragment
import com.ralrilin.bhty.ui.friend.CircleExplainFragment
import com.ralrilin.bhty.ui.friend.CircleFriendFragment
import com.ralrilin.bhty.ui.friend.CirclePostDetailFragment
import com.ralrilin.bhty.ui.friend.CommentReplyFragment
import com.ralrilin.bhty.ui.friend.CreateRingFragment
import com.ralrilin.bhty.ui.friend.MemberHomeFragment
import com.ralrilin.bhty.ui.friend.MessageFragment
import com.ralrilin.bhty.ui.friend.OfficeDetailFragment
import com.ralrilin.bhty.ui.friend.OfficeListFragment
import com.ralrilin.bhty.ui.friend.RingHomePageFragment
import com.ralrilin.bhty.ui.friend.SearchFriendFragment
import com.ralrilin.bhty.ui.friend.SendPostFragment
import com.ralrilin.bhty.ui.friend.SystemListFragment
import com.ralrilin.bhty.ui.friend.reportFragment

/**
 * The app's navigation: each method opens the screen its name says. `from` is whatever the
 * caller has at hand (fragment, activity, view, context); without one the top activity opens the
 * screen.
 */
object MatchNavigator {

    val navigator: MatchNavigator
        get() = this

    val instance: MatchNavigator
        get() = this

    // region 登录

    fun isLogin(): Boolean = UserInfoUtil.getInstance().isLoggedIn()

    /**
     * Whether a member is logged in; when not, the login page opens.
     */
    fun checkLogin(): Boolean {
        val login = isLogin()
        if (!login) toLogin()
        return login
    }

    /**
     * Opens the login page, the activity for the action "<package name>.Login".
     */
    fun toLogin() {
        getTopAct().startActivity(Intent(AppUtils.getAppPackageName() + ".Login"))
    }

    fun showLogin() = toLogin()

    fun openLogin() = toLogin()

    fun goLogin() = toLogin()

    /**
     * The guide ended with teams picked: the main page opens with the login page over it, which
     * sends [ids] (comma separated) as team_ids when the member logs in or registers.
     */
    fun onTeamsSelected(ids: String) {
        // The guide has finished itself by now, so the pages open from the application.
        val app = Utils.getApp()
        app.startActivity(Intent(app, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        app.startActivity(Intent(AppUtils.getAppPackageName() + ".Login").putExtra("ids", ids).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    // endregion

    // region 网页

    /**
     * Opens [url] in the app's web page, titled [title] ("" lets the page title itself).
     * [isAppStar] marks a page opened from the launch screen: leaving it goes on to the main page.
     */
    fun openPage(from: Any?, url: String, title: String = "", isAppStar: Boolean = false) {
        val context = from?.findActivity() ?: getTopAct()
        context.startActivity(Intent(context, WebViewActivity::class.java)
                .putExtra("url", url)
                .putExtra("title", title)
                .putExtra("isAppStar", isAppStar))
    }

    fun openUrl(url: String) = openPage(null, url)

    fun jumpMatchForBhty(url: String) = openUrl(url)

    fun play(url: String) = openFragment(null, com.ralrilin.bhty.ui.AliyunPlay.LivePlay::class.java, bundleOf("url" to url))

    /**
     * Opens an ad. An outside link (advertising_url_type "1") opens in the web page; the tree names
     * no screen for any other type, so those do nothing.
     */
    fun navigate(from: Any?, ad: NewBean, isAppStar: Boolean) {
        if (ad.advertising_url_type == "1") {
            openPage(from, ad.advertising_url, ad.advertising_title, isAppStar)
        }
    }

    fun openAdvertising(from: Any?, ad: NewBean) = navigate(from, ad, false)

    fun openAdvertPage(from: Any?, ad: NewBean) = navigate(from, ad, false)

    // endregion

    // region 页面

    /**
     * Shows the fragment [frag] in SecondActivity, with [bundle] as its arguments.
     */
    fun openFragment(from: Any?, frag: Class<out BaseFragment>, bundle: Bundle = Bundle()) {
        val context = from?.findContext() ?: getTopAct()
        context.startActivity(Intent(context, SecondActivity::class.java)
                .putExtra("frag", frag)
                .putExtra("bundle", bundle))
    }

    /**
     * Shows [urls] full screen, starting at [current]; without urls only [current] is shown.
     */
    fun openImage(from: Any?, urls: Array<String>?, current: String) {
        val list = if (urls.isNullOrEmpty()) arrayListOf(current) else arrayListOf(*urls)
        val context = from?.findContext() ?: getTopAct()
        context.startActivity(Intent(context, BigPictureAct::class.java)
                .putStringArrayListExtra("list", list)
                .putExtra("pos", Math.max(0, list.indexOf(current))))
    }

    fun openPreview(from: Any?, urls: Array<String>, current: String) = openImage(from, urls, current)

    // endregion

    // --- account ---

    fun startLogin(from: Any?, type: Int) = toLogin()

    /**
     * The member's profile page (AccountData).
     */
    fun goUserInfo(from: Any?) = openFragment(from, AccountData::class.java)

    fun openProfile(from: Any?) = goUserInfo(from)

    /**
     * The system settings page (AccountSet).
     */
    fun goSetting(from: Any?) = openFragment(from, AccountSet::class.java)

    fun openSettings(from: Any?) = goSetting(from)

    /**
     * Sets a new password by an SMS code sent to [tel], the member's bound phone (ReSetPwdNew).
     */
    fun sendTel(tel: String) = openFragment(null, ReSetPwdNew::class.java, CommonMethods.bundleOf("tel" to tel))

    fun openAgreement(from: Any?) = openPage(from, ServerUrls.getBaseUrl() + "page/agreement.html", "用户使用协议")

    fun openPolicy(from: Any?) = openPage(from, ServerUrls.getBaseUrl() + "page/privacy.html", "隐私政策")

    // --- coins and tasks ---

    /** The income page (MeCoinDatail) on the gold ("1") or red-coin ("2") tab. */
    fun goCoin(from: Any?, moneyType: String) {
        openFragment(from, MeCoinDatail::class.java, bundleOf("MoneyType" to moneyType))
    }

    /** Swaps red coins for phone credit (WithDraw). */
    fun goDraw(from: Any?) = openFragment(from, WithDraw::class.java)

    /** The income page's exchange: on to WithDraw. */
    fun navigate(from: Any?) = goDraw(from)

    /** The task list with the red packet (MeTask). */
    fun goMake(from: Any?) = openFragment(from, MeTask::class.java)

    fun goInvite(from: Any?) = openFragment(from, MeInvite::class.java)

    fun openInvite(from: Any?) = goInvite(from)

    fun goFriend(from: Any?) = openFragment(from, MeFriend::class.java)

    /**
     * Back to the main page from a task of the task list that is done on its tabs (the caller has
     * picked the tab with the "tab" event): the pages above MainActivity close.
     */
    fun gotoPersonalInfo(from: Any?, tab: Int) {
        val context = from?.findContext() ?: getTopAct()
        context.startActivity(Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    fun goSave(from: Any?) = openFragment(from, MyCollect::class.java)

    fun goHistory(from: Any?) = openFragment(from, MyHistory::class.java)

    fun openCollect(from: Any?) = goSave(from)

    fun openHistory(from: Any?) = goHistory(from)

    fun goOrder(from: Any?) = openFragment(from, MyYY::class.java)

    fun goMethod(from: Any?) = openFeedback(from)

    fun goMessage(from: Any?) = openFragment(from, MessageFragment::class.java)

    fun goAbout(from: Any?) = openAbout(from)

    // --- match detail ---

    /**
     * The intent opening the match [nmId] (schedule_nm_id) of [sportName] ("足球"/"篮球") in MatchDetail.
     */
    fun matchDetailIntent(context: android.content.Context, nmId: String, sportName: String, scheduleId: String): Intent =
        Intent(context, MatchDetail::class.java)
                .putExtra("id", nmId)
                .putExtra("sportName", sportName)
                .putExtra("schedule_id", scheduleId)

    /**
     * Opens the match's detail page.
     */
    fun toMatchDetail(from: Any?, nmId: String, sportName: String, scheduleId: String) {
        val context = from?.findContext() ?: getTopAct()
        context.startActivity(matchDetailIntent(context, nmId, sportName, scheduleId))
    }

    // --- match lists ---

    fun navigate(from: Any?, nmId: String, sportName: String, scheduleId: String) = toMatchDetail(from, nmId, sportName, scheduleId)

    fun navigateToDetail(from: Any?, nmId: String, sportName: String, scheduleId: String) = toMatchDetail(from, nmId, sportName, scheduleId)

    fun openLive(from: Any?, nmId: String, sportName: String, scheduleId: String) = toMatchDetail(from, nmId, sportName, scheduleId)

    fun openSchedule(from: Any?, nmId: String, sportName: String, scheduleId: String) = toMatchDetail(from, nmId, sportName, scheduleId)

    fun openMatchDetail(frg: Any?, nmID: String, sportName: String, scheduleId: String) = toMatchDetail(frg, nmID, sportName, scheduleId)

    /**
     * Opens the league filter of a match list: [sportId] (1476 football, 1477 basketball), the
     * list's [date] and [from] (1 live, 2 results, 3 schedule, 4 reservations) come back with the
     * picked leagues in the "RefreshMatch" event.
     */
    fun applyFilter(from: Any?, level: String, sportId: String, date: String, fromList: String) =
        openFragment(from, SiftFragment::class.java, bundleOf("level" to level, "sport_id" to sportId, "date" to date, "from" to fromList))

    /** The member's reserved matches. */
    fun openYyMenu(from: Any?) = openFragment(from, MyYY::class.java)

    /** The match calendar; [time] is the day the list showed. */
    fun openCalendar(from: Any?, time: String) = openFragment(from, ScheduleCalendar::class.java, bundleOf("time" to time))

    fun startCalendar(from: Any?, time: String) = openCalendar(from, time)

    /** Every match of [day] (yyyy-MM-dd). */
    fun openDaySchedule(from: Any?, day: String) = openFragment(from, NowMatch::class.java, bundleOf("time" to day))

    // --- data, search and follow ---

    /**
     * Opens 我的关注 (MyFocus) with the left row [index] marked first.
     */
    fun openFocusAdd(from: Any?, index: Int) =
            openFragment(from, com.ralrilin.bhty.ui.my.MyFocus::class.java, org.jetbrains.anko.bundleOf("index" to index))

    fun openFocus(from: Any?, index: Int) = openFocusAdd(from, index)

    /**
     * Opens the league [eventId]'s page (LeagueInfo: its matches, data and, with [hasNews] "1",
     * news), from the league search.
     */
    fun navigate(from: Any?, eventId: String, eventName: String, sportId: String, sportName: String, hasNews: String) =
            openFragment(from, LeagueInfo::class.java,
                    org.jetbrains.anko.bundleOf("type" to eventId, "type1" to eventName, "type2" to sportId, "type3" to sportName, "typ4" to hasNews))

    /**
     * Opens the odds of every bookmaker for the index tab's match, type and sport
     * (MatchIndexStatFragment's mId, nowIndex and sport_id).
     */
    fun onIndexClick() {
        val context = getTopAct()
        context.startActivity(Intent(context, MatchIndexDetailFragment::class.java))
    }

    /**
     * Plays the highlight video [url] in the player page; the member's watch history gets [id] of
     * type [type] (a logged-out watch is not kept).
     */
    fun openVideo(from: Any?, type: String, id: String, url: String) {
        com.ralrilin.bhty.net.Retrofits.request().addWatchHistory(type, id).subscribe({}, {})
        openFragment(from, com.ralrilin.bhty.ui.AliyunPlay.LivePlay::class.java, bundleOf("url" to url))
    }

    // --- video and live ---

    /** The tag LivePlay listens on for switchSource. */
    const val SWITCH_SOURCE = "switchSource"

    /** The channels (live sources) to pick from (SelectChannel), from the player page. */
    fun openChannels(from: Any?) = openFragment(from, com.ralrilin.bhty.ui.home.SelectChannel::class.java)

    /** A channel was picked: the open player page switches to its stream [url]. */
    fun switchSource(url: String) = com.lorsalix.apollo.core.Apollo.emit(SWITCH_SOURCE, url)

    /** Arranges the video tabs ([type] "1") or the data tabs ("2"), [content] being the current tab (AddPlate). */
    fun openAddPage(from: Any?, type: String, content: String) =
            openFragment(from, com.ralrilin.bhty.ui.video.AddPlate::class.java, bundleOf("type" to type, "content" to content))

    fun openEvent(from: Any?, type: String, content: String) = openAddPage(from, type, content)

    /** From a video tab without followed teams: 我的关注 on its row [index]. */
    fun navigateTo(from: Any?, index: Int) = openFocus(from, index)

    // --- home and news ---

    /** Opens the news item [newsId]: its page, comments, collect and share. */
    fun openNews(from: Any?, newsId: String) = openFragment(from, InformationDetail::class.java, bundleOf("id" to newsId))

    fun navigateToNews(from: Any?, newsId: String) = openNews(from, newsId)

    fun openNewsDetail(from: Any?, newsId: String) = openNews(from, newsId)

    /** Opens the replies of the comment [reviewId]. */
    fun openReviewDetail(from: Any?, reviewId: String) = openFragment(from, AllComment::class.java, bundleOf("id" to reviewId))

    /** Opens the news lists: [type] "1" the topics (赛事专题), else the daily picks (每日精选). */
    fun navigate(from: Any?, type: String) = openFragment(from, NewsDetail::class.java, bundleOf("type" to type))

    fun openMatchTab(from: Any?, type: String) = navigate(from, type)

    /** Shows the main page's match tab (the second tab), on its page [tab]. */
    fun openMatchTab(from: Any?, tab: Int) {
        Apollo.emit("tab", 1)
        Apollo.emit("ChangeTab", tab.toString())
    }

    /** Shows the main page's live and video tab (the third tab). */
    fun toVideo(from: Any?) = Apollo.emit("tab", 2)


    /** Opens the match [nmId] ("id"), of the sport [sportName] ("足球"/"篮球"), schedule [scheduleId]. */
    fun openMatch(from: Any?, nmId: String, sportName: String, scheduleId: String) = toMatchDetail(from, nmId, sportName, scheduleId)

    fun openScheduleDetail(from: Any?, nmId: String, sportName: String, scheduleId: String) = openMatch(from, nmId, sportName, scheduleId)

    /** The hot anchors' live list. */
    fun openMatchDetail(from: Any?, type: String) = openLiveList(from)

    fun openLiveList(from: Any?) = openFragment(from, LiveSourceList::class.java)

    fun toInvite(from: Any?) = goInvite(from)

    fun openSearch(from: Any?) = openFragment(from, com.ralrilin.bhty.ui.myhome.GameSearch::class.java)

    /** A league's page: its matches, data and (with [hasNews] "1") news. */
    fun openEvent(from: Any?, eventId: String, eventName: String, sportId: String, sportName: String, hasNews: String) =
            navigate(from, eventId, eventName, sportId, sportName, hasNews)


    // --- push, report, feedback, about ---


    /** Reports the match comment (type "1", a review_id) or reply ("2", a reply_id) [id] (MyReport). */
    fun reportComment(from: Any?, id: String, type: String) =
            openFragment(from, com.ralrilin.bhty.ui.my.MyReport::class.java, bundleOf("id" to id, "type" to type))

    /** 我的反馈 (MyFeedBack); [type] "isBan" starts it on the ban appeal label. */
    fun openFeedback(from: Any?, type: String = "") =
            openFragment(from, com.ralrilin.bhty.ui.my.MyFeedBack::class.java, bundleOf("type" to type))

    fun openAbout(from: Any?) = openPage(from, ServerUrls.getBaseUrl() + "page/about.html", "关于我们")
    // --- circles ---

    /** The circle rules. */
    fun openExplain(from: Any?) = openFragment(from, CircleExplainFragment::class.java, bundleOf("type" to "explain"))

    /** How a member whose circle functions are closed ([type] "isBan") appeals. */
    fun openAppeal(from: Any?, type: String) = openFragment(from, CircleExplainFragment::class.java, bundleOf("type" to type))

    /** Search for circles to join. */
    fun openSiftCountry(from: Any?) = openFragment(from, SearchFriendFragment::class.java)

    /** Create a circle ([circleId] ""). */
    fun openCreate(from: Any?, circleId: String) = navToCreateCircle(from, "创建圈子", circleId, "", "")

    /** Create ([type] "创建圈子") or edit ("编辑圈子") a circle, showing its picture and name when editing. */
    fun navToCreateCircle(from: Any?, type: String, circleId: String, img: String, name: String) =
            openFragment(from, CreateRingFragment::class.java, bundleOf("type" to type, "1" to circleId, "type2" to img, "type3" to name))

    /** A circle's home page, where a member joins it. */
    fun openCircle(from: Any?, circleId: String) = openFragment(from, RingHomePageFragment::class.java, bundleOf("1" to circleId))

    fun joinCircle(from: Any?, circleId: String) = openCircle(from, circleId)

    /** Asks to join a circle that audits its members. */
    fun toJoinApply(from: Any?, circleId: String) = openFragment(from, ApplyJoinFragment::class.java, bundleOf("1" to circleId))

    /** The circle's page (chat, posts, members) for a member of it with [identity] (0 member … 3 owner). */
    fun toCircleGroup(from: Any?, circleId: String, groupId: String, identity: String, name: String) =
            openFragment(from, CircleDetailFragment::class.java, bundleOf("id" to circleId, "ChatRoomId" to groupId, "isIdentity" to identity, "CircleName" to name))

    fun openCircleChat(from: Any?, circleId: String, groupId: String, identity: String, name: String) =
            toCircleGroup(from, circleId, groupId, identity, name)

    fun navigateToCircle(from: Any?, circleId: String, groupId: String, identity: String, name: String) =
            toCircleGroup(from, circleId, groupId, identity, name)

    /** The circle's settings (manage, audit, leave, dissolve). */
    fun openCircleSetting(from: Any?, circleId: String) =
            openFragment(from, CircleFriendFragment::class.java, bundleOf("1" to circleId))

    /** Write a post in the circle [circleId] as a member with [identity]. */
    fun openSendPage(from: Any?, circleId: String, identity: String) =
            openFragment(from, SendPostFragment::class.java, bundleOf("id" to circleId, "isIdentity" to identity))

    fun goPost(from: Any?, circleId: String, identity: String) = openSendPage(from, circleId, identity)

    /** A post of a circle; [type] "0" opened from a list. */
    fun openArticleDetail(from: Any?, articleId: String, type: String) =
            openFragment(from, CirclePostDetailFragment::class.java, bundleOf("type" to articleId, "type2" to type))

    fun navigateArticle(from: Any?, articleId: String, type: String) = openArticleDetail(from, articleId, type)

    fun openArticle(from: Any?, articleId: String, type: String) = openArticleDetail(from, articleId, type)

    /** The replies to a comment ([comment] as JSON) of the post [articleId] by [authorId]. */
    fun openReply(from: Any?, comment: String, authorId: String, articleId: String) =
            openFragment(from, CommentReplyFragment::class.java, bundleOf("type" to comment, "type1" to authorId, "type2" to articleId))

    /** Report the post [articleId]. */
    fun openReport(from: Any?, articleId: String) = openFragment(from, reportFragment::class.java, bundleOf("type" to articleId))

    fun reportArticle(from: Any?, articleId: String) = openReport(from, articleId)

    /** A manager mutes the member [memberId] of the circle, giving a reason. */
    fun toCircleMemberPage(from: Any?, circleId: String, memberId: String) =
            openFragment(from, BanReasonFragment::class.java, bundleOf("type" to circleId, "type2" to memberId))

    /** A member's page. */
    fun toMemberHome(from: Any?, memberId: String) = openFragment(from, MemberHomeFragment::class.java, bundleOf("1" to memberId))

    fun openMember(from: Any?, memberId: String) = toMemberHome(from, memberId)

    fun toUserHomePage(from: Any?, memberId: String) = toMemberHome(from, memberId)

    fun openMemberProfile(from: Any?, memberId: String) = toMemberHome(from, memberId)

    /** Join and square requests of the member's circles. */
    fun openSystemMessages(from: Any?) = openFragment(from, SystemListFragment::class.java)

    fun openOfficialMessages(from: Any?) = openFragment(from, OfficeListFragment::class.java)

    fun openOfficeDetail(from: Any?, messageId: String) = openFragment(from, OfficeDetailFragment::class.java, bundleOf("message_id" to messageId))
}
