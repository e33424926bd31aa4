/*
 * Shows one chat room's text messages in a list and sends the user's comments into that room
 * through the Hyphenate chat SDK. When the fragment becomes visible, onSupportVisible makes sure
 * the SDK session belongs to the stored chat user, logging out and in again if needed, and then
 * join() enters the room. On the first successful join, the stored conversation is loaded and
 * combined with cacheList into the list. After that, incoming messages reach the list through
 * onMessageReceived, but only while the fragment is resumed, and outgoing ones through
 * onChatRoomComment. The shared messages list backs the adapter, and isBottom and isKeyBoardOpen
 * decide when the list auto-scrolls and when the unread banner shows.
 */
package com.ralrilin.bhty.ui.match

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import com.base.fragment.BaseEasyListFragment
import com.base.fragment.BaseFragment
import com.base.util.GsonUtil
import com.base.util.Logger
import com.base.util.UserInfoUtil
import com.base.util.hostActivity
import com.base.widget.StateView
import com.blankj.utilcode.util.BarUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ChatMultiAdapter
import com.ralrilin.bhty.bean.ChatSingleTextMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.HxMethods
import com.ralrilin.bhty.util.MyLocalDataUtil
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.easeui.EaseConstant
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.utils.EaseUserUtils
import com.hyphenate.easeui.widget.EaseChatMessageList
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.utils.Log
import kotlinx.android.synthetic.main.chat_room.*

class ChatRoomFragment : BaseEasyListFragment<MultiBean>(), EMMessageListener {

    lateinit var frg: BaseFragment
    // Set by the scroll listener, and read by onMessageReceived to decide whether new messages
    // scroll into view.
    var isBottom = false//当前RecyclerView是否位于底部
    // Set by onLayoutChange; while it is true, scrolling away from the bottom does not clear
    // isBottom.
    var isKeyBoardOpen = false //键盘开关状态
    var isFirst = false//刚进读当前页面，是否是首次进入

    var conversation: EMConversation? = null//环信的会话窗体
    lateinit var messageList: EaseChatMessageList//EaseChatMessageList

    // Backing list for chatAdapter, returned by getList() and written to the saved state under
    // "mList".
    private val messages = ArrayList<MultiBean>() //RecyclerView 消息集合

    // Filled from saved state in onCreateView or from the current list in onLoginSuccess, then
    // appended after the stored history in onMessageListInit.
    private var cacheList = ArrayList<ChatSingleTextMulti>()//缓存聊天记录
    // Cap on how many messages onConversationInit pulls from the local store; separate from the
    // base class's string pageSize.
    var pagesize: Int = 20

    var historyMsg = ArrayList<MultiBean>()//首次加载之前的离线聊天记录

    // Equals chatRoomId after initialize(); it is the receiver of sent text messages and the room
    // left in onDestroy.
    private var toChatUsername = ""  //保存当前群聊id
    private var chatType: Int = EaseConstant.CHATTYPE_CHATROOM  //保存当前聊天类型 为 聊天群
    // Built over the same messages instance, so items the base class adds to getList() are what
    // the adapter shows.
    private var chatAdapter = ChatMultiAdapter(messages, this)

