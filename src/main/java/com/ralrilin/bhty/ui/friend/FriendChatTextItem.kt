/*
 * Binds one row of a friend chat list as soon as the object is built: the init block reads the
 * message, fills the holder's views, and keeps nothing afterwards. A text message whose extension
 * map marks it as an article becomes an article card. Any other text message, and any image
 * message, becomes a bubble on the own side or the other side, chosen by comparing the sender id
 * with the stored chat user id without regard to case. Other-side rows then call setOtherInfo for
 * name, avatar and profile click, and setIdentity for a role badge. Tapping an image opens
 * openBigImage, which starts the full-size viewer.
 */
package com.ralrilin.bhty.ui.friend

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.UserPrefs
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.ChatFriendSingleTextMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.util.MatchNavigator
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.easeui.ui.EaseShowBigImageActivity
import com.hyphenate.easeui.utils.EaseSmileUtils
import java.io.File

/**
 * Constructor parameters are not kept as properties, so creating an instance is the whole binding
 * step; the parameters are only used inside init and by listeners captured there.
 */
class FriendChatTextItem(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment
) {
    companion object {
        /**
         * Layout resource for this row type; every view id used below is looked up in the holder's
         * view.
         */
        const val viewId = R.layout.chat_friend_text
    }

    init {
        run {
            /* 文字聊天类型 */
            if (item is ChatFriendSingleTextMulti) {
                /* 聊天内容消息 */
                if (item.msg.body is EMTextMessageBody) {
                    // Only text bodies whose extension map holds "type" equal to "article" become
                    // an article card; messages with an empty map or any other type fall through
                    // to the normal text bubble.
                    if (item.msg.ext().isNotEmpty() && item.msg.ext()["type"] == "article") {
                        helper.setViewVisibility(R.id.mRlOtherItem, View.GONE)
                        helper.setViewVisibility(R.id.mRlMyItem, View.GONE)
                        helper.setViewVisibility(R.id.mRlInfo, View.VISIBLE)

                        ViewUtils.setOnClick(helper.view.findViewById(R.id.mRlInfo)) {
                            // The id is read when the card is tapped, not at bind time; a missing
                            // key gives the text "null" here and in the fields below, because
                            // toString is called on the null lookup result.
                            MatchNavigator.navigator.openArticle(frg, item.msg.ext()["article_id"].toString(), "1")
                        }
                        item.msg.ext()
                        helper.setText(R.id.mTvInfoTitle, item.msg.ext()["article_title"].toString())
                        helper.setText(R.id.mTvInfoContent, item.msg.ext()["article_content"].toString())
                        helper.setText(R.id.mTvInfoName, item.msg.ext()["member_name"].toString())
                        // The send time is shown after a fixed prefix, so a missing key displays
                        // the prefix followed by "null".
                        helper.setText(R.id.mTvTime, "更新于 ${item.msg.ext()["send_time"].toString()}")
                        helper.showPlaceholderImage(R.id.mIvInfo, item.msg.ext()["member_avatar"])
                    } else {
                        // Image views and the article card are hidden first so a text bubble never
                        // shows content from those layouts.
                        helper.setViewVisibility(R.id.mIvOtherImage, GONE)
                        helper.setViewVisibility(R.id.mIvMyImage, GONE)
                        helper.setViewVisibility(R.id.mRlInfo, GONE)
                        /*  是自己发的消息 */
                        if (item.msg.from.toUpperCase() == UserPrefs.getInstance().chatUserId.toUpperCase()) {
                            helper.setViewVisibility(R.id.mRlMyItem, View.VISIBLE)
                            helper.setViewVisibility(R.id.mRlOtherItem, View.GONE)
                            helper.setViewVisibility(R.id.mLlMy, VISIBLE)



                            // The message gets a trailing space and is converted to a spanned
                            // emoji text; the SPANNABLE buffer type keeps those spans on the view.
                            helper.view.findViewById<TextView>(R.id.mTvMyText)
                                .setText(
                                    EaseSmileUtils.getSmiledText(
                                        mContext,
                                        "${(item.msg.body as EMTextMessageBody).message} "
                                    ), TextView.BufferType.SPANNABLE
                                )


                            // The own avatar comes from the message's ChatUserPic attribute, with
                            // an empty string when it is missing.
                            helper.showPlaceholderImage(
                                R.id.mIvMyFace,
                                item.msg.getStringAttribute("ChatUserPic", "")
                            )

                            // Tapping the own avatar opens the profile for the member_id stored on
                            // this message.
                            helper.setViewClick(R.id.mIvMyFace) {
                                MatchNavigator.navigator.openMemberProfile(
                                    frg,
                                    item.msg.getStringAttribute("member_id", "")
                                )
                            }
                        } else {
                            helper.setViewVisibility(R.id.mLlOther, VISIBLE)
                            helper.setViewVisibility(R.id.mRlMyItem, View.GONE)
                            helper.setViewVisibility(R.id.mRlOtherItem, View.VISIBLE)
                            helper.view.findViewById<TextView>(R.id.mTvOtherText)
                                .setText(
                                    EaseSmileUtils.getSmiledText(
                                        mContext,
                                        "${(item.msg.body as EMTextMessageBody).message} "
                                    ), TextView.BufferType.SPANNABLE
                                )
                            // The other party's name, avatar and click come first, then the role
                            // badge from the same message's attributes.
                            setOtherInfo(helper, item.msg, frg)
                            setIdentity(item.msg, helper)
                        }
                    }


                }
                // Checked separately from the text branch; a body that is neither text nor image
                // leaves the row's views as they were.
                if (item.msg.body is EMImageMessageBody) {
                    helper.setViewVisibility(R.id.mRlInfo, GONE)
                    if (item.msg.from.toUpperCase() == UserPrefs.getInstance().chatUserId.toUpperCase()) {
                        helper.setViewVisibility(R.id.mIvOtherImage, GONE)
                        helper.setViewVisibility(R.id.mIvMyImage, View.VISIBLE)
                        helper.setViewVisibility(R.id.mRlMyItem, View.VISIBLE)
                        helper.setViewVisibility(R.id.mRlOtherItem, View.GONE)
                        // The own text container is hidden because the image replaces it in this
                        // bubble.
                        helper.setViewVisibility(R.id.mLlMy, GONE)

                        // Show the remote url, falling back to the local file when there is none
                        val filePath =
                            if (TextUtils.isEmpty((item.msg.body as EMImageMessageBody).remoteUrl)) {
                                (item.msg.body as EMImageMessageBody).localUrl
                            } else {
                                (item.msg.body as EMImageMessageBody).remoteUrl
                            }

                        helper.showPlaceholderImage(
                            R.id.mIvMyImage,
                            filePath
                        )
                        helper.showPlaceholderImage(
                            R.id.mIvMyFace,
                            item.msg.getStringAttribute("ChatUserPic", "")
                        )
                        helper.setViewClick(R.id.mIvMyFace) {
                            MatchNavigator.navigator.openMemberProfile(
                                frg,
                                item.msg.getStringAttribute("member_id", "")
                            )
                        }
                        // Both image sides open the same viewer, passing the message so it can
                        // choose between the local file and a download.
                        helper.setViewClick(R.id.mIvMyImage) {
                            openBigImage(item.msg, frg, item)
                        }

                    } else {
                        helper.setViewVisibility(R.id.mIvOtherImage, VISIBLE)
                        helper.setViewVisibility(R.id.mIvMyImage, GONE)
                        helper.setViewVisibility(R.id.mRlMyItem, View.GONE)
                        helper.setViewVisibility(R.id.mRlOtherItem, View.VISIBLE)

                        setOtherInfo(helper, item.msg, frg)
                        // The other side's text container is hidden since only the image is shown.
                        helper.setViewVisibility(R.id.mLlOther, GONE)
                        // The other side shows the thumbnail URL, unlike the own side, which uses
                        // the remote or local full image.
                        helper.showPlaceholderImage(
                            R.id.mIvOtherImage,
                            (item.msg.body as EMImageMessageBody).thumbnailUrl
                        )
                        setIdentity(item.msg, helper)
                        helper.setViewClick(R.id.mIvOtherImage) {
                            openBigImage(item.msg, frg, item)
                        }
                    }

                }

            }
        }
    }

    /**
     * Builds an intent for the full-size viewer, marks a received message as read when needed,
     * then starts the viewer from the fragment.
     */
    private fun openBigImage(
        message: EMMessage,
        fragment: BaseFragment,
        multi: ChatFriendSingleTextMulti
    ) {
        val imgBody = message.body as EMImageMessageBody
        val intent = Intent(fragment.mContext, EaseShowBigImageActivity::class.java)

        // If the full image already exists on disk its file URI is passed; otherwise the message
        // id and expected local path go instead.
        val file = File(imgBody.localUrl)
        if (file.exists()) {
            val uri = Uri.fromFile(file)
            intent.putExtra("uri", uri)
        } else {
            // The local full size pic does not exist yet.
            intent.putExtra("messageId", multi.msg.msgId)
            intent.putExtra("localUrl", imgBody.localUrl)
        }
        // A read receipt is sent only for received, not yet acknowledged messages in a one-to-one
        // chat.
        if (multi.msg.direct() == EMMessage.Direct.RECEIVE && !multi.msg.isAcked && multi.msg.chatType == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager()
                    .ackMessageRead(multi.msg.from, multi.msg.msgId)
            } catch (e: java.lang.Exception) {
                // A failed receipt is only printed; the viewer is still started below.
                e.printStackTrace()
            }
        }
        fragment.startActivity(intent)
    }

    /**
     * Maps the is_identity attribute to the badge: "0" hides it, and "1", "2" and "3" show a role
     * title with white plus a role colour; a missing or other value leaves the badge as it was.
     */
    private fun setIdentity(message: EMMessage, holder: MyBaseViewHolder) {
        val identity = message.getStringAttribute("is_identity", "")
        when (identity) {
            "0" -> {
                holder.setViewVisibility(R.id.mTvMemberTitle, GONE)
            }
            "1" -> {
                holder.setViewVisibility(R.id.mTvMemberTitle, VISIBLE)
                holder.setText(R.id.mTvMemberTitle, "分析师")
                holder.setRoundColor(
                    R.id.mTvMemberTitle, Color.parseColor("#ffffff"), Color.parseColor("#25A0FF")
                )
            }
            "2" -> {
                holder.setViewVisibility(R.id.mTvMemberTitle, VISIBLE)
                holder.setText(R.id.mTvMemberTitle, "副圈主")
                holder.setRoundColor(
                    R.id.mTvMemberTitle, Color.parseColor("#ffffff"), Color.parseColor("#FFB109")
                )
            }
            "3" -> {
                holder.setViewVisibility(R.id.mTvMemberTitle, VISIBLE)
                holder.setText(R.id.mTvMemberTitle, "圈主")
                holder.setRoundColor(
                    R.id.mTvMemberTitle, Color.parseColor("#ffffff"), Color.parseColor("#E10808")
                )
            }

        }
    }

    /**
     * Fills the other party's nickname and avatar from the message attributes, with empty strings
     * when missing, and makes the avatar open that member's profile.
     */
    private fun setOtherInfo(holder: MyBaseViewHolder, message: EMMessage, fragment: BaseFragment) {
        holder.setText(R.id.mTvOtherMemberName, message.getStringAttribute("ChatUserNick", ""))
        holder.showPlaceholderImage(
            R.id.mIvOtherFace,
            message.getStringAttribute("ChatUserPic", "")
        )
        ViewUtils.setOnClick(holder.view.findViewById(R.id.mIvOtherFace)) {
            MatchNavigator.navigator.openMemberProfile(
                fragment,
                message.getStringAttribute("member_id", "")
            )
        }
        // The own-side avatar also gets the same profile click here, pointing at this message's
        // member_id.
        holder.setViewClick(R.id.mIvMyFace) {
            MatchNavigator.navigator.openMemberProfile(
                fragment,
                message.getStringAttribute("member_id", "")
            )
        }
    }
}
