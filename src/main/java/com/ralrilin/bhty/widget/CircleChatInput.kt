package com.ralrilin.bhty.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralrilin.bhty.R
import com.ralrilin.bhty.config.EventTag
import com.lorsalix.apollo.core.Apollo

/**
 * The circle chat's input bar: a typed text goes out as [EventTag.FriendChatEvent]; the extend menu
 * (mLlSendInfo) posts an image ([EventTag.PostImage]) or opens the post page ([EventTag.GoPost]).
 */
class CircleChatInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val edtContent: EditText
    val imgSend: ImageView
    val imgEmoji: ImageView
    private val extendMenu: View

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.circle_chat_input, this)
        edtContent = findViewById(R.id.edtContent)
        imgSend = findViewById(R.id.imgSend)
        imgEmoji = findViewById(R.id.imgEmoji)
        extendMenu = findViewById(R.id.mLlSendInfo)
        imgSend.setOnClickListener {
            val text = edtContent.text.toString().trim()
            if (text.isNotEmpty()) {
                Apollo.emit(EventTag.FriendChatEvent, text)
                edtContent.setText("")
            }
        }
        findViewById<View>(R.id.imgMore).setOnClickListener {
            extendMenu.visibility = if (extendMenu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.tvPostImage).setOnClickListener { hideExtendMenuContainer(); Apollo.emit(EventTag.PostImage) }
        findViewById<View>(R.id.tvGoPost).setOnClickListener { hideExtendMenuContainer(); Apollo.emit(EventTag.GoPost) }
    }

    fun hideExtendMenuContainer() {
        extendMenu.visibility = View.GONE
    }
}
