/*
 * Wraps the Hyphenate chat SDK in static companion functions that all work through the shared
 * EMClient singleton. initHx sets up the client once in the main process with options from
 * initChatOptions. If UserInfoUtil reports a logged-in user, it calls loginHx, which logs out any
 * session and then calls HxTrueLogin to log in and load groups and conversations. Conversation
 * listing, room join and leave, and message sending build on that session. The send functions
 * stamp each message with the stored user's name and face. Results reach callers through optional
 * onNext callbacks rather than return values.
 */
package com.ralrilin.bhty.util

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.base.util.LogUtil
import com.base.util.Logger
import com.base.util.UserInfoUtil
import com.ralrilin.bhty.util.chat.ChatInit
import com.hyphenate.EMCallBack
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMChatRoom
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMOptions
import com.hyphenate.easeui.EaseUI
import java.util.Collections
import java.util.Locale

class HxMethods {
    companion object {


        /**
         * Result codes passed to joinRoom's onNext: 0 when the join succeeds, 1 when it fails.
         */
        val SUCCESS = 0
        val FAILURE = 1
        fun initHx(applicationContext: Application) {
            //  初始化环信

            /**
             * 如果APP启用了远程的service，此app onCreate() 中只需初始化主进程，防止其他进程重复初始化
             */

            /**
             * 如果APP启用了远程的service，此application
             * onCreate会被调用2次
             * 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
             * 默认的APP会在以包名为默认的process name下运行，如果查到的process
             * name不是APP的process name就立即返回
             */
            if (EaseUI.getInstance().isMainProcess(applicationContext)) {
                //初始化
                EMClient.getInstance().init(applicationContext, initChatOptions())
                //在做打包混淆时，关闭debug模式，避免消耗不必要的资源
                EMClient.getInstance().setDebugMode(true)
                // ChatInit is set up only after EMClient.init, so it runs against an initialised
                // client.
                ChatInit.getInstance().init(applicationContext)

                val prefs = UserInfoUtil.getInstance()
                // A saved login restores the chat session at startup; without one, no chat login
                // is attempted here.
                if (prefs.isLoggedIn) {
                    val userId = prefs.chatUserId

                    val chatUserPwd = prefs.chatUserPwd
                    loginHx(userId, chatUserPwd)
                }

            }

        }


        /**
         * 获取未读消息数量
         */
        fun getUnReadNum(): Int {
            // 需要考虑只需要统计单聊消息或者群聊消息的需求
            val loadConversationList = loadConversationList()
            // This counts conversations that have unread messages, not messages. Three unread
            // messages in one conversation plus one in another give 2.
            var unreadNum = 0
            for (emConversation in loadConversationList) {
                if (emConversation.unreadMsgCount > 0) {
                    unreadNum++
                }
            }
            return unreadNum
        }

        /**
         * 获取会话列表, 该列表会以最后聊天的时间排序
         *      此方法可以返回所有的会话, 包括单聊的会话, 群聊的会话以及聊天室的会话
         * @return
         */
        fun loadConversationList(): ArrayList<EMConversation> {
            // 获取所有会话，包括陌生人
            val chatManager = EMClient.getInstance().chatManager()
            // The SDK map is locked while it is read, so the last-message time captured in each
            // pair stays fixed during sorting.
            val conversations = chatManager.allConversations
            val conversationList = ArrayList<Pair<Long, EMConversation>>()
            // 过滤掉messages size为0的conversation
            /**
             * 保证Conversation在Sort过程中最后一条消息的时间不变
             * 避免并发问题
             */
            synchronized(conversations) {
                for (conversation in conversations.values) {
                    // Conversations with no loaded messages are dropped. This also keeps
                    // getLastMessage from being called on an empty conversation.
                    if (conversation.getAllMessages().size != 0) {
                        conversationList.add(
                            Pair<Long, EMConversation>(
                                conversation.getLastMessage()
                                    .getMsgTime(), conversation
                            )
                        )
                    }
                }
            }
            // A failure while sorting is only printed, and the list is then returned in map
            // iteration order.
            try {
                sortConversationByLastChatTime(conversationList)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val sortedList = ArrayList<EMConversation>()
            for (sortItem in conversationList) {
                sortedList.add(sortItem.second)
            }
            return sortedList
        }
        //根据最后一条消息的时间排序，最近的在前
        private fun sortConversationByLastChatTime(conversationList: MutableList<Pair<Long, EMConversation>>) {
            // Newest first: a pair with a larger time sorts earlier. For times 100 and 200, the
            // comparator returns 1 when con1 is 100, so 200 comes first. Equal times keep their
            // relative order, because Collections.sort is stable.
            Collections.sort(conversationList) { con1, con2 ->
                when {
                    con1.first == con2.first -> 0
                    con2.first > con1.first -> 1
                    else -> -1
                }
            }
        }

        /**
         * 登录环信 onNext 成功回调
         */
        fun loginHx(id: String, pwd: String, onNext: (() -> Unit)? = null) {

            LogUtil.e("测试", "尝试登陆环信账号$id")
            // If the id or password is empty, nothing happens and onNext is never called.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(pwd)) {
                val instance = EMClient.getInstance()
                val currentUser = instance.currentUser
                val prefs = UserInfoUtil.getInstance()
                val hxUserId = prefs.chatUserId

                // Skips the login when the client is connected and the current user, upper-cased,
                // equals the stored chatUserId. The check compares against the stored id, not the
                // id argument, and onNext is not called in that case.
                if (instance.isConnected && currentUser.uppercase(Locale.getDefault()) == hxUserId) {
                    return
                }
                //  如果当前已经登录环信， 先退出环信
                hxLoginOut {
                    // The login runs only from the logout callback, so the old session is gone
                    // before the new login starts.
                    HxTrueLogin(id, pwd, onNext)
                }

            }
        }

        //  环信登录
        fun HxTrueLogin(id: String, pwd: String, onNext: (() -> Unit)? = null) {
            EMClient.getInstance().login(id, pwd, object : EMCallBack {
                override fun onSuccess() {
                    LogUtil.e("测试", "环信登陆成功账号密码$id")

                    // Groups and conversations are loaded into memory before onNext runs, so a
                    // caller can read conversations at once, for example through
                    // loadConversationList.
                    EMClient.getInstance().groupManager().loadAllGroups()
                    EMClient.getInstance().chatManager().loadAllConversations()
                    //  在主线程运行不用这个
                    if (Looper.getMainLooper() != Looper.myLooper())
                        // From a callback thread, onNext is posted to the main thread, so code in
                        // onNext that needs a Looper on the current thread can work there.
                        Handler(Looper.getMainLooper()).post { onNext?.invoke() }
                    else
                        onNext?.invoke()
                }

                override fun onError(code: Int, message: String) {
                    AppLogger.getInstance().info("环信登陆失败code$code" + "message:$message")
                    // Only error code 200 continues to onNext, and it runs on the SDK callback
                    // thread, not the main thread. Any other error ends the flow with only a log
                    // entry.
                    if (code == 200) onNext?.invoke()
                }

                override fun onProgress(progress: Int, status: String) {}
            })
        }

        /**
         * 环信退出登录
         */
        fun hxLoginOut(onNext: (() -> Unit)?) {
            // Passing false means the logout does not unbind the push token.
            EMClient.getInstance().logout(false, object : EMCallBack {
                override fun onSuccess() {
                    AppLogger.getInstance().info("环信:退出成功")
                    onNext?.invoke()
                }

                override fun onError(code: Int, message: String) {
                    AppLogger.getInstance().info("环信:退出失败" + message + "code:" + code)
                    // A failed logout is not retried; onNext still runs so the login continues.
                    onNext?.invoke()
                }

                override fun onProgress(progress: Int, status: String) {}
            })
        }

        //  环信配置
        fun initChatOptions(): EMOptions {
            // The settings below must be in place before EMClient.init reads them in initHx.
            val options = EMOptions()
            // 默认添加好友时，是不需要验证的，改成需要验证
            options.acceptInvitationAlways = false
            // 是否需要已读回执
            options.requireAck = true
            // 是否需要已送达回执
            options.requireDeliveryAck = false
            // FCM 发送者 ID
            options.fcmNumber = "YOUR_FCM_SENDER_ID"
            // 小米推送 appId 与 appKey
            options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY")
            return options
        }

        //  离开房间
        fun leaveRoom(toChatUsername: String) {
            AppLogger.getInstance().info("离开房间toChatUsername:$toChatUsername")
            // Leaving is fire-and-forget: no callback is given, and no result reaches the caller.
            EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername)
        }

