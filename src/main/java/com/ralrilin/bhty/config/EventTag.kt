/*
 * Gathers string tags, most of them marking app events by their names, into one object so that
 * code on either side of an event can share one named value instead of repeating literals. Each
 * tag is a compile-time const String, so it can also appear in annotation arguments and when
 * branches. Tags are told apart only by their strings, and every string here is distinct.
 */
package com.ralrilin.bhty.config

object EventTag {
    const val PopGoalInfo = "PopGoalInfo"                      // 弹出进球通知
    const val DeviceToken = "DeviceToken"

    const val RefreshData = "RefreshData"
    const val HxDisConnect = "HxDisConnect"
    /**
     * The value is lowercase "game", unlike the name, so it does not equal a tag spelled "Game";
     * keep the string if the constant is renamed.
     */
    const val Game = "game"       // 赛事
    const val LauncherActivityClose = "LauncherActivityClose"

    const val TaskChange = "TaskChange"
    const val CollectChange = "CollectChange"
    const val CollectShowNews = "CollectShowNews" // 关注新闻
    const val Coin = "Coin"
    const val tab = "tab"
    const val Sift = "Sift"  //赛事 筛选
    const val RefreshMatch = "RefreshMatch" //刷新赛事
    const val GOTOP = "GOTOP"
    const val CHANGEMATCH = "CHANGEMATCH"
    const val siftMatchOfFocus = "siftMatchOfFocus" //筛选关注赛事
    const val RefreshLeftList = "RefreshLeftList"
    const val CourseEmpty = "CourseEmpty"
    const val CirclePostFreshen = "CirclePostFreshen"
    const val RefreshMessage = "RefreshMessage"
    const val banCircle = "banCircle"
    const val RefreshAttenation = "RefreshAttenation"
    const val ClearRed = "ClearRed"
    const val GoReplay = "GoReplay"
    const val ChangeComment = "ChangeComment"
    const val ReplayComment = "ReplayComment"
    const val ChangeTab = "ChangeTab"
    const val EXIT = "EXIT"
    const val LoginSuccess = "LoginSuccess"
    const val LoginOut = "LoginOut"
    const val UpdateInfo = "UpdateInfo"
    const val LoginCallBack = "LoginCallBack"
    const val GetPersonalData = "GetPersonalData"
    const val ChangeInfo = "ChangeInfo"
    const val DataChange = "DataChange"
    const val CommentStateChange = "CommentStateChange"
    const val ChangeSeason = "ChangeSeason"  // 更改赛季
    const val FocusTeam = "FocusTeam"  // 关注球队
    /**
     * This is a different string from FocusTeam, so a match on one never matches the other, even
     * though both carry the same note.
     */
    const val FocusTeamChange = "FocusTeamChange"  // 关注球队
    const val UpdateFocusList = "UpdateFocusList"
    const val AppointmentChange = "AppointmentChange"

    /**
     * SocketEvent, SocketReflashALlEvent and SocketConectEvent are three separate strings, so each
     * must be matched on its own.
     */
    const val SocketEvent = "SocketEvent" // Socket

    const val SocketReflashALlEvent = "SocketReflashALlEvent"
    const val SocketConectEvent = "SocketConectEvent"

    const val SelectReservation = "SelectReservation"

    const val ReportChange = "ReportChange"

    const val MsgUpdate = "MsgUpdate"

    const val ChangeCollect = "ChangeCollect"

    const val ChatRoomComment = "ChatRoomComment"

    const val FriendChatEvent = "FriendChatEvent"

    const val GoPost = "GoPost"
    const val PostImage = "PostImage"
    const val UpComment = "UpComment"
}
