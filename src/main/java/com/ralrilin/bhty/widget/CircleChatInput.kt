/*
 * A vertical LinearLayout that inflates the input bar and turns its buttons into Apollo events, so
 * the hosting page listens for those events rather than calling into the view. The send button
 * emits the trimmed text. The more button toggles the extend menu, whose two entries close it
 * before emitting. The emoji menu is built on the first emoji tap and then toggled; its emojis and
 * delete key edit edtContent.
 */
package com.ralrilin.bhty.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.hyphenate.easeui.domain.EaseEmojicon
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas
import com.hyphenate.easeui.utils.EaseSmileUtils
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase
import com.ralrilin.bhty.R
import com.ralrilin.bhty.config.EventTag
import com.lorsalix.apollo.core.Apollo

/**
 * The circle chat's input bar: a typed text goes out as [EventTag.FriendChatEvent]; the extend menu
 * (mLlSendInfo) posts an image ([EventTag.PostImage]) or opens the post page ([EventTag.GoPost]);
 * the emoji button opens the emoji menu, as the reply page does, and a picked emoji goes into the text.
 */
class CircleChatInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val edtContent: EditText
    val imgSend: ImageView
    val imgEmoji: ImageView
    private val extendMenu: View
    private var emojiconMenu: EaseEmojiconMenu? = null

    /**
     * The layout is inflated into this view first, since every findViewById below searches the
     * children it adds.
     */
    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.circle_chat_input, this)
        edtContent = findViewById(R.id.edtContent)
        imgSend = findViewById(R.id.imgSend)
        imgEmoji = findViewById(R.id.imgEmoji)
        extendMenu = findViewById(R.id.mLlSendInfo)
        imgSend.setOnClickListener {
            // Text that is empty after trimming sends nothing and leaves the field as it is;
            // otherwise the field is cleared after the event is emitted.
            val text = edtContent.text.toString().trim()
            if (text.isNotEmpty()) {
                Apollo.emit(EventTag.FriendChatEvent, text)
                edtContent.setText("")
            }
        }
        findViewById<View>(R.id.imgMore).setOnClickListener {
            extendMenu.visibility = if (extendMenu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        imgEmoji.setOnClickListener { toggleEmojicon() }
        findViewById<View>(R.id.tvPostImage).setOnClickListener { hideExtendMenuContainer(); Apollo.emit(EventTag.PostImage) }
        findViewById<View>(R.id.tvGoPost).setOnClickListener { hideExtendMenuContainer(); Apollo.emit(EventTag.GoPost) }
    }

    /**
     * The menu is built lazily: it is inflated without attaching, set GONE, and added as the last
     * child so it sits below the bar. The toggle at the end then makes it visible on the first
     * tap.
     */
    private fun toggleEmojicon() {
        val menu = emojiconMenu ?: (LayoutInflater.from(context).inflate(R.layout.ease_layout_emojicon_menu, this, false) as EaseEmojiconMenu).also {
            it.init(listOf(EaseEmojiconGroupEntity(R.drawable.ee_1, EaseDefaultEmojiconDatas.getData().toList())))
            it.setEmojiconMenuListener(object : EaseEmojiconMenuBase.EaseEmojiconMenuListener {
                override fun onExpressionClicked(emojicon: EaseEmojicon) {
                    // Big expressions are skipped; a text emoji is appended at the end of the
                    // field as its smiley span, not at the cursor.
                    if (emojicon.type != EaseEmojicon.Type.BIG_EXPRESSION && emojicon.emojiText != null) {
                        edtContent.append(EaseSmileUtils.getSmiledText(context, emojicon.emojiText))
                    }
                }

                override fun onDeleteImageClicked() {
                    // Sends a DEL key-down to the field, so it erases the way the keyboard's
                    // delete key does.
                    edtContent.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                }
            })
            it.visibility = View.GONE
            addView(it)
            emojiconMenu = it
        }
        menu.visibility = if (menu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * Public so that the host page can close the extend menu too.
     */
    fun hideExtendMenuContainer() {
        extendMenu.visibility = View.GONE
    }
}
