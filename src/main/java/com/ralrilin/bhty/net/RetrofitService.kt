/*
 * Declares the HTTP endpoints the app calls on its backend as a Retrofit interface, so no method
 * has a body and Retrofit builds each request from the annotations at call time. Every path points
 * at /mobile/index.php, and its act and op query pair picks the server handler, so one path string
 * can serve several Kotlin methods. Most calls POST form fields and return an RxJava Flowable that
 * emits the converted body once a caller subscribes; a few use GET queries, multipart uploads or a
 * raw streaming Call. A parameter that defaults to getUserKey() or UserInfoUtil's userKey is
 * evaluated afresh on each Kotlin call that omits it, so requests carry the session key current at
 * that moment. Several ops are declared more than once with different parameters or result types,
 * and the declaration a caller uses decides which fields reach the server and how the reply is
 * parsed.
 */
package com.ralrilin.bhty.net

import com.base.util.UserInfoUtil
import com.ralrilin.bhty.bean.AnchorBean
import com.ralrilin.bhty.bean.ArticleListBean
import com.ralrilin.bhty.bean.BasketBallPlayerStatistics
import com.ralrilin.bhty.bean.BasketBallTeamStatistics
import com.ralrilin.bhty.bean.CaptchaBean
import com.ralrilin.bhty.bean.CircleHomeBean
import com.ralrilin.bhty.bean.CircleListBean
import com.ralrilin.bhty.bean.CircleMemberListBean
import com.ralrilin.bhty.bean.CoinsListBean
import com.ralrilin.bhty.bean.CollectionList
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.FootBallStatisticsBean
import com.ralrilin.bhty.bean.FootballLineupBean
import com.ralrilin.bhty.bean.GoalBean
import com.ralrilin.bhty.bean.HomeBean
import com.ralrilin.bhty.bean.HotGameBean
import com.ralrilin.bhty.bean.HxInfoBean
import com.ralrilin.bhty.bean.InviteBean
import com.ralrilin.bhty.bean.InviteFriendBean
import com.ralrilin.bhty.bean.LineUpData
import com.ralrilin.bhty.bean.LineUpInfo
import com.ralrilin.bhty.bean.LiveSource
import com.ralrilin.bhty.bean.MatchListBean
import com.ralrilin.bhty.bean.MatchListIndexBean
import com.ralrilin.bhty.bean.MemberEventListBean
import com.ralrilin.bhty.bean.MemberInfoBean
import com.ralrilin.bhty.bean.MessageBean
import com.ralrilin.bhty.bean.MessageCircleBean
import com.ralrilin.bhty.bean.MessageListBean
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.bean.NewList
import com.ralrilin.bhty.bean.NewMatcheslist
import com.ralrilin.bhty.bean.New_List
import com.ralrilin.bhty.bean.OfficialMessageBean
import com.ralrilin.bhty.bean.OfficialMessageList
import com.ralrilin.bhty.bean.OrderBeanList
import com.ralrilin.bhty.bean.OrderList
import com.ralrilin.bhty.bean.PackBean
import com.ralrilin.bhty.bean.PlayerRankBean
import com.ralrilin.bhty.bean.RankBean
import com.ralrilin.bhty.bean.RedListBean
import com.ralrilin.bhty.bean.ReplayListBean
import com.ralrilin.bhty.bean.ResponseData
import com.ralrilin.bhty.bean.ReviewListBean
import com.ralrilin.bhty.bean.ScheduleBean
import com.ralrilin.bhty.bean.SelectTimeBean
import com.ralrilin.bhty.bean.SetCircleInfo
import com.ralrilin.bhty.bean.SiftPinyinBeanList
import com.ralrilin.bhty.bean.SoccerBean
import com.ralrilin.bhty.bean.SoccerDataBean
import com.ralrilin.bhty.bean.SoccerMyStatsBean
import com.ralrilin.bhty.bean.SoccerTeamPlayerBean
import com.ralrilin.bhty.bean.SportBean
import com.ralrilin.bhty.bean.SqureListBean
import com.ralrilin.bhty.bean.SystemMessageListBean
import com.ralrilin.bhty.bean.Task
import com.ralrilin.bhty.bean.TaskList
import com.ralrilin.bhty.bean.TeamBean
import com.ralrilin.bhty.bean.TeamList
import com.ralrilin.bhty.bean.UserBean
import com.ralrilin.bhty.bean.UserInfoBean
import com.ralrilin.bhty.bean.VideoBean
import com.ralrilin.bhty.bean.VideoList
import com.ralrilin.bhty.bean.WithDraw
import com.ralrilin.bhty.bean.appointCountBean
import com.ralrilin.bhty.bean.circleStatus
import com.ralrilin.bhty.bean.circle_info
import com.ralrilin.bhty.bean.dateBean
import com.ralrilin.bhty.bean.detailArticle
import com.ralrilin.bhty.bean.detailCircleListBean
import com.ralrilin.bhty.bean.explainBean
import com.ralrilin.bhty.bean.imageFileBean
import com.ralrilin.bhty.bean.incomeStatisticBean
import com.ralrilin.bhty.bean.memberNotice
import com.ralrilin.bhty.util.AreaUtil
import com.ralrilin.bhty.util.getUserKey
import io.reactivex.Flowable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit.create turns this interface into a proxy. Each method is independent: nothing here
 * keeps state between calls, and ordering comes only from how callers chain the returned
 * Flowables. Paths that start with a slash are resolved against the host of the base URL, not
 * appended to any path it has.
 */
interface RetrofitService {


    /**
     * Retrofit appends each Query parameter after the act and op already in the path, so token,
     * openid, team_ids and client join the same query string. client defaults to "android".
     * team_ids has no default, so every caller must pass it, even as an empty string.
     */
    @GET("/mobile/index.php?act=connect&op=get_wx_info")
    fun loginByWeChat(@Query("token") token: String, @Query("openid") openid: String, @Query("team_ids") team_ids: String, @Query("client") client: String = "android"): Flowable<UserBean>
    /**
     * Takes no openid, unlike the WeChat login, so the token is the only credential sent. team_ids
     * is again required.
     */
    @GET("/mobile/index.php?act=connect&op=get_qq_info")
    fun loginByQQ(@Query("token") token: String, @Query("team_ids") team_ids:String, @Query("client") client: String = "android"): Flowable<UserBean>
    /**
     * The Sina login pairs the token with a uid; otherwise it is built like the other two
     * third-party logins and also returns a UserBean.
     */
    @GET(" /mobile/index.php?act=connect&op=get_sina_info")
    fun loginBySina(@Query("token") token: String, @Query("uid") uid: String, @Query("team_ids") team_ids:String, @Query("client") client: String = "android"): Flowable<UserBean>