    private var chatRoomId: String = "" //当前聊天房间id
    private var schedule_id = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        savedInstanceState?.let {
            // Reads back the JSON that onSaveInstanceState wrote under "mList".
            cacheList = GsonUtil.getInstance().parseList(it.getString("mList"), ChatSingleTextMulti::class.java) as ArrayList<ChatSingleTextMulti>
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initialize() {
        // Requires arguments to be set; a missing key yields an empty id, which join() treats as
        // an error.
        chatRoomId = arguments!!.getString("ChatRoomId", "")
        schedule_id = arguments!!.getString("schedule_id", "")
        toChatUsername = chatRoomId

        // Assigned before super.initialize() runs.
        pageSize = "99999"
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        super.initialize()
        frg = this
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        changeMode(4)
        setDisableContentWhenRefresh()

        val animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha2) as AlphaAnimation
        imgNotice.startAnimation(animation)

        // Tapping the unread banner jumps to the last message.
        rvgMessage.setOnClickListener {
            scrollToBottom()
        }

        //RecyclerView滚动监听事件
        getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                //获得显示的第一个条目的position来进行逻辑判断
                val firstVisibleItemPosition = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                //RecyclerView 最顶部的item行
                if (firstVisibleItemPosition == 0) {
                    Logger.getInstance().info("滑动到顶部")
                }
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Being at the last or second-to-last fully visible item counts as the bottom;
                // with 10 items, position 8 or 9 sets isBottom.
                if (lastVisibleItemPosition == layoutManager.itemCount - 1 || lastVisibleItemPosition == layoutManager.itemCount - 2) {
                    isBottom = true
                    Logger.getInstance().info("滑动到底部")
                    updateUnreadCount()
                } else {
                    // With the keyboard open the resize scrolls the list, so isBottom is kept true
                    // there.
                    if (!isKeyBoardOpen) {
                        isBottom = false
                        Logger.getInstance().info("滑动到非底部")
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 未查看消息捕获
                        updateUnreadCount()
                    }
                }
            }
        })
    }

    // Shows how many messages lie below the last fully visible one. For example, with 10 messages
    // and position 6 fully visible, the banner reads 3. With one message or none the banner is
    // hidden, and if nothing is fully visible (-1), all 10 are counted.
    fun updateUnreadCount() {
        val layoutManager = getRecyclerView().layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        if (lastVisibleItemPosition < getList().size - 1 && getList().size > 1) {
            val count = getList().size - 1 - lastVisibleItemPosition
            rvgMessage.visibility = View.VISIBLE
            rvgMessage.text = "底部还有" + count + " 条信息"
        } else {
            rvgMessage.visibility = View.GONE
        }
    }

    //滑动到底部
    private fun scrollToBottom() {
        // On an empty list the target position is -1.
        moveToPosition(manager, getRecyclerView(), messages.size - 1)
    }

    /** 加入房间
     */
    private fun join() {

        // Joining is skipped until the base fragment reports it is ready.
        if (!this.isReady)
            return

        hostActivity().runOnUiThread {

            // An id of "0" or empty shows the error state, and its retry listener only shows the
            // error again, without a join attempt.
            if (chatRoomId == "0" || chatRoomId.isEmpty()) {
                stateView.showError()
                stateView.setRetryListener {
                    stateView.showError()
                }
                return@runOnUiThread
            }
            // The callback distinguishes SUCCESS and FAILURE, and any other code does nothing.
            HxMethods.joinRoom(chatRoomId) {
                    code ->
                if (code == HxMethods.SUCCESS) {
                    try {
                        // For a logged-in user a doTask("2") request is sent and its result only
                        // logged; the catch keeps a failure here from stopping the rest of the
                        // success path.
                        val userInfoUtil = UserInfoUtil.getInstance()
                        if (userInfoUtil.isLoggedIn()) {
                            hostActivity().runOnUiThread {
                                requestNet(
                                        Retrofits.getApiService().doTask("2"),
                                        { res ->
                                            Log.d("join", res.datas.toString())
                                        },
                                        false
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Logger.getInstance().info("加入房间成功")

                    val myLocalDataUtil = MyLocalDataUtil.getInstance()
                    // Stored so that onChatRoomComment can report comments against the room last
                    // joined.
                    myLocalDataUtil.lastJoinRoom = chatRoomId

                    // History is loaded only into an empty list, so joining again on later
                    // visibility does not duplicate it.
                    if (getList().isEmpty()) {
                        onConversationInit()
                        onMessageListInit()
                    }
                } else if (code == HxMethods.FAILURE) {
                    Logger.getInstance().info("加入房间失败")
                    hostActivity().runOnUiThread {
                        stateView.showError()
                        stateView.setRetryListener {
                            // On FAILURE the retry button runs join() again.
                            join()
                        }
                    }
                }
            }
        }
    }

    /**
     * 按会话类型和房间id获取会话
     */
    private fun onConversationInit() {
        // The final true asks the SDK to create the conversation if it does not exist yet.
        conversation = EMClient.getInstance().chatManager()
                .getConversation(
                        chatRoomId, EaseCommonUtils.getConversationType(chatType), true
                )

        conversation?.markAllMessagesAsRead()

        // 按原逻辑加载消息
        val msgCount = conversation?.allMessages?.size ?: 0
        // Older messages are read from the local store only when memory holds fewer than the total
        // and fewer than pagesize. For example, with 5 in memory, 50 in total and pagesize 20, it
        // loads 15 messages older than the first one's id. With nothing in memory the id passed is
        // null.
        if (msgCount < conversation?.allMsgCount ?: 0 && msgCount < pagesize) {
            var msgId: String? = null
            if ((conversation?.allMessages?.size ?: 0) > 0) {
                msgId = conversation?.allMessages?.get(0)?.msgId
            }
            conversation?.loadMoreMsgFromDB(msgId, pagesize - msgCount)
        }
    }

    /**
     * 设置消息列表——初始化消息列表
     */
    private fun onMessageListInit() {

        // Rebuilt from scratch on each call, and every stored message is expected to carry a text
        // body.
        historyMsg.clear()
        conversation?.let {
            it.allMessages?.forEach { message ->
                historyMsg.add(ChatSingleTextMulti((message.body!! as EMTextMessageBody).message, message.from))
            }
        }

        // Cached messages go after the SDK history, so messages kept across a re-login follow the
        // stored ones.
        historyMsg.addAll(cacheList)

        activity?.runOnUiThread {
            // loadType is set before each loadData call.
            loadType = "UPDATE"//每次刷新前，都设置加载类型
            loadData(historyMsg)//将加载好的数据 加入到列表中
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The room is left when the fragment is destroyed, not when only its view goes away.
        HxMethods.leaveRoom(toChatUsername)
    }

    // The SDK listener is registered here and removed in onPause, so onMessageReceived only runs
    // while this fragment is resumed.
    override fun onResume() {
        super.onResume()
        //添加监听
        EMClient.getInstance().chatManager().addMessageListener(this)
    }

    override fun onPause() {
        super.onPause()
        //移除监听
        EMClient.getInstance().chatManager().removeMessageListener(this)
    }

    /**
     * 发送文字消息
     * @param contenct 聊天内容
     */
    private fun sendTextMessage(contenct: String) {

        // Builds a text message addressed to the current room id.
        val message = EMMessage.createTxtSendMessage(contenct, toChatUsername)
        sendMessage(message)
    }

    /**
     * 消息发送方法
     */
    private fun sendMessage(message: EMMessage?) {
        // After handing the message to HxMethods, it is echoed into the list locally and the list
        // scrolls to the new last item; message must be non-null.
        HxMethods.sendMessage(message, chatType)

        try {
            hostActivity().runOnUiThread {
                val sent = message!!
                addData(
                        arrayListOf<MultiBean>(ChatSingleTextMulti((sent.body!! as EMTextMessageBody).message, sent.from))
                )
                moveToPosition(manager, getRecyclerView(), chatAdapter.itemCount - 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMessageRecalled(p0: MutableList<EMMessage>?) {
        TODO("not implemented")
    }

    override fun onMessageChanged(p0: EMMessage?, p1: Any?) {
        TODO("not implemented")
    }

    override fun onCmdMessageReceived(p0: MutableList<EMMessage>?) {
        TODO("not implemented")
    }

    /**
     * 消息监听 收到新消息
     */
    override fun onMessageReceived(messages: MutableList<EMMessage>?) {
        val newMessages = ArrayList<MultiBean>()
        messages?.forEach { message ->
            if(message.chatType != EMMessage.ChatType.ChatRoom) return@forEach
            EaseUserUtils.saveLocalData(mContext, message)//收到消息时，保存消息对应的头像与昵称
            val username = if (message.chatType == EMMessage.ChatType.GroupChat || message.chatType == EMMessage.ChatType.ChatRoom) message.to else message.from
            // The room match only decides whether the message is marked read. Every chat-room
            // message in the batch is still added to the list.
            if (username == toChatUsername || message.to == toChatUsername || message.conversationId() == toChatUsername) {
                conversation?.markMessageAsRead(message.msgId)
            }

            val text = (message.body!! as EMTextMessageBody).message
            val msg = ChatSingleTextMulti(text, message.from)
            Logger.getInstance().info("收到消息" + "$text 来自:${msg.from}")
            newMessages.add(msg)
        }

        // List and view changes are posted to the UI thread.
        hostActivity().runOnUiThread {
            addData(newMessages)
            updateUnreadCount()
            // New messages scroll into view only if the user was at the bottom; otherwise the
            // banner count just grows.
            if (isBottom) {
                moveToPosition(manager, getRecyclerView(), chatAdapter.itemCount - 1)
            }
        }
    }

    override fun onMessageDelivered(p0: MutableList<EMMessage>?) {
        TODO("not implemented")
    }

    override fun onMessageRead(p0: MutableList<EMMessage>?) {
        TODO("not implemented")
    }

    /**
     * 接收用户发表的聊天信息
     */
    @Receive("ChatRoomComment")
    fun onChatRoomComment(comment: String) {

        // The comment is sent into the room first, then recorded on the server with the schedule
        // id, the last joined room and the user id, and both callbacks ignore the outcome.
        sendTextMessage(comment)

        val lastJoinRoom = MyLocalDataUtil.getInstance().lastJoinRoom
        requestNet(
                Retrofits.getApiService().addChatRecord(comment, schedule_id, lastJoinRoom, UserInfoUtil.getInstance().userId),
                { },
                false,
                { }
        )

    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        BarUtils.setStatusBarLightMode(_mActivity, false)

        // The SDK's current user is upper-cased before it is compared with the locally stored chat
        // id.
        val hxIsLogin = EMClient.getInstance().currentUser//当前设备登录的环信账号
        val chatUserId = UserInfoUtil.getInstance().chatUserId//检查本地保存的环信Id

        Logger.getInstance().info("currentUser:$hxIsLogin")
        Logger.getInstance().info("chatUserId:$chatUserId")

        val isConnect = EMClient.getInstance().isConnected
        Logger.getInstance().info("isConnect:$isConnect")
        // Connected with a matching account joins directly. A different account logs out first and
        // then logs in. A matching account that is not connected logs in without logging out.
        if (isConnect && chatUserId == hxIsLogin.toUpperCase()) {
            join()
        } else {
            Logger.getInstance().info("设备离线 或者是另外一个账号 重新走登陆口")
            if (chatUserId != hxIsLogin.toUpperCase()) {
                HxMethods.hxLoginOut {
                    loginAndJoin()
                }
            } else {
                loginAndJoin()
            }
        }
    }

    //登录并加入房间
    private fun loginAndJoin() {

        hostActivity().runOnUiThread {
            // Without an app login, chat credentials are fetched from the server by device token;
            // otherwise the stored chat id and password are used.
            if (!isLogin()) {
                requestNet(
                        Retrofits.getApiService().getEasemobInfo(MyLocalDataUtil.getInstance().deviceToken),
                        { res ->
                            HxMethods.loginHx(res.username, res.password) {
                                join()
                            }
                        },
                        false
                )
            } else {
                val hxUserId = UserInfoUtil.getInstance().chatUserId
                val hxUserPwd = UserInfoUtil.getInstance().chatUserPwd
                HxMethods.loginHx(hxUserId, hxUserPwd) {
                    join()
                }
            }
        }
    }

    // Copies the messages shown so far into cacheList, then logs the chat session out and back in,
    // so the next history load can append them.
    @Receive("LoginSuccess")
    fun onLoginSuccess() {
        //登陆成功 记录未推送消息到历史记录。（将旧消息 注册 到新的消息中）
        cacheList.clear()
        try {
            // The catch guards the copy, so the logout and re-login below still run if it throws.
            cacheList.addAll(messages as ArrayList<ChatSingleTextMulti>)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        HxMethods.hxLoginOut {
            loginAndJoin()
        }

    }

    /**
     * 根据布局高度变化记录键盘开关状态
     */
    fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        // Only non-zero old and new bottom edges count; a shrink larger than the fixed threshold
        // marks the keyboard open, and a growth larger than it marks it closed.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > 16843326)) {//键盘弹起

            isKeyBoardOpen = true

        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > 16843326) {//键盘关闭

            isKeyBoardOpen = false

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under "mList" so that onCreateView can restore it into cacheList.
        outState.putString("mList", GsonUtil.getInstance().toJson(messages))
    }

    // These overrides hand the base list fragment its views, list, adapter, state view and layout.
    override fun getRecyclerView(): RecyclerView {
        return rvCustom
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun getList(): ArrayList<MultiBean> {
        return messages
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return chatAdapter
    }

    override fun getStateView(): StateView? {
        return stateView
    }

    override fun getLayoutRes(): Int {
        return R.layout.chat_room
    }

    // Left empty because data arrive through the join flow and the message listener, not through
    // paged loading.
    override fun getData(curPage: Int, pageSize: String) {

    }

    override fun initLoadData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