        //  加入房间
        fun joinRoom(toChatUsername: String, onNext: (Int) -> Unit) {
            EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername,
                object : EMValueCallBack<EMChatRoom> {
                    override fun onSuccess(value: EMChatRoom) {
                        // The room is looked up again by id from the chat-room manager; the value
                        // passed to onSuccess is not used.
                        val room = EMClient.getInstance().chatroomManager()
                            .getChatRoom(toChatUsername)
                        AppLogger.getInstance().info("room.name:" + room.name)
                        AppLogger.getInstance().info("room.owner:" + room.owner)

                        onNext(SUCCESS)
                    }

                    override fun onError(error: Int, errorMsg: String) {
                        Logger.getInstance().info("加入房间失败" + errorMsg)
                        // Failures are reported only as FAILURE; the SDK error code is logged but
                        // not passed to onNext.
                        onNext(FAILURE)
                    }
                })
        }

        fun sendMessage(message: EMMessage?, chatType: Int) {
            if (message == null) {
                return
            }

            // chatType 2 means group chat and 3 means chat room. Any other value leaves the
            // message's existing chat type, so a single-chat message passes through unchanged.
            if (chatType == 2) {
                message.chatType = EMMessage.ChatType.GroupChat
            } else if (chatType == 3) {
                message.chatType = EMMessage.ChatType.ChatRoom
            }

            val prefs = UserInfoUtil.getInstance()
            val userName = prefs.userName
            val userFace = prefs.userFace
            // The sender's nickname and avatar travel as message attributes, so receivers can show
            // them without a profile lookup.
            message.setAttribute("ChatUserNick", userName)
            message.setAttribute("ChatUserPic", userFace)
            // Sending is not given a callback, so delivery results are not reported to the caller.
            EMClient.getInstance().chatManager().sendMessage(message)
        }

        /**
         * Uses the same chat-type mapping and sender attributes as sendMessage, and also attaches
         * is_identity and the stored member_id.
         */
        fun sendImageMessage(message: EMMessage?, chatType: Int, mIsIdentity: String) {
            if (message == null) {
                return
            }

            if (chatType == 2) {
                message.chatType = EMMessage.ChatType.GroupChat
            } else if (chatType == 3) {
                message.chatType = EMMessage.ChatType.ChatRoom
            }

            val prefs = UserInfoUtil.getInstance()
            val userName = prefs.userName
            val userFace = prefs.userFace

            message.setAttribute("ChatUserNick", userName)
            message.setAttribute("ChatUserPic", userFace)
            LogUtil.d("测试当前身份", mIsIdentity)
            message.setAttribute("is_identity", mIsIdentity)

            val memberId = prefs.userId
            // member_id is taken from UserInfoUtil's userId, not from the chat user id used for
            // login.
            message.setAttribute("member_id", memberId)

            EMClient.getInstance().chatManager().sendMessage(message)
        }




        fun setPushNotification(pushSet: Boolean) {

        }


    }
}