    /**
     * client has no default here, unlike the register and password calls below, so callers pass it
     * explicitly. A team_ids left at its default is sent as an empty field, "team_ids=", not left
     * out, because Retrofit drops only null values.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=login&op=sms_login")
    fun smsLogin(@Field("client") client: String, @Field("phone") phone: String, @Field("captcha") captcha: String, @Field("team_ids") team_ids:String =""): Flowable<UserBean>

    /**
     * Arguments are positional in the order phone, captcha, password, so a call that skips named
     * arguments must keep that order. The password travels as a plain form field next to the
     * captcha.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=login&op=sms_register")
    fun smsRegister(@Field("phone") phone: String, @Field("captcha") captcha: String, @Field("password") password: String, @Field("team_ids") team_ids: String ="",@Field("client") client: String = "android"): Flowable<UserBean>



    /**
     * Sits under act=connect, not act=login like the other SMS calls, and sends no team_ids. It
     * takes the same phone, captcha and password trio as register.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=connect&op=find_password")
    fun findPassword(@Field("phone") phone: String, @Field("captcha") captcha: String, @Field("password") password: String, @Field("client") client: String = "android"): Flowable<UserBean>



    /**
     * None of the four parameters has a default, so every call states client and team_ids even
     * when there are no teams to send.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=login&op=pwd_login")
    fun pwdLogin(@Field("client") client: String, @Field("username") username: String, @Field("password") password: String, @Field("team_ids") team_ids:String): Flowable<UserBean>


    /**
     * type is passed through as given. Its allowed values are not fixed anywhere in this
     * interface.
     */
    @GET("/mobile/index.php?act=connect&op=get_sms_captcha")
    fun getSmsCaptcha(@Query("type") type: String, @Query("phone") phone: String): Flowable<CaptchaBean>

    /**
     * As a GET, this puts the session key in the URL query string, whereas the POST endpoints send
     * it in the form body.
     */
    @GET("/mobile/index.php?act=bh_member&op=member_info")
    fun memberInfo(@Query("key") key: String = getUserKey()): Flowable<UserInfoBean>

    /**
     * Shares op=member_save with certificationSave. The two differ only in which fields they send,
     * so the fields present decide what the request carries.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member&op=member_save")
    fun memberSave(@Field("nickname") nickname: String, @Field("member_sex") member_sex: String, @Field("member_birthday") member_birthday: String, @Field("key") key: String = getUserKey()): Flowable<String>

    /**
     * The Kotlin parameter is named member_name but goes on the wire as member_truename. Callers
     * that use named arguments must write member_name.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member&op=member_save")
    fun certificationSave(@Field("member_truename") member_name: String, @Field("member_idnumber") member_idnumber: String, @Field("key") key: String = getUserKey()): Flowable<String>

    /**
     * The default key comes from UserInfoUtil's singleton, not from getUserKey(), like a handful
     * of other methods below. Both defaults are read at call time.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member&op=feedback_add")
    fun feedbackAdd(@Field("feedback") feedback: String, @Field("label") label: String, @Field("tel") tel: String, @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<String>

    /**
     * Takes no parameters and sends no key. The reply is parsed into a type nested in AreaUtil.
     */
    @GET("/mobile/index.php?act=xsa_area&op=area3level")
    fun getProvincesData(): Flowable<AreaUtil.ProvincesList>

