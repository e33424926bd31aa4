/*
 * Shows one comment with a paged list of its replies, and lets the user like that comment, pick
 * emoji and post a reply. initialize parses the comment from the fragment arguments, wires the
 * like, share, emoji and send controls, and getData fetches reply pages, putting the parent
 * comment at the top as a header row. The input's hint holds the reply target: "ReplayComment"
 * sets it to "@name ", a keyboard hide resets it to the default, and sendCommentContent posts the
 * hint along with the text. showExpression is shared between the emoji toggle and the keyboard
 * listener, which decides whether the input area collapses. On destroy, the loaded replies are
 * copied back into the post detail page's comment list.
 */
package com.ralrilin.bhty.ui.friend

import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.base.fragment.BaseEasyListFragment
import com.base.util.ActionUtil
import com.base.util.GsonUtil
import com.base.util.SoftKeyBoardListener
import com.base.util.ToastUtils2
import com.base.util.hostActivity
import com.base.util.single
import com.base.widget.StateView
import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CommentMainMulit
import com.ralrilin.bhty.bean.CommentReplyMulit
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.detailCircleCommentBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.base.util.CommonMethods
import com.ralrilin.bhty.widget.ShareDialog
import com.hyphenate.easeui.domain.EaseEmojicon
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas
import com.hyphenate.easeui.utils.EaseSmileUtils
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.jetbrains.anko.backgroundDrawable
import java.util.Arrays

class CommentReplyFragment : BaseEasyListFragment<MultiBean>(){
    /**
     * Parent comment parsed from the "type" argument; changeUpState and getData read it, so it
     * must be parsed before either runs.
     */
    private lateinit var titleBean: detailCircleCommentBean
    /**
     * Tells getData whether the parent comment header row has already been inserted into the list.
     */
    private var headerAdded = false
    /**
     * True while the emoji panel is open; the delayed check in keyBoardHide reads it to keep the
     * input area visible.
     */
    var showExpression = false
    var emojiconMenu: EaseEmojiconMenuBase? = null
    private val beanList = ArrayList<MultiBean>()
    /**
     * The adapter and getList share beanList, so the base class and the adapter see the same rows.
     */
    private val mAdapter = CircleCommentAdapter(beanList, this, false)
    /**
     * Holds only the replies of the page on which the header was added; onDestroy hands this list
     * back to the detail page.
     */
    private var replies = ArrayList<detailCircleCommentBean>()
    private var commentJson = ""
    private var replyPid = "0"
    private var commentId = "0"
    /**
     * Set to the comment id and sent as the parent id of every reply posted from here.
     */
    private var defaultPid = "0"
    private var mId = "0"
    /**
     * Order matters: the comment is parsed before changeUpState reads its like state, and pageSize
     * is set before super.initialize.
     */
    override fun initialize() {
        setPageTitle("回复评论")
        setBackSrc(R.drawable.home_back_left)
        registerEvent()
        // arguments!! throws if the fragment was created without arguments.
        commentJson = arguments!!.getString("type", "")
        titleBean = GsonUtil.getInstance().parseJson(commentJson, detailCircleCommentBean::class.java)
        changeUpState()
        replyPid = arguments!!.getString("type1", "0")
        mId = arguments!!.getString("type2", "")
        commentId = titleBean.comment_id
        defaultPid = commentId
        pageSize = "20"
        super.initialize()
        setEditorActionListener()
        setSoftKeyBoardListener()
        setExpressionListener()
        // The share button hides the keyboard first, then opens a dialog built from the detail
        // page's share title, content and URL.
        val view = requireView().findViewById<ImageView>(R.id.imgShare9)
        view.single {
            hideKeyboard()
            ActionUtil.blockAction {
                ShareDialog(hostActivity(),this,CirclePostDetailFragment.getShareTitle(),
                        CirclePostDetailFragment.getShareContent(),
                        CirclePostDetailFragment.getShareUrl(),"0")
                        .show()
            }
        }
    }

