package com.ralrilin.bhty.util.chat

import android.content.Context
import com.hyphenate.EMConnectionListener
import com.hyphenate.EMError
import com.hyphenate.chat.EMClient
import com.hyphenate.easeui.EaseUI
import com.lorsalix.apollo.core.Apollo
import com.ralrilin.bhty.config.EventTag
import com.ralrilin.bhty.util.HxMethods

/**
 * Sets up the chat UI kit on the chat client that HxMethods.initHx started, and reports a lost
 * chat connection as the "HxDisConnect" event.
 */
class ChatInit private constructor() {

    fun init(context: Context) {
        EaseUI.getInstance().init(context, HxMethods.initChatOptions())
        EMClient.getInstance().addConnectionListener(object : EMConnectionListener {
            override fun onConnected() {}

            override fun onDisconnected(error: Int) {
                // A logout also ends the connection, without an error; only a lost one is reported.
                if (error != EMError.EM_NO_ERROR) {
                    Apollo.emit(EventTag.HxDisConnect)
                }
            }
        })
    }

    companion object {
        private val instance = ChatInit()

        fun getInstance(): ChatInit = instance
    }
}
