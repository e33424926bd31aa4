/*
 * Shows one circle's group chat, backed by a Hyphenate conversation whose messages become
 * ChatFriendSingleTextMulti rows in mList. initialize reads the circle and group ids from the
 * arguments and registers the fragment as a message listener. It then loads the conversation on
 * the single-thread fetchQueue and fills the list on the UI thread. Pull-to-load fetches older
 * server history and then prepends the matching page from the local database. Incoming messages
 * are screened for admin commands that change isAllowSpeak or mIsIdentity, and group messages are
 * appended. Outgoing text and image messages are added locally as soon as they are handed to the
 * SDK.
 */
package com.ralrilin.bhty.ui.friend

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.base.fragment.BaseEasyListFragment
import com.base.util.LogUtil
import com.base.util.Logger
import com.base.util.PhotoUtil
import com.base.util.SoftKeyBoardHelper
import com.base.util.UserPrefs
import com.base.util.getTopAct
import com.base.widget.StateView
import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.ChatFriendSingleTextMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.HxMethods
import com.ralrilin.bhty.util.MatchNavigator
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.EaseConstant
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.exceptions.HyphenateException
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.circle_message_list_fragment.*
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CircleMessageFragment : BaseEasyListFragment<MultiBean>(), EMMessageListener {
    override fun getLayoutRes(): Int = R.layout.circle_message_list_fragment

    /**
     * Set to true when the last or second-to-last row is fully visible. Nothing shown here sets it
     * back to false.
     */
    var isBottom = false
    /**
     * Assigned in onConversationInit. The load-more and init tasks dereference it with !!, so
     * onConversationInit must have run before them.
     */
    var conversation: EMConversation? = null
    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout


    private var mList = ArrayList<MultiBean>()
    override fun getAdapter(): RecyclerView.Adapter<*> = mAdapter

    override fun getList(): ArrayList<MultiBean> = mList

    override fun getStateView(): StateView? = stateView

    /**
     * Switched off and on by the circle_speak_close and circle_speak_open command messages. Both
     * text and image sending return early while it is false.
     */
    private var isAllowSpeak = true


    private var mAdapter = ChatFriendMultiAdapter(mList, this)
    private var mCircleId = ""
    private var mGroupId = ""
    private var mIsIdentity = ""
    /**
     * One worker thread runs the initial fetch and every load-more fetch in order, so they never
     * overlap. It is shut down in onDestroy.
     */
    private var fetchQueue: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Used both as the server history page size and as the target number of messages in memory
     * after init.
     */
    private var pagesize = 20
    override fun initialize() {
        super.initialize()

        registerEvent()
        needCrop = false
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        hideTitleAndStatusBar()
        EMClient.getInstance().chatManager().addMessageListener(this)
        // Missing keys default to the empty string. A fragment with no arguments at all throws
        // here.
        mCircleId = arguments!!.getString("id", "")
        mGroupId = arguments!!.getString("ChatRoomId", "")
        mIsIdentity = arguments!!.getString("isIdentity", "")
        changeMode(1)
        // Must come after the ids are read, because the conversation is looked up by mGroupId.
        onConversationInit()
        // Tapping the "more below" hint jumps to the last row.
        rvgMessage.setOnClickListener {
            moveToPosition(manager, getRecyclerView(), mList.size - 1)
        }
        setSoftKeyBoardListener()
        setScrollListener()
        // Runs on fetchQueue: first asks the server for pagesize messages older than the oldest
        // in-memory message (empty id when there is none), then posts r to the UI thread to pull
        // that page from the database.
        refreshLayout.setOnLoadMoreListener {
            fetchQueue.execute {
                var allMessages = conversation!!.allMessages
                var r = Runnable {
                    // Recomputed on the UI thread, so the anchor is whatever message is oldest in
                    // memory at that moment.
                    val startMsgId =
                        if (conversation!!.allMessages.size == 0) "" else conversation!!.allMessages[0].msgId
                    val messages = conversation!!.loadMoreMsgFromDB(startMsgId, pagesize)
                    if (messages.size > 0) {
                        // Reversing and then inserting each message at index 0 keeps the original
                        // order. For example, [m1,m2,m3] becomes [m3,m2,m1], and the three inserts
                        // leave m1,m2,m3 ahead of the existing rows.
                        messages.reverse()
                        for (message in messages) {
                            mAdapter.data.add(0, ChatFriendSingleTextMulti(message))
                        }
                        // Lands on the last prepended row, which sits just above the row that was
                        // on top before loading.
                        moveToPosition(manager, getRecyclerView(), messages.size - 1)
                        mAdapter.notifyDataSetChanged()
                    }
                    // Ends the load-more state even when the database returned nothing.
                    loadCompete()
                }
                // The finally block posts r even when the fetch throws something other than
                // HyphenateException, so the refresh indicator is always stopped.
                try {
                    try {
                        EMClient.getInstance().chatManager().fetchHistoryMessages(
                            mGroupId, EaseCommonUtils.getConversationType(EaseConstant.CHATTYPE_GROUP), pagesize,
                            if (allMessages.size > 0) (allMessages[0].msgId) else ""
                        )
                    } catch (e: HyphenateException) {
                        e.printStackTrace()
                    }

                }finally {
                    getTopAct().runOnUiThread(r)
                }
            }
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        var window = getTopAct().window
        // Hides the keyboard only when the window's input mode is not SOFT_INPUT_STATE_HIDDEN and
        // some view holds focus.
        if (window.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            //当前有焦点时隐藏软键盘
            if (getTopAct().currentFocus != null) {
                val imm: InputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    getTopAct().currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

    private fun setScrollListener() {
        getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: LinearLayoutManager =
                    (recyclerView.getLayoutManager() as LinearLayoutManager?)!!
                val firstVisibleItemPosition: Int =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                // Reaching the top is only logged; loading older messages is left to the refresh
                // layout.
                if (firstVisibleItemPosition == 0) {
                    //滑动到顶部
                    Logger.getInstance().info("滑动到顶部")
                }
                val lastCompletelyVisibleItemPosition =
                    layoutManager.findLastCompletelyVisibleItemPosition()
                //最后一个或倒数第二个元素完全可见
                if (lastCompletelyVisibleItemPosition == layoutManager.itemCount - 1 ||
                    lastCompletelyVisibleItemPosition == layoutManager.itemCount - 2
                ) {
                    //滑动到底部
                    isBottom = true
                    Logger.getInstance().info("滑动到底部")
                    changeState()
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Rechecks the hint once scrolling settles, because onScrolled may have last run
                // mid-fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    changeState()
                }
            }
        })
    }

    private fun setSoftKeyBoardListener() {
        SoftKeyBoardHelper.setListener(getTopAct(),
            object : SoftKeyBoardHelper.SoftKeyBoardListener {
                override fun onKeyboardHide(height: Int) {
                }

                // Because SOFT_INPUT_ADJUST_RESIZE is set in initialize, the list shrinks when the
                // keyboard opens; jumping to the last row keeps the newest message in view.
                override fun onKeyboardShow(height: Int) {
                    if (isReady) {
                        moveToPosition(manager, getRecyclerView(), mList.size - 1)
                    }
                }
            })
    }

    /**
     * Shows how many rows lie below the last fully visible one. With 25 rows and position 19 fully
     * visible, it shows 24 - 19 = 5. The hint is hidden when no row is fully visible (-1), when
     * the list has at most one row, or when the last row is visible.
     */
    fun changeState() {
        val lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
        if (lastVisibleItemPosition < getList().size - 1 && getList().size > 1) {
            if (lastVisibleItemPosition == -1) {
                rvgMessage.visibility = View.GONE
            } else {
                val totalUnreadMessages = (getList().size - 1) - lastVisibleItemPosition
                rvgMessage?.visibility = View.VISIBLE
                rvgMessage?.text =
                    "底部还有$totalUnreadMessages 条信息"
            }
        } else {
            rvgMessage?.visibility = View.GONE
        }
    }

    override fun onCmdMessageReceived(messages: MutableList<EMMessage>?) {

    }

    @Receive("FriendChatEvent")
    fun event(text: String) {
        if (!isAllowSpeak) {
            return
        }
        if (EaseCommonUtils.isNetWorkConnected(context)) {
            sendTextMessage(text)
            //再给后台发一条消息
            requestNet(Retrofits.getApi().sendTextMessage(mCircleId, text), {}, false, {})
        }
    }


    @Receive("GoPost")
    fun eventGoPost() {
        MatchNavigator.goPost(this, mCircleId, mIsIdentity)
    }

    @Receive("PostImage")
    fun eventPostImage() {
        PhotoUtil.getInstance().choosePhoto(this)
    }

    @SuppressLint("CheckResult")
    override fun handleCropResult(resultUri: Uri) {
        super.handleCropResult(resultUri)
        val imagePath = resultUri.path!!
        val message = EMMessage.createImageSendMessage(imagePath, false, mGroupId)
        if (!isAllowSpeak) {
            return
        }
        if (EaseCommonUtils.isNetWorkConnected(context)) {
            HxMethods.sendImageMessage(message, 2, mIsIdentity)
            getTopAct().runOnUiThread {
                addData(listOf(ChatFriendSingleTextMulti(message)))
                moveToPosition(manager, getRecyclerView(), mAdapter.itemCount - 1)
            }
        }
    }

    /**
     * Runs in two passes. The first applies command types only to messages addressed to the local
     * chat user whose easemob_group_id equals mGroupId; return@forEach skips just that message.
     * The second, independently, turns every message whose recipient is mGroupId into a row. UI
     * changes are posted through runOnUiThread.
     */
    override fun onMessageReceived(messages: MutableList<EMMessage>) {
        messages.forEach {
            AppLogger.getInstance().debug(
                "测试接收到的消息" + messages.toString() + " /" + it.to
                        + "  /" + it.getStringAttribute("type", "")
                        + "  本地" + UserPrefs.getInstance().chatUserId
                        + " 下发圈" + it.getStringAttribute("easemob_group_id", "")
                        + "  " + mGroupId
            )
            if (UserPrefs.getInstance().chatUserId != it.to || it.getStringAttribute(
                    "easemob_group_id",
                    ""
                ) != mGroupId
            ) {
                return@forEach
            }
            when (it.getStringAttribute("type", "")) {
                "circle_speak_close" -> {
                    // Announces the mute and unmute state changes to other listeners on the Apollo
                    // bus.
                    Apollo.emit("禁言")
                    isAllowSpeak = false
                    ToastUtils.showShort("您已被球友圈管理员禁言")
                }

                "identity_change" -> {
                    // Later outgoing messages carry this new value in their is_identity attribute.
                    mIsIdentity = it.getStringAttribute("is_identity", "")
                    Apollo.emit("刷新球友列表")
                }

                "circle_speak_open" -> {
                    Apollo.emit("解除禁言")
                    isAllowSpeak = true
                    ToastUtils.showShort("您已被球友圈管理员解除禁言")
                }

                "circle_member_del" -> {
                    // Only shows a toast and emits banCircle; leaving the screen is left to
                    // whoever receives that event.
                    ToastUtils.showShort("您已被踢出该圈子")
                    Apollo.emit("banCircle")
                }
            }
        }
        val data: MutableList<MultiBean> = mutableListOf()
        messages.forEach {
            if (mGroupId == it.to) {
                data.add(ChatFriendSingleTextMulti(it))
            }
        }
        // Runs even when data is empty, and still scrolls to the end.
        getTopAct().runOnUiThread {
            addData(data)
            moveToPosition(manager, getRecyclerView(), mAdapter.itemCount - 1)
        }
    }


    override fun onMessageRead(messages: MutableList<EMMessage>?) {

    }

    override fun onMessageChanged(message: EMMessage?, change: Any?) {
    }

    override fun onMessageRecalled(messages: MutableList<EMMessage>?) {
    }


    private fun sendTextMessage(s: String) {
        val message = EMMessage.createTxtSendMessage(s, mGroupId)
        sendMessage(message)
    }

    /**
     * Marks the message as a chat room message and attaches the sender's nickname, avatar,
     * identity and member id from UserPrefs as attributes. It then appends the row right after
     * handing the message to the SDK, without waiting for delivery.
     */
    private fun sendMessage(message: EMMessage) {
        message.chatType = EMMessage.ChatType.ChatRoom
        message.setAttribute("ChatUserNick", UserPrefs.getInstance().userName)
        message.setAttribute("ChatUserPic", UserPrefs.getInstance().userFace)
        LogUtil.d("测试当前身份", mIsIdentity)
        message.setAttribute("is_identity", mIsIdentity)
        message.setAttribute("member_id", UserPrefs.getInstance().userId)
        EMClient.getInstance().chatManager().sendMessage(message)
        getTopAct().runOnUiThread {
            addData(listOf(ChatFriendSingleTextMulti(message)))
            moveToPosition(manager, getRecyclerView(), mAdapter.itemCount - 1)
        }
    }

    /**
     * Paired with addMessageListener in initialize.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EMClient.getInstance().chatManager().removeMessageListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops queued fetches and interrupts a running one.
        fetchQueue.shutdownNow()
    }


    override fun onMessageDelivered(p0: MutableList<EMMessage>?) {

    }

    /**
     * Gets the group conversation, creating it if absent, and marks it read. Then, on fetchQueue,
     * it pulls the latest server page and tops up from the database. With 5 messages in memory,
     * 100 in total and pagesize 20, it loads 15 older ones before the oldest id. The list is built
     * afterwards on the UI thread.
     */
    private fun onConversationInit() {
        conversation = EMClient.getInstance().chatManager()
            .getConversation(mGroupId, EaseCommonUtils.getConversationType(EaseConstant.CHATTYPE_GROUP), true)
        //标记所有未读为已读
        conversation!!.markAllMessagesAsRead()

        fetchQueue.execute {
            try {
                EMClient.getInstance().chatManager().fetchHistoryMessages(
                    mGroupId, EaseCommonUtils.getConversationType(EaseConstant.CHATTYPE_GROUP), pagesize, ""
                )

            } catch (e: HyphenateException) {
                e.printStackTrace()
                // Execution continues below after leaving, so the database top-up still runs.
                onBackPressed()
            }
            val msgCount = conversation!!.allMessages.size
            if (msgCount < conversation!!.allMsgCount && msgCount < pagesize) {
                var msgId: String? = null
                if (conversation!!.allMessages.size > 0) {
                    msgId = conversation!!.allMessages[0].msgId
                }
                conversation!!.loadMoreMsgFromDB(msgId, pagesize - msgCount)
            }
            // Uses the nullable activity, so nothing is posted if the fragment has already been
            // detached.
            activity?.runOnUiThread(Runnable {
                onMessageListInit()
            })
        }
    }

    /**
     * Wraps every in-memory message as a row, hands them to handData as a new ArrayList, ends
     * loading and jumps to the newest row.
     */
    private fun onMessageListInit() {

        var dataList: MutableList<MultiBean> = mutableListOf()

        conversation
            ?.allMessages
            ?.forEach { message ->
                dataList.add(ChatFriendSingleTextMulti(message))
            }

        handData(ArrayList(dataList))

        loadCompete()
        moveToPosition(manager, getRecyclerView(), mList.size - 1)
    }

    /**
     * Left empty; rows come from the chat conversation rather than from page requests.
     */
    override fun getData(curPage: Int, pageSize: String) {

    }
}