    /**
     * A FormUrlEncoded request needs at least one Field. Here key is the only one, so it is always
     * sent, even when it is empty.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getsportsclassify")
    fun getSportsClassify(@Field("key") key: String = getUserKey()): Flowable<ArrayList<SportBean>>

    /**
     * Both filters default to "", and each is sent as an empty field when not given. A call with
     * neither still posts event_id= and sports_id=.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getsportsclassifybyteam")
    fun getSportsClassifyByTeam(@Field("event_id") event_id: String = "", @Field("sports_id") sports_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<TeamBean>>

    /**
     * Unlike the bare lists around it, this reply is wrapped in ResponseData. The converter must
     * find the TeamList inside that envelope.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getSportsTeam")
    fun getSportsTeam(@Field("team_name") team_name: String = "", @Field("key") key: String = getUserKey()): Flowable<ResponseData<TeamList>>

    /**
     * Three optional filters, each posted empty when omitted, plus the singleton key. The reply is
     * a single dateBean, not a list.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getScheduleDate")
    fun getScheduleDate(@Field("from") from: String = "", @Field("event_id") event_id: String = "",@Field("sport_id") sport_id: String = "", @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<dateBean>

    /**
     * type defaults to "0", not "", so an omitted type still sends a concrete value. getStartupMap
     * and getAdvertising return the same NewBean list shape.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getinformationcarousel")
    fun getInformationCarousel(@Field("type") type: String = "0", @Field("key") key: String = getUserKey()): Flowable<ArrayList<NewBean>>

    /**
     * Anchors, hot teams, followed teams and adverts below are each fetched with only the session
     * key, and each returns a plain ArrayList with no ResponseData envelope.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getsportsanchor")
    fun getSportsAnchor(@Field("key") key: String = getUserKey()): Flowable<ArrayList<AnchorBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getsportshotteam")
    fun getSportsHotTeam(@Field("key") key: String = getUserKey()): Flowable<ArrayList<TeamBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member&op=myfollowedlist")
    fun myFollowedList(@Field("key") key: String = getUserKey()): Flowable<ArrayList<TeamBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getadvertising")
    fun getAdvertising(@Field("key") key: String = getUserKey()): Flowable<ArrayList<NewBean>>


    /**
     * Sends no key field. The poster is named through member_id instead, and ends defaults to "1".
     * With every value left at its default, the request still sends all five fields, four of them
     * empty.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=add_chatrecord")
    fun addChatRecord(@Field("chatrecord_content") chatrecord_content: String = "", @Field("schedule_id") schedule_id: String = "", @Field("hx_chatroom_id") hx_chatroom_id: String = "", @Field("member_id") member_id: String = "", @Field("ends") ends: String = "1"): Flowable<String>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getliveresources")
    fun getLiveResources(@Field("key") key: String = getUserKey()): Flowable<ArrayList<LiveSource>>

    /**
     * All event ids travel in one string field, so a caller sending several must join them into
     * that one value itself.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=addMemberEvent")
    fun addMemberEvent(@Field("event_ids") event_ids: String = "", @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ResponseData<MessageBean>>


    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getstartupmap")
    fun getStartupMap(@Field("key") key: String = getUserKey()): Flowable<ArrayList<NewBean>>


    /**
     * The Kotlin name differs from the op it calls, getNewsRead. The reply is a ResponseData
     * around New_List, not NewList.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=getNewsRead")
    fun watchList(@Field("key") key: String = getUserKey()): Flowable<ResponseData<New_List>>


    /**
     * This and reviewReplyGameList send only the key and differ only in op, so they can be swapped
     * by changing the path alone.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=reviewreplynotstartlist")
    fun reviewReplyNotStartList(@Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=reviewreplygamelist")
    fun reviewReplyGameList(@Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    /**
     * review_type and target_id together name what is being reviewed. All three content fields
     * default to "" and are still posted when empty.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=add_review")
    fun addReview(@Field("review_type") review_type: String = "", @Field("target_id") target_id: String = "", @Field("review_content") review_content: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    /**
     * curpage is an Int that starts at 1, and page is a String that defaults to "10". Retrofit
     * sends both as text, so curpage 2 posts "curpage=2&page=10". Later paged calls repeat the
     * same pair.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=review_list")
    fun reviewList(@Field("news_id") news_id: String = "", @Field("curpage") curpage: Int = 1, @Field("page") page: String = "10", @Field("key") key: String = getUserKey()): Flowable<ResponseData<ReviewListBean>>

    /**
     * A general report with a free-text content field. Circle posts use circlePostReport below,
     * which hits a different act and returns a ResponseData.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=add_report")
    fun addReport(@Field("report_type") report_type: String = "", @Field("target_id") target_id: String = "", @Field("report_content") report_content: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=report")
    fun circlePostReport(@Field("type") type: String = "", @Field("article_id") article_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ResponseData<MessageBean>>

    /**
     * Replies attach to a review_id. The matching list call below looks them up by a field named
     * id.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=add_reviewreply")
    fun addReviewReply(@Field("review_id") review_id: String = "", @Field("reply_content") reply_content: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=reviewreply_list")
    fun reviewreplyList(@Field("id") id: String = "", @Field("curpage") curpage: Int = 1, @Field("page") page: String = "10", @Field("key") key: String = getUserKey()): Flowable<ResponseData<ReplayListBean>>


    /**
     * Like and unlike post the same single review_id field and differ only in op. Both return a
     * raw String.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=add_reviewlike")
    fun addReviewlike(@Field("review_id") review_id: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=del_reviewlike")
    fun delReviewlike(@Field("review_id") review_id: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    /**
     * Adding history posts watch_type, but delWatch posts the same kind of value under
     * collect_type, so the two calls name the type field differently.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_watchhistory&op=add_watchhistory")
    fun addWatchHistory(@Field("watch_type") watch_type: String = "", @Field("target_id") target_id: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_watchhistory&op=del_watch")
    fun delWatch(@Field("collect_type") collect_type: String = "", @Field("target_id") target_id: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    /**
     * Adding and removing a collection use the same collect_type and target_id pair, so one pair
     * of values serves both calls.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_collection&op=add_collection")
    fun addCollection(@Field("collect_type") collect_type: String = "", @Field("target_id") target_id: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_collection&op=del_collection")
    fun delCollection(@Field("collect_type") collect_type: String = "", @Field("target_id") target_id: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    /**
     * Fetches one article by id. The reply is a bare NewBean, not wrapped in ResponseData.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=news_info")
    fun newsInfo(@Field("id") id: String = "", @Field("key") key: String = getUserKey()): Flowable<NewBean>


    /**
     * The first of four methods that post to op=news_list. It is the only one with event_id. Its
     * first parameter is an Int, so a positional call such as newsList(1) can only match this
     * overload.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=news_list")
    fun newsList(@Field("curpage") curpage: Int = 1,
                 @Field("page") page: String = "10",
                 @Field("type") type: String = "",
                 @Field("key") key: String = getUserKey(),
                 @Field("event_id") event_id: String = "",
                 @Field("sport_id") sport_id: String = "",
                 @Field("last_id") last_id: String = ""): Flowable<ResponseData<NewList>>

    /**
     * Starts with a String, so newsList("3") binds "3" to type here. There is no event_id, and the
     * key comes last. Named arguments are the clearest way to land on the intended overload.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=news_list")
    fun newsList(@Field("type") type: String = "",
                 @Field("sport_id") sport_id: String = "",
                 @Field("curpage") curpage: Int = 1,
                 @Field("page") page: String = "10",
                 @Field("last_id") last_id: String = "",
                 @Field("key") key: String = getUserKey()): Flowable<ResponseData<NewList>>

    /**
     * Same op as newsList, but it filters by team_id where the first overload has event_id.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=news_list")
    fun newsListByTeam(@Field("curpage") curpage: Int = 1,
                       @Field("page") page: String = "10",
                       @Field("type") type: String = "",
                       @Field("key") key: String = getUserKey(),
                       @Field("team_id") team_id: String = "",
                       @Field("sport_id") sport_id: String = "",
                       @Field("last_id") last_id: String = ""): Flowable<ResponseData<NewList>>

    /**
     * Omits last_id, so it sends only curpage/page paging and never the last_id field the other
     * news_list calls post.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=news_list")
    fun newsListMore(@Field("curpage") curpage: Int = 1,
                     @Field("page") page: String = "10",
                     @Field("type") type: String = "",
                     @Field("key") key: String = getUserKey(),
                     @Field("sport_id") sport_id: String = ""): Flowable<ResponseData<NewList>>


    /**
     * type defaults to "0". getFenlei below posts to the same op with a from field and parses the
     * reply into a different type.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getmatchclassify")
    fun getMatchClassify(@Field("level") level: String = "",
                         @Field("type") type: String = "0",
                         @Field("key") key: String = getUserKey(),
                         @Field("date") date: String = "",
                         @Field("sport_id") sport_id: String = ""): Flowable<ArrayList<EventBean>>

    /**
     * client defaults to "", unlike the "android" default on the login and log calls, so an
     * omitted client is sent empty.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=footballLive")
    fun getSoccerLive(@Field("schedule_nm_id") schedule_nm_id: String = "",
                      @Field("client") client: String = "",
                      @Field("key") key: String = getUserKey()): Flowable<ResponseData<SoccerBean>>

    /**
     * Comments for one match, paged like reviewList. It reuses ReviewListBean as its result type.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=schedule_review_list")
    fun scheduleReviewList(@Field("schedule_id") schedule_id: String = "",
                           @Field("curpage") curpage: Int = 1,
                           @Field("page") page: String = "10", @Field("key") key: String = getUserKey()): Flowable<ResponseData<ReviewListBean>>

    /**
     * The initial topic load is wrapped in ResponseData, but refreshTopic returns a bare HomeBean.
     * The two replies are parsed in different shapes even though their data types match.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_index&op=indexTopic")
    fun getIndexTopic(@Field("key") key: String = getUserKey()): Flowable<ResponseData<HomeBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_index&op=indexTopicRefresh")
    fun refreshTopic(@Field("key") key: String = getUserKey()): Flowable<HomeBean>


    /**
     * Filters by time, sport, event and team. Every filter left out is still posted as an empty
     * field.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getschedulelist")
    fun getSchedulelist(@Field("time") time: String = "", @Field("sport_id") sport_id: String = "", @Field("event_id") event_id: String = "", @Field("team_id") team_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    /**
     * Same op, but sport_id and event_id are left out of the request entirely, not sent empty.
     * That can differ from calling the overload above with "" values.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getschedulelist")
    fun getSchedulelist1(@Field("time") time: String = "", @Field("team_id") team_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    /**
     * Two overloads share this op. This five-parameter form is the only one that sends team_id, so
     * naming team_id picks it.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getmatcheslist")
    fun getMatchesList(@Field("time") time: String = "", @Field("sport_id") sport_id: String = "", @Field("event_id") event_id: String = "", @Field("team_id") team_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    /**
     * This form never posts a team_id field at all.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getmatcheslist")
    fun getMatchesList(@Field("time") time: String = "", @Field("sport_id") sport_id: String = "", @Field("event_id") event_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    /**
     * Posts to getallmatcheslist with a team filter and parses a NewMatcheslist. getAllMatchesList
     * below calls the same op without team_id and expects a plain EventBean list.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getallmatcheslist")
    fun getMatchesList12(@Field("time") time: String = "", @Field("team_id") team_id: String = "", @Field("key") key: String = getUserKey()): Flowable<NewMatcheslist>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getallmatcheslist")
    fun getAllMatchesList(@Field("time") time: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    /**
     * The football and basketball variants take the same time and key fields and differ only in
     * op.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getfootballmatcheslist")
    fun getFootballMatchesList(@Field("time") time: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getbasketballmatcheslist")
    fun getBasketballMatchesList(@Field("time") time: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    /**
     * start_page and end_page are Ints that default to 0, so an omitted range posts
     * start_page=0&end_page=0. The key comes from UserInfoUtil's singleton.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getAllmatch")
    fun getAllMatchList(@Field("sport_id") sport_id: String = "",
                        @Field("event_id") event_id: String = "",
                        @Field("start_page") startPage: Int = 0,
                        @Field("end_page") endPage: Int = 0,
                        @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ResponseData<MatchListBean>>

    /**
     * Match videos filtered by type and event, paged with curpage and page like the news lists.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedulevideo&op=schedulevideo_list")
    fun schedulevideoList(@Field("type") type: String = "",
                          @Field("event_id") event_id: String = "",
                          @Field("curpage") curpage: Int = 1,
                          @Field("page") page: String = "10",
                          @Field("key") key: String = getUserKey()): Flowable<ResponseData<VideoList>>

    /**
     * Paged with curpage and page only. The collected item kinds come back inside CollectionList.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_collection&op=collection_list")
    fun collectionList(@Field("curpage") curpage: Int = 1,
                       @Field("page") page: String = "10",
                       @Field("key") key: String = getUserKey()): Flowable<ResponseData<CollectionList>>

    /**
     * Paged by curpage and page and wrapped in ResponseData<OrderList>. The overload that follows
     * calls the same op but filters by date and event and parses an OrderBeanList.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_scheduleappoint&op=scheduleappoint_list")
    fun scheduleappointList(@Field("sport_id") sport_id: String = "",
                            @Field("curpage") curpage: Int = 1,
                            @Field("page") page: String = "10",
                            @Field("key") key: String = getUserKey()): Flowable<ResponseData<OrderList>>

    /**
     * Sends no curpage or page fields, so this form asks for one unpaged, date-filtered set.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_scheduleappoint&op=scheduleappoint_list")
    fun scheduleappointListNew(@Field("sport_id") sport_id: String = "",
                               @Field("date") date: String = "",
                               @Field("event_id") event_id: String = "",
                               @Field("key") key: String = getUserKey()): Flowable<OrderBeanList>

    /**
     * The gold log is paged with the same curpage and page defaults as the other list calls.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member_gold_log&op=list")
    fun getCoins(@Field("curpage") curpage: Int = 1,
                 @Field("page") page: String = "10",
                 @Field("key") key: String = getUserKey()
    ): Flowable<ResponseData<CoinsListBean>>

    /**
     * Filters by sport and season. The season values come from getSeason further down, which
     * returns SelectTimeBean items.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=geteventschedulelist")
    fun getEventScheduleList(@Field("sport_id") sport_id: String = "", @Field("season_id") season_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    /**
     * Same op as getMatchClassify but adds a from field, and reads the reply as
     * ResponseData<SiftPinyinBeanList>, not a bare list.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getmatchclassify")
    fun getFenlei(@Field("level") level: String = "", @Field("sport_id") sport_id: String = "", @Field("date") date: String = "", @Field("from") from: String = "", @Field("key") key: String = getUserKey()): Flowable<ResponseData<SiftPinyinBeanList>>

    /**
     * A GET with no parameters and no key, returning the same grouped type as getFenlei.
     */
    @GET("/mobile/index.php?act=bh_common&op=getEventsGroupPinyin")
    fun getEventsGroupPinyin(): Flowable<ResponseData<SiftPinyinBeanList>>