    private fun setExpressionListener() {
        if (emojiconMenu == null) {
            // The menu is inflated once and reused; the cast assumes the layout's root is an
            // EaseEmojiconMenu.
            emojiconMenu = layoutInflater.inflate(R.layout.ease_layout_emojicon_menu, null) as EaseEmojiconMenu
            val emojiconGroupList = ArrayList<EaseEmojiconGroupEntity>()
            emojiconGroupList.add(EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(*EaseDefaultEmojiconDatas.getData())))
            (emojiconMenu as EaseEmojiconMenu).init(emojiconGroupList)
        }
        (requireView().findViewById(R.id.mAboutSoftInput) as LinearLayout).addView(emojiconMenu)
        val view = requireView().findViewById<View>(R.id.mTvSend)
        view.single { sendCommentContent() }
        // Starts hidden; toggleEmojicon is what shows it.
        emojiconMenu?.visibility = View.GONE
        emojiconMenu
                ?.setEmojiconMenuListener(object : EaseEmojiconMenuBase.EaseEmojiconMenuListener {
                    override fun onExpressionClicked(emojicon: EaseEmojicon) {
                        // Big expressions are ignored; only emoji with text are appended,
                        // converted to smiley spans.
                        if (emojicon.type != EaseEmojicon.Type.BIG_EXPRESSION) {
                            if (emojicon.emojiText != null) {
                                (requireView().findViewById(R.id.mEtSendCommentReply) as EditText).append(EaseSmileUtils.getSmiledText(context, emojicon.emojiText))
                            }
                        }
                    }

                    override fun onDeleteImageClicked() {
                        val  mEtSendCommentReply = requireView().findViewById<EditText>(R.id.mEtSendCommentReply)
                        if (!TextUtils.isEmpty(mEtSendCommentReply.text)) {
                            // Simulate a delete key press to remove the character before the cursor
                            val event = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL)
                            val findViewById = requireView().findViewById<EditText>(R.id.mEtSendCommentReply)
                            findViewById.dispatchKeyEvent(event)
                        }
                    }
                })
        // The emoji button toggles between the emoji panel and the soft keyboard.
        requireView().findViewById<ImageButton>(R.id.mIbExpression).single { toggleEmojicon()
        }

    }

    /**
     * Opening swaps the icon at once, then after 50 ms shows the panel and sets showExpression
     * before hiding the keyboard. As a result, the keyboard-hide check sees the panel as open and
     * keeps the input area.
     */
    fun toggleEmojicon() {
        if (!showExpression) {
            val mIbExpression = requireView().findViewById(R.id.mIbExpression) as ImageButton?
            mIbExpression!!.backgroundDrawable = resources.getDrawable(R.drawable.ic_unexpression)
            val mAboutSoftInput = requireView().findViewById<LinearLayout>(R.id.mAboutSoftInput)
            // If the layout has no handler yet, nothing is posted and the panel stays hidden.
            mAboutSoftInput?.handler?.postDelayed({
                emojiconMenu?.visibility = View.VISIBLE
                showExpression = true
                hideKeyboard()
            }, 50)
        } else {
            hideExpression()
            showSoftInput(requireView().findViewById(R.id.mEtSendCommentReply))
        }
    }

    private fun hideKeyboard() = hideSoftInput()

    /**
     * Uses view? rather than requireView because the keyboard callback can call it when the view
     * is gone.
     */
    private fun hideExpression() {
        emojiconMenu?.visibility = View.GONE
        showExpression = false
        val mIbExpression = view?.findViewById(R.id.mIbExpression) as ImageButton?
        mIbExpression?.backgroundDrawable = resources.getDrawable(R.drawable.ic_expression)
    }

    /**
     * up == 0 means not liked. A tap does something only when the user is logged in; it flips up
     * and moves comment_up by one, so "5" with up 1 becomes "4" with up 0.
     */
    private fun changeUpState() {
        if (titleBean.up == 0) {
            showImage(requireView().findViewById<ImageView>(R.id.mIvUp),R.drawable.dz)
        } else {

            showImage(requireView().findViewById<ImageView>(R.id.mIvUp),R.drawable.ic_circleup)
        }
        val mIvUp = requireView().findViewById<View>(R.id.mIvUp)
        mIvUp.single {
            if (CommonMethods.isLogin) {
                if (titleBean.up == 1) {
                    showImage(requireView().findViewById<ImageView>(R.id.mIvUp),R.drawable.dz)
                    titleBean.up = 0
                    // toInt throws if comment_up is not a plain integer string.
                    val upCount = (titleBean.comment_up.toInt() - 1).toString()
                    titleBean.comment_up = upCount
                } else {
                    titleBean.up = 1
                    val upCount = (titleBean.comment_up.toInt() + 1).toString()
                    titleBean.comment_up = upCount
                    showImage(
                            requireView().findViewById<ImageView>(R.id.mIvUp),R.drawable.ic_circleup)
                }
                // The updated comment is broadcast, and this fragment's own onUpComment also
                // receives it.
                Apollo.emit("UpComment", titleBean)
            }
        }
    }

    /**
     * sendCommentContent returns true only for blank input, so a blank send returns false, leaving
     * the action unconsumed. A sent reply or a login redirect returns true.
     */
    private fun setEditorActionListener() {

       val  mEtSendCommentReply = requireView().findViewById<EditText>(R.id.mEtSendCommentReply)
               mEtSendCommentReply.setOnEditorActionListener { view, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                         if (sendCommentContent()) {
                              return@setOnEditorActionListener false
                          }
                         return@setOnEditorActionListener true
                     }
                    false
                }

    }

    /**
     * Returns true only when the text is empty or blank; it returns false both when the user is
     * logged out and after a request is issued.
     */
    private fun sendCommentContent(): Boolean {
       val mEtSendCommentReply = requireView().findViewById<EditText>(R.id.mEtSendCommentReply)
        val s = mEtSendCommentReply.text.toString()

        if (!CommonMethods.isLogin) {
          ToastUtils2.showToastString("请登陆")
          MatchNavigator.toLogin()
          return false
        }
        // Text made only of spaces, such as "   ", fails the trim check and gets the empty-input
        // toast.
        if (!TextUtils.isEmpty(s) && s.trim().isNotEmpty()) {
            // The hint holds the reply target; the default hint means no target
            var commentReply = requireView().findViewById<EditText>(R.id.mEtSendCommentReply).hint.toString()
            // The default hint means no reply target, so an empty string is sent; after
            // "ReplayComment", the hint "@name " is sent instead.
            if (commentReply == "快来留下你的精彩评论吧~(150字之内)") {
                commentReply = ""
            }
            // The hint is read before the keyboard hides, because keyBoardHide resets it to the
            // default.
            hideKeyboard()
           val mAboutSoftInput = requireView().findViewById<LinearLayout>(R.id.mAboutSoftInput)
            mAboutSoftInput?.visibility = View.GONE
            // On success, the server message is toasted, the input is cleared and the list reloads
            // from page one, so the new reply appears.
            requestNet(
                    Retrofits.getApi().circlePostComment(mId, s, commentReply, defaultPid), {
                        ToastUtils.showShort(it)
                        val  mEtSendCommentReply4 = requireView().findViewById<EditText>(R.id.mEtSendCommentReply)
                        mEtSendCommentReply4.setText("")
                        reloadFromStart()
                    }, true)
        } else {
            ToastUtils2.showToastString("请输入评论内容")
            return true
        }
        return false
    }

    override fun getData(curPage: Int, pageSize: String) {
        requestNet(
                Retrofits.getApi().getCommentReplyList(curPage, pageSize, titleBean.comment_id), {
                    // A response or list that is null throws here; an empty page stops further
                    // paging.
                    if (it?.list?.isEmpty()!!) {
                        hasMore = false
                    }
                    loadCompete()
                    val list = java.util.ArrayList<MultiBean>()
                    // Page 1 always re-inserts the header, so a reload from the start keeps the
                    // parent comment on top.
                    if (!headerAdded || curPage == 1) {
                        list.add(CommentMainMulit(titleBean, replyPid, false))
                        headerAdded = true
                        replies = it.list
                    }
                    for (bean in it.list) {
                        // Each reply row gets a new, empty detailCircleCommentBean as its third
                        // argument.
                        list.add(CommentReplyMulit(bean, replyPid, detailCircleCommentBean()))
                    }
                    handData(list)
                    // Stacking from the end keeps the list anchored to its bottom.
                    manager.setStackFromEnd(true)
                }, false)


    }

    private fun setSoftKeyBoardListener() {
        // The listener is registered on the host activity, so it reports keyboard changes for the
        // whole window.
        SoftKeyBoardListener.setListener(hostActivity(), object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // Any keyboard hide drops the reply target by restoring the default hint. After 100
            // ms, if the emoji panel is closed, the input area collapses and the like and share
            // buttons return.
            override fun keyBoardHide(height: Int) {
               val mEtSendCommentReply = view?.findViewById<EditText>(R.id.mEtSendCommentReply)
                mEtSendCommentReply?.hint = "快来留下你的精彩评论吧~(150字之内)"
                Handler().postDelayed(Runnable {
                    if (!showExpression) {
                        view?.findViewById<LinearLayout>(R.id.mAboutSoftInput)?.visibility = View.GONE
                        view?.findViewById<ImageView>(R.id.mIvUp)?.visibility = View.VISIBLE
                        view?.findViewById<ImageView>(R.id.imgShare9)?.visibility = View.VISIBLE
                    }
                }, 100)
            }

            // A visible keyboard hides the like and share buttons, shows the input area and closes
            // the emoji panel, so the two never show together.
            override fun keyBoardShow(height: Int) {
                showExpression = false
                view?.findViewById<ImageView>(R.id.mIvUp)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.imgShare9)?.visibility = View.GONE

                view?.findViewById<LinearLayout>(R.id.mAboutSoftInput)?.visibility = View.VISIBLE
                hideExpression()
            }
        })
    }

    /**
     * Replaces the reply list of the matching comment on the detail page, then emits
     * "ChangeComment".
     */
    override fun onDestroy() {
        super.onDestroy()
        // Hand the loaded replies back to the matching comment of the post detail page
        for (bean in CirclePostDetailFragment.getCommentListBean().list) {
            if (bean.comment_id == titleBean.comment_id) {
                bean.reply = replies
            }
        }
        Apollo.emit("ChangeComment")
    }

    /**
     * 不可见状态说明  一个fragment show另一个fragment 会不可见
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Hides the keyboard when another fragment covers this one.
        hideKeyboard()

    }
    @Receive("UpComment")
    fun onUpComment(comment: detailCircleCommentBean) {

        // Matches header rows by comment_id, swaps in the broadcast comment and redraws the like
        // icon from its up value.
        mAdapter.data
                .filterIsInstance<CommentMainMulit>()
                .filter { it.commentMainBean.comment_id == comment.comment_id }
                .forEach { it ->
                    it.commentMainBean = comment
                    if (it.commentMainBean.up == 0) {
                        showImage(
                                requireView().findViewById<ImageView>(R.id.mIvUp),R.drawable.dz)
                    } else {

                        showImage(
                                requireView().findViewById<ImageView>(R.id.mIvUp),R.drawable.ic_circleup)
                    }
                }
        mAdapter.notifyDataSetChanged()
    }

    @Receive("ReplayComment")
    fun onReplayComment(comment: detailCircleCommentBean) {
        val  mEtSendCommentReply = requireView().findViewById<EditText>(R.id.mEtSendCommentReply)
        mEtSendCommentReply.hint = "@${comment.member_name} "
        showSoftInput(requireView().findViewById(R.id.mEtSendCommentReply))
    }



    /**
     * This and the overrides below give the base list fragment its views, adapter, backing list
     * and layout.
     */
    override fun getRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.rvCustom)
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout? {
        return requireView().findViewById(R.id.refreshLayout)
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return mAdapter
    }

    /**
     * Returns the same list the adapter was built on.
     */
    override fun getList(): ArrayList<MultiBean> {
        return beanList
    }

    override fun getStateView(): StateView? {
        return requireView().findViewById(R.id.stateView)
    }

    override fun getLayoutRes(): Int {
        return R.layout.circle_comment_more_reply
    }
}