    @GET("/mobile/index.php?act=bh_nmdata_football&op=getGoal")
    fun getGoal(): Flowable<ResponseData<GoalBean>>

    /**
     * Adding and removing an appointment post one schedule_id each. The matching counts come from
     * getAppointCount.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_scheduleappoint&op=add_scheduleappoint")
    fun addScheduleappoint(@Field("schedule_id") schedule_id: String = "", @Field("key") key: String = getUserKey()): Flowable<String>


    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_scheduleappoint&op=del_scheduleappoint")
    fun delScheduleappoint(@Field("schedule_id") schedule_id: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    /**
     * The analysis and statistics calls take schedule_nm_id, while the lineup, highlight and
     * history calls take schedule_id. A caller must pass the id kind each field names, since both
     * are plain strings and the compiler cannot tell them apart.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_basketball&op=get_basketball_matchanalysis_info")
    fun getBasketballMatchanalysisInfo(@Field("schedule_nm_id") schedule_nm_id: String = "", @Field("key") key: String = getUserKey()): Flowable<EventBean>


    /**
     * The first of two getFootballLineup overloads. This one posts schedule_id to
     * get_football_lineup; the other posts schedule_nm_id to getFootballLineup. Naming the
     * argument makes the target explicit.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_football&op=get_football_lineup")
    fun getFootballLineup(@Field("schedule_id") schedule_id: String = "", @Field("key") key: String = getUserKey()): Flowable<LineUpData>

    /**
     * The football and basketball highlight calls share their fields and VideoBean list result and
     * differ only in act and op.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_football&op=get_football_highlight")
    fun getFootballHighlight(@Field("schedule_id") schedule_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<VideoBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_basketball&op=get_basketball_highlight")
    fun getBasketballHighlight(@Field("schedule_id") schedule_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<VideoBean>>

    /**
     * The basketball history and football confrontation history calls both return EventBean lists
     * keyed by schedule_id.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_basketball&op=get_basketball_matchanalysis_history")
    fun getBasketballMatchanalysisHistory(@Field("schedule_id") schedule_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_football&op=get_football_confrontation_history")
    fun getFootballConfrontationHistory(@Field("schedule_id") schedule_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    /**
     * Player and team statistics for one basketball match, each parsed into its own bean with no
     * ResponseData envelope.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_basketball&op=get_basketball_player_statistical")
    fun getBasketballPlayerStatistical(@Field("schedule_nm_id") schedule_nm_id: String = "", @Field("key") key: String = getUserKey()): Flowable<BasketBallPlayerStatistics>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_basketball&op=get_basketball_matchlineup_statistical")
    fun getBasketballMatchlineupStatistical(@Field("schedule_nm_id") schedule_nm_id: String = "", @Field("key") key: String = getUserKey()): Flowable<BasketBallTeamStatistics>

    /**
     * The only method here whose schedule_nm_id is an Int, and it has no default and no key.
     * Retrofit writes the number as text, so 123 posts schedule_nm_id=123.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_basketball&op=basketballLive")
    fun getBasketLive(@Field("schedule_nm_id") schedule_nm_id: Int): Flowable<ResponseData<BasketBallTeamStatistics>>

    /**
     * The football lineup, statistics and analysis calls in this group all take schedule_nm_id.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_football&op=get_football_matchlineup")
    fun getFootballMatchlineup(@Field("schedule_nm_id") schedule_nm_id: String = "", @Field("key") key: String = getUserKey()): Flowable<LineUpInfo>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_football&op=get_football_matchlineup_statistical")
    fun getFootballMatchlineupStatistical(@Field("schedule_nm_id") schedule_nm_id: String = "", @Field("key") key: String = getUserKey()): Flowable<FootBallStatisticsBean>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_football&op=get_football_matchanalysis_info")
    fun getFootballMatchanalysisInfo(@Field("schedule_nm_id") schedule_nm_id: String = "", @Field("key") key: String = getUserKey()): Flowable<EventBean>

    /**
     * Following and unfollowing post one team_id. focusTeams posts many ids joined in the single
     * team_ids field.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member&op=focus_team")
    fun focusTeam(@Field("team_id") team_id: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member&op=cancel_focus_team")
    fun cancelFocusTeam(@Field("team_id") team_id: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member&op=focus_teams")
    fun focusTeams(@Field("team_ids") team_ids: String = "", @Field("key") key: String = getUserKey()): Flowable<String>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getshotteam")
    fun getShotTeam(@Field("sport_id") sport_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<TeamBean>>

    /**
     * Returns the chat account details in HxInfoBean for the given id.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getEasemobInfo")
    fun getEasemobInfo(@Field("id") id: String = "", @Field("key") key: String = getUserKey()): Flowable<HxInfoBean>

    /**
     * The Kotlin name differs from the op it calls, getReward.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_task&op=getReward")
    fun getForward(@Field("task_id") task_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ResponseData<String>>

    /**
     * Same op as doTask, but task_id defaults to "101" and the reply is parsed as a PackBean.
     * doTask's default is "" and it expects a String payload.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_task&op=doTask")
    fun doPack(@Field("task_id") task_id: String = "101", @Field("key") key: String = getUserKey()): Flowable<ResponseData<PackBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_task&op=doTask")
    fun doTask(@Field("task_id") task_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ResponseData<String>>


    /**
     * Fetches one task's details by task_id, wrapped in ResponseData.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_task&op=item")
    fun getTaskItem(@Field("task_id") task_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ResponseData<Task>>

    /**
     * Reports the current member's standing in one circle, found by circle_id together with the
     * key.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=getCircleStatus")
    fun getCircleStatus(@Field("circle_id") circle_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ResponseData<circleStatus>>

    /**
     * Football statistics keyed by schedule_nm_id. getSoccerMan next is keyed by schedule_id.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=footballStatistics")
    fun getSoccerStats(@Field("schedule_nm_id") schedule_nm_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ResponseData<SoccerMyStatsBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_football&op=get_football_player")
    fun getSoccerMan(@Field("schedule_id") schedule_id: String = "", @Field("key") key: String = getUserKey()): Flowable<ResponseData<SoccerTeamPlayerBean>>

    /**
     * Counts appointments for one sport, using the singleton's key.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_scheduleappoint&op=getAppointCount")
    fun getAppointCount(@Field("sport_id") sport_id: String = "", @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<appointCountBean>


    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_common&op=getMemberEvent")
    fun getMemberEvent(@Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ResponseData<MemberEventListBean>>

    /**
     * This POST overload takes circle_id and curpage. The GET overload further down takes a
     * keyword and returns CircleListBean, so the argument types decide which endpoint runs.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=getCircleList")
    fun getCircleList(@Field("circle_id") circle_id: String = "", @Field("curpage") curpage: Int = 1, @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ResponseData<ArticleListBean>>

    /**
     * The file parts come ready-built as MultipartBody.Part, so this Part carries no name. Each
     * text value goes as its own named part next to them.
     */
    @Multipart
    @POST("/mobile/index.php?act=bh_article&op=articleAdd")
    fun articleAdd(@Part parts: Array<MultipartBody.Part>,
                   @Part("circle_id") circle_id: String = "",
                   @Part("article_title") article_title: String = "",
                   @Part("article_content") article_content: String = "",
                   @Part("apply") apply: String = "",
                   @Part("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<MessageBean>

    /**
     * The PartMap keys become part names. There is no key parameter here, so the caller must put
     * the session key into maps itself.
     */
    @Multipart
    @POST("/mobile/index.php?act=bh_article&op=articleAdd")
    fun articleAdd(@Part parts: List<MultipartBody.Part>, @PartMap maps: HashMap<String, RequestBody>): Flowable<MessageBean>


    /**
     * curpage is a String defaulting to "1" here, not an Int. The form value is the same text
     * either way. No key is sent.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=getSquareList")
    fun getSquareList(@Field("curpage") curpage: String = "1",
                      @Field("channel") channel: String = ""): Flowable<ResponseData<SqureListBean>>

    /**
     * Takes three required fields and no key.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=setSquareTop")
    fun setSquareTop(@Field("article_id") article_id: String, @Field("article_sort") article_sort: String, @Field("type") type: String): Flowable<MessageBean>

    /**
     * page is an Int here, but getCommentReplyList takes it as a String. Both send the same text
     * on the wire.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=commentList")
    fun getCommentList(@Field("curpage") curpage: Int, @Field("page") page: Int,
                       @Field("id") id: String, @Field("key") key: String = getUserKey()): Flowable<detailCircleListBean>


    /**
     * Records when a circle was last opened, keyed by circle_id and the singleton's key.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=updateLastCilckTime")
    fun updateLastCilckTime(@Field("circle_id") circle_id: String = "", @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ResponseData<MessageBean>>


    /**
     * Takes only circle_id and sends no key. The reply is a bare circle_info.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle&op=getCircleInfo")
    fun getCircleInfo(@Field("circle_id") circle_id: String): Flowable<circle_info>


    /**
     * Returns the settings view of a circle for the current key as SetCircleInfo.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle&op=circleSetInfo")
    fun circleSetInfo(@Field("circle_id") circle_id: String, @Field("key") key: String = getUserKey()): Flowable<SetCircleInfo>

    /**
     * The Kotlin parameter circle_itme_id is posted as id. type is an Int and goes as its decimal
     * text.
     */
    @FormUrlEncoded
    @POST("mobile/index.php?act=bh_circle_member&op=circleUp")
    fun circleUp(@Field("id") circle_itme_id: String, @Field("type") type: Int, @Field("key") key: String = getUserKey()): Flowable<String>

    /**
     * Same shape as circleUp but applies to comments through op=commentUp.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=commentUp")
    fun commentUp(@Field("id") circle_itme_id: String, @Field("type") type: Int, @Field("key") key: String = getUserKey()): Flowable<String>

    /**
     * Two deleteCircle overloads call different ops: this one deleteCircle with a reason, the
     * other op=delete without one. Writing reason = ... by name reaches this one.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle&op=deleteCircle")
    fun deleteCircle(@Field("circle_id") circle_itme_id: String, @Field("reason") reason: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>


    /**
     * createCircle and addCircle both post name, description and image fields but call different
     * ops and return different types. add_circle sends op=add again as multipart.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle&op=createCircle")
    fun createCircle(@Field("circle_name") circle_name: String = "", @Field("circle_desc") circle_desc: String = "", @Field("circle_img") circle_img: String = "", @Field("key") key: String = getUserKey()): Flowable<MessageCircleBean>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle&op=add")
    fun addCircle(@Field("circle_name") circle_name: String, @Field("circle_desc") circle_desc: String, @Field("circle_img") circle_img: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    /**
     * Multipart form of op=add. The parts list must already hold every field, including any key,
     * since no other parameter exists.
     */
    @Multipart
    @POST("/mobile/index.php?act=bh_circle&op=add")
    fun add_circle(@Part parts: List<MultipartBody.Part>): Flowable<MessageCircleBean>


    /**
     * A GET whose keyword defaults to "". An omitted keyword is still sent as keyword= in the
     * query.
     */
    @GET("/mobile/index.php?act=bh_circle&op=getList")
    fun getCircleList(@Query("keyword") keyword: String = ""): Flowable<ResponseData<CircleListBean>>

    /**
     * Applying posts an article_id. Agreeing and rejecting below answer by message_id, not
     * article_id.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=applyShowToSquare")
    fun applyShowToSquare(@Field("article_id") article_id: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=agreeShowToSquare")
    fun agreeShowToSquare(@Field("message_id") message_id: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=rejectToSquare")
    fun rejectToSquare(@Field("message_id") message_id: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    /**
     * Join and exit each post one circle_id and call different acts, bh_circle and
     * bh_circle_member.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle&op=join")
    fun join(@Field("circle_id") circle_id: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=exitCircle")
    fun exitCircle(@Field("circle_id") circle_id: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    /**
     * Takes a required reason and sends no key, unlike deleteArticle below.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=underSquare")
    fun underSquare(@Field("article_id") article_id: String, @Field("reason") reason: String): Flowable<MessageBean>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=deleteArticle")
    fun deleteArticle(@Field("article_id") article_id: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle&op=delete")
    fun deleteCircle(@Field("circle_id") circle_id: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    /**
     * Returns a bare detailArticle for one article_id.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=detailArticle")
    fun detailArticle(@Field("article_id") article_id: String, @Field("key") key: String = getUserKey()): Flowable<detailArticle>

    /**
     * Approves by message_id alone. rejectApply further down also needs a type.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle&op=agreeApply")
    fun agreeApply(@Field("message_id") message_id: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    /**
     * setIstop acts on a circle_id and setCircleTop on an article_id. Both take a string type.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=setIstop")
    fun setIstop(@Field("circle_id") circle_id: String, @Field("type") type: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=setCircleTop")
    fun setCircleTop(@Field("article_id") article_id: String, @Field("type") type: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=deleteCircleMember")
    fun deleteCircleMember(@Field("circle_id") circle_id: String, @Field("member_id") member_id: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    /**
     * Reads the notice settings that updateItem writes.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member_notice&op=getItem")
    fun getItem(@Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<memberNotice>


    /**
     * All five tip fields default to "" and are always posted. A caller that changes one setting
     * sends the other four empty unless it passes their current values too.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member_notice&op=update")
    fun updateItem(@Field("goal_tip") goalTip: String = "", @Field("corner_tip") cornerTip: String = "", @Field("red_card_tip") redCardTip: String = "",
                   @Field("yellow_card_tip") yellowCardTip: String = "", @Field("only_notice_follow") onlyNoticeFollow: String = "", @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<MessageBean>


    /**
     * circle_id, ban_type, is_allowspeak and ban_member_id are required. reason may be left at "".
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=update")
    fun updateBan(@Field("circle_id") circle_id: String, @Field("ban_type") ban_type: String, @Field("is_allowspeak") is_allowspeak: String,
                  @Field("ban_member_id") ban_member_id: String,
                  @Field("reason") reason: String = "",
                  @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    /**
     * analystSet and viceGroupManager post the same three fields and differ only in op.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=analystSet")
    fun analystSet(@Field("circle_id") circle_id: String, @Field("member_id") member_id: String, @Field("type") type: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=viceGroupManagerSet")
    fun viceGroupManager(@Field("circle_id") circle_id: String, @Field("member_id") member_id: String, @Field("type") type: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>


    /**
     * Like add_circle, every field including the key must be inside the parts list.
     */
    @Multipart
    @POST("/mobile/index.php?act=bh_circle&op=edit")
    fun editCircle(@Part parts: List<MultipartBody.Part>): Flowable<MessageBean>

    /**
     * The Kotlin parameter explain_type goes on the wire under the field name "a".
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_explain&op=index")
    fun getExplain(@Field("a") explain_type: String = ""): Flowable<explainBean>


    /**
     * Paged by curpage with an optional keyword filter, using the singleton's key.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=getCircleMemberList")
    fun getCircleMemberList(@Field("circle_id") circle_id: String = "", @Field("curpage") curpage: Int = 1,
                            @Field("keyword") keyword: String = "", @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ResponseData<CircleMemberListBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle&op=index")
    fun getCircleHome(@Field("circle_id") circle_id: String = "", @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ResponseData<CircleHomeBean>>


    /**
     * Unlike agreeApply, the rejection carries a type as well as the message_id.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle&op=rejectApply")
    fun rejectApply(@Field("message_id") message_id: String, @Field("type") type: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>


    /**
     * circle_joinaudit and message_warn in the next call are passed as strings with no defaults.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle&op=updateJoinAudit")
    fun updateJoinAudit(@Field("circle_id") circle_id: String, @Field("circle_joinaudit") circle_joinaudit: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>


    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=setMessageWarn")
    fun setMessageWarn(@Field("circle_id") circle_id: String, @Field("message_warn") message_warn: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>

    /**
     * Adds content to an existing article_id. Both fields are required.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=appendArticle")
    fun appendArticle(@Field("article_id") article_id: String, @Field("article_content") article_content: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>


    /**
     * Every paging and id field is required here, with no defaults as on the other comment lists.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=commentReplyList")
    fun getCommentReplyList(@Field("curpage") curpage: Int, @Field("page") page: String, @Field("id") id: String, @Field("key") key: String = getUserKey()): Flowable<detailCircleListBean>

    /**
     * All four content fields are required. pid and comment_at must be passed even when empty.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=comment")
    fun circlePostComment(@Field("id") id: String, @Field("message") message: String, @Field("comment_at") comment_at: String, @Field("pid") pid: String, @Field("key") key: String = getUserKey()): Flowable<String>


    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_article&op=showToSquare")
    fun showToSquare(@Field("article_id") article_id: String): Flowable<MessageBean>

    /**
     * The invite list, invite data and invite link calls each send only the key. The last two both
     * parse InviteBean.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member&op=inviteList")
    fun getInviteFriend(@Field("key") key: String = getUserKey()): Flowable<ResponseData<InviteFriendBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_task&op=inviteData")
    fun getDoInvite(@Field("key") key: String = getUserKey()): Flowable<ResponseData<InviteBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member_invite&op=getInviteLink")
    fun getCode(@Field("key") key: String = getUserKey()): Flowable<ResponseData<InviteBean>>

    /**
     * Takes schedule_id and sends no key.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_football&op=get_football_match_data")
    fun getSoccerData(@Field("schedule_id") schedule_id: String = ""): Flowable<ResponseData<SoccerDataBean>>

    /**
     * Hot matches come back in ResponseData<HotGameBean>.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getHotSchedules")
    fun getHotGame(@Field("key") key: String = getUserKey()): Flowable<ResponseData<HotGameBean>>

    /**
     * The user's followed matches now in play, and those that have ended, for the home page.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getnowmatchlist")
    fun getNowMatchList(@Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getendmatchlist")
    fun getEndMatchList(@Field("key") key: String = getUserKey()): Flowable<ArrayList<EventBean>>

    /**
     * Sends only client, which defaults to "android", and no key.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_index&op=addLoginLog")
    fun addLoginLog(@Field("client") client: String = "android"): Flowable<String>


    /**
     * A GET with no parameters and no key that returns classification entries as EventBean items.
     */
    @GET("/mobile/index.php?act=bh_common&op=getsportmatchclassify")
    fun getSportmatchclassify(): Flowable<ArrayList<EventBean>>

    /**
     * Has the same Kotlin name as the lineup call above but posts schedule_nm_id to
     * op=getFootballLineup and returns ResponseData<FootballLineupBean>. Naming schedule_nm_id
     * selects it.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_nmdata_football&op=getFootballLineup")
    fun getFootballLineup(@Field("schedule_nm_id") schedule_nm_id: String = ""): Flowable<ResponseData<FootballLineupBean>>


    /**
     * Marks one news_id as read. It sends no key.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_news&op=addRead")
    fun addRead(@Field("news_id") news_id: String = ""): Flowable<ResponseData<MessageBean>>

    /**
     * The message home screen, keyed by the singleton's key.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_message&op=index")
    fun getMessageHome(@Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ResponseData<MessageListBean>>


    /**
     * Paged by curpage alone with no key. The system message list below pages the same way but
     * does send a key.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_message&op=getOfficialMessageList")
    fun getOfficialMessageList(@Field("curpage") curpage: Int = 1): Flowable<ResponseData<OfficialMessageList>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_system_message&op=getSystemMessageList")
    fun getSystemMessageList(@Field("curpage") curpage: Int = 1, @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ResponseData<SystemMessageListBean>>

    /**
     * Looks up a circle member by member_id without a key.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_member&op=index")
    fun getCirleMember(@Field("member_id") member_id: String = ""): Flowable<ResponseData<MemberInfoBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_message&op=officialMessageDetail")
    fun officialMessageDetail(@Field("message_id") message_id: String = ""): Flowable<ResponseData<OfficialMessageBean>>

    /**
     * period_start and period_end bound the calendar. Both are sent empty when omitted.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=geteventcalendar")
    fun getEventCalendar(@Field("period_start") period_start: String = "", @Field("period_end") period_end: String = "", @Field("key") key: String = getUserKey()): Flowable<ArrayList<ScheduleBean>>


    /**
     * Posts to op=recharge with package, mobile and captcha fields and returns a ResponseData
     * around UserBean.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member&op=recharge")
    fun goPhone(@Field("package_id") package_id: String = "", @Field("mobile") mobile: String = "", @Field("captcha") captcha: String = "", @Field("key") key: String = getUserKey()): Flowable<ResponseData<UserBean>>


    /**
     * Recharge packages come back as a WithDraw object.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_recharge_package&op=list")
    fun getRecharge(@Field("key") key: String = getUserKey()): Flowable<WithDraw>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_task&op=list")
    fun getTask(@Field("key") key: String = getUserKey()): Flowable<TaskList>

    /**
     * Balance log, paged like getCoins but from bh_member_balance_log.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member_balance_log&op=list")
    fun getRedCoins(@Field("curpage") curpage: Int = 1,
                    @Field("page") page: String = "10",
                    @Field("key") key: String = getUserKey()
    ): Flowable<ResponseData<RedListBean>>


    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_member&op=incomeStatistic")
    fun getMyIncome(@Field("key") key: String = getUserKey()): Flowable<incomeStatisticBean>


    /**
     * The reply is an imageFileBean. Any key must already be inside the parts.
     */
    @Multipart
    @POST("/mobile/index.php?act=bh_upload&op=file_upload")
    fun fileUpload(@Part parts: List<MultipartBody.Part>): Flowable<imageFileBean>


    /**
     * Annotation order does not matter to Retrofit, so POST above Multipart acts the same as the
     * usual order.
     */
    @POST("/mobile/index.php?act=member_account&op=upload_avatar")
    @Multipart
    fun uploadAvatar(@Part parts: List<MultipartBody.Part>): Flowable<String>

    /**
     * Posts the same nickname field as memberSave but to a separate op, and does not touch the sex
     * or birthday fields.
     */
    @POST("/mobile/index.php?act=bh_member&op=modify_username")
    @FormUrlEncoded
    fun modifyUsername(@Field("nickname") nickname: String = "", @Field("key") key: String = getUserKey()): Flowable<String>


    /**
     * The first binding step posts the mobile number and returns a CaptchaBean.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=member_account&op=bind_mobile_step1")
    fun bindMobileStep1(@Field("mobile") mobile: String, @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<CaptchaBean>

    /**
     * The second step posts only auth_code and the key, with no mobile, so within this request
     * only the key ties it to step one.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=member_account&op=bind_mobile_step2")
    fun bindMobileStep2(@Field("auth_code") auth_code: String, @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<String>


    /**
     * Image messages go as multipart parts. Text messages use sendTextMessage with plain form
     * fields.
     */
    @Multipart
    @POST("/mobile/index.php?act=bh_circle_message&op=sendImgMessage")
    fun sendImgMessage(@Part parts: List<MultipartBody.Part>): Flowable<ResponseData<MessageBean>>

    /**
     * message_id and type default to "" and are posted even when empty.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_message&op=updateLastClick")
    fun updateLastClick(@Field("message_id") message_id: String = "", @Field("type") type: String = "", @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ResponseData<MessageBean>>

    /**
     * Sends title, content and img_thumb with no key.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_message&op=officialMessageAdd")
    fun officialMessageAdd(@Field("title") title: String = "", @Field("content") content: String = "", @Field("img_thumb") img_thumb: String = ""): Flowable<ResponseData<MessageBean>>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle_message&op=sendTextMessage")
    fun sendTextMessage(@Field("circle_id") circle_id: String = "", @Field("message") message: String = "", @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ResponseData<MessageBean>>

    /**
     * mapply_reason is required, even if the caller passes it empty.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_circle&op=applyJoin")
    fun applyJoinCircle(@Field("circle_id") circle_id: String, @Field("mapply_reason") mapply_reason: String, @Field("key") key: String = getUserKey()): Flowable<MessageBean>


    /**
     * Two footballMatchlive overloads exist. In this one a lone positional argument is event_id;
     * in the four-parameter form below the first position is sport_id, so footballMatchlive("7")
     * and footballMatchlive("7", "", "") post 7 under different fields.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_matchlive&op=football_matchlive")
    fun footballMatchlive(@Field("event_id") event_id: String = "", @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ArrayList<EventBean>>

    /**
     * Posts sport_id and event_id. The four-parameter overload further down also accepts team_id.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_matchlive&op=basketball_matchlive")
    fun basketballMatchlive(@Field("sport_id") sport_id: String = "", @Field("event_id") event_id: String = "",
                            @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ArrayList<EventBean>>


    /**
     * Adds team_id. Named arguments are the clearest way to pick this overload over the
     * two-parameter one.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_matchlive&op=football_matchlive")
    fun footballMatchlive(@Field("sport_id") sport_id: String = "", @Field("event_id") event_id: String = "", @Field("team_id") team_id: String = "",
          @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ArrayList<EventBean>>


    /**
     * Adds team_id to the basketball filter. Its parameter names differ from the two-parameter
     * overload above, so named-argument calls must use this one's names.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_matchlive&op=basketball_matchlive")
    fun basketballMatchlive(@Field("sport_id") sport_id: String = "", @Field("even_id") even_id: String = "", @Field("team_id") team_id: String = "",
          @Field("key") key: String = UserInfoUtil.getInstance().userKey): Flowable<ArrayList<EventBean>>


    /**
     * The rank calls are GETs, so sport_id, season_id and the key all go in the query string.
     * getTeamrank reuses PlayerRankBean for its items.
     */
    @GET("/mobile/index.php?act=bh_datainfo&op=get_playerrank")
    fun getPlayerrank(@Query("sport_id") sport_id: String = "", @Query("season_id") season_id: String = "", @Query("key") key: String = getUserKey()): Flowable<ArrayList<PlayerRankBean>>


    @GET("/mobile/index.php?act=bh_datainfo&op=get_teamrank")
    fun getTeamrank(@Query("sport_id") sport_id: String = "", @Query("season_id") season_id: String = "", @Query("key") key: String = getUserKey()): Flowable<ArrayList<PlayerRankBean>>

    /**
     * Also a GET, but the items are parsed as RankBean.
     */
    @GET("/mobile/index.php?act=bh_datainfo&op=get_rankteam")
    fun getRankTeam(@Query("sport_id") sport_id: String = "", @Query("season_id") season_id: String = "", @Query("key") key: String = getUserKey()): Flowable<ArrayList<RankBean>>


    /**
     * Lists the seasons of one event. getEventScheduleList and the rank calls take these as
     * season_id.
     */
    @GET("/mobile/index.php?act=bh_common&op=getseason")
    fun getSeason(@Query("event_id") event_id: String = "", @Query("key") key: String = getUserKey()): Flowable<ArrayList<SelectTimeBean>>


    /**
     * Takes only schedule_id and returns a raw String.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule&op=getschedule_live_num")
    fun getschedule_live_num(@Field("schedule_id") schedule_id: String = ""): Flowable<String>


    /**
     * The stat and detail calls post the same four fields and parse the same MatchListIndexBean;
     * only the op differs.
     */
    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule_index&op=getMatchIndexStat")
    fun getMatchIndexStat(@Field("index_type") index_type: String = "",
          @Field("schedule_nm_id") schedule_nm_id: String = "",
          @Field("sport_id") sport_id: String = "",
          @Field("key") key: String = UserInfoUtil.getInstance().userKey
    ): Flowable<MatchListIndexBean>

    @FormUrlEncoded
    @POST("/mobile/index.php?act=bh_schedule_index&op=indexDetail")
    fun getMatchIndexDetasil(@Field("index_type") index_type: String = "",
          @Field("schedule_nm_id") schedule_nm_id: String = "",
          @Field("sport_id") sport_id: String = "",
          @Field("key") key: String = UserInfoUtil.getInstance().userKey
    ): Flowable<MatchListIndexBean>


    /**
     * Url replaces the path with the given address, so a full URL is used as is. Streaming stops
     * Retrofit from loading the whole body into memory. The method returns a plain Call, so the
     * caller must execute or enqueue it, read the ResponseBody and close it.
     */
    @Streaming
    @GET
    fun download(@Url fileUrl: String): Call<ResponseBody>

}
