/*
 * Shows one circle post: the post body fills a three-column grid through the inherited list
 * fragment, and its comments load into a second list below it. A bottom bar lets the user type,
 * insert emoji and send a comment. getData fetches the post through ArticleBinder, and later
 * comment pages come from LoadMoreListener; both reach this page's state only through the public
 * aliases. Bus events named GoReplay, ChangeComment and UpComment open the reply page, rebuild the
 * comment list and update like counts. Keyboard callbacks and the isShowExpression flag together
 * decide which bottom views are visible.
 */
package com.ralrilin.bhty.ui.friend

import android.content.Context
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.base.fragment.BaseEasyListFragment
import com.base.util.GsonUtil
import com.base.util.KeyBoardUtils
import com.base.util.ToastUtils2
import com.base.util.getTopAct
import com.base.util.onClick
import com.base.widget.StateView
import com.base.widget.ViewHeightAdjuster
import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CircleDetailSection
import com.ralrilin.bhty.bean.CommentMainMulit
import com.ralrilin.bhty.bean.CommentReplyMore
import com.ralrilin.bhty.bean.CommentReplyMulit
import com.ralrilin.bhty.bean.DivideBean
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.detailCircleCommentBean
import com.ralrilin.bhty.bean.detailCircleListBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.GridSectionAverageGapItemDecoration
import com.ralrilin.bhty.util.MatchNavigator
import com.hyphenate.easeui.domain.EaseEmojicon
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas
import com.hyphenate.easeui.utils.EaseSmileUtils
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import kotlinx.android.synthetic.main.circledetail_detail.*

import org.jetbrains.anko.backgroundDrawable

import java.util.Arrays

class CirclePostDetailFragment : BaseEasyListFragment<CircleDetailSection>() {
    override fun getRecyclerView(): RecyclerView {
        return rvCustom
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return mAdapter
    }

    /**
     * Must stay declared above mAdapter, because the adapter's initializer calls getList().
     * Property initializers run in order, so moving this below would hand the adapter a list that
     * is not yet initialized.
     */
    private val mList = arrayListOf<CircleDetailSection>()

    /**
     * getAdapter() returns whatever this field holds, so assigning a new adapter through
     * detailAdapter also changes the adapter the base class sees.
     */
    private var mAdapter = CircleDetailItemAdapter(
        R.layout.img,
        R.layout.circledetail_detail_item,
        getList(), this, arrayListOf()
    )    //详情信息

    /**
     * This first instance is only a placeholder. requestComment swaps in a new adapter on every
     * load, so any code holding the old instance stops seeing updates.
     */
    private var mCommentAdapter =
        CircleCommentAdapter(ArrayList(), this, true)  //评论

    override fun getData(curPage: Int, pageSize: String) {
        val apis = Retrofits.getApi()
        apis.run {
            // The "type" argument is the post id, the same value initialize stores in mId. On
            // failure the page shows the message, closes itself and ends the refresh state.
            requestNet(detailArticle(arguments!!.getString("type", "")), ArticleBinder(this@CirclePostDetailFragment, curPage), true, {
                ToastUtils.showShort(it.message)
                onBackPressed()
                loadCompete()
            })
        }
    }

    override fun getList(): ArrayList<CircleDetailSection> = mList
    override fun getStateView(): StateView? = stateView

    override fun getLayoutRes() = R.layout.circledetail_detail

    private var mType = ""   //详情类型

    private var mId = ""      //详情ID

    private var mAuthorId = ""

    /**
     * Nothing shown here advances this counter past 1; requestComment resets it on every call.
     */
    var currCommentPage = 1
    private var CommentpageSize = 10

    override fun initialize() {
        // The argument keys are crossed: "type2" holds the detail type and "type" holds the id.
        mType = arguments!!.getString("type2")
        mId = arguments!!.getString("type", "")
        // The window is set to resize when the keyboard opens, so the bottom comment bar stays
        // above it.
        ViewHeightAdjuster.attach(getTopAct().findViewById(android.R.id.content))
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.initialize()
        registerEvent()
        hideTitleBar()
        changeMode(1)
        ivBack.onClick {
            onBackPressed()
        }
        // The three-column grid replaces whatever layout manager the base setup installed, so it
        // must run after super.initialize().
        val gridLayoutManager = GridLayoutManager(context, 3)
        rvCustom.layoutManager = gridLayoutManager
        rvCustom.addItemDecoration(
            GridSectionAverageGapItemDecoration(
                10f,
                10f,
                10f,
                15f
            )
        )
        sendCommentContent()
        setSoftKeyBoardListener()
        setExpressionListener()
    }


    /**
     * Called only from initialize. A second call would add the same menu view to mAboutSoftInput
     * again.
     */
    private fun setExpressionListener() {
        if (null == emojiconMenu) {
            emojiconMenu = layoutInflater.inflate(R.layout.ease_layout_emojicon_menu, null) as EaseEmojiconMenu
            val emojiconGroupEntityList: ArrayList<EaseEmojiconGroupEntity> = ArrayList()
            emojiconGroupEntityList.add(
                EaseEmojiconGroupEntity(R.drawable.ee_1,
                    Arrays.asList(*EaseDefaultEmojiconDatas.getData()))
            )
            (emojiconMenu as EaseEmojiconMenu).init(emojiconGroupEntityList)
        }
        mAboutSoftInput.addView(emojiconMenu)
        mTvSend.onClick { ClickSendComment() }
        emojiconMenu?.setVisibility(View.GONE)
        emojiconMenu?.setEmojiconMenuListener(object : EaseEmojiconMenuBase.EaseEmojiconMenuListener {
            override fun onExpressionClicked(emojicon: EaseEmojicon) {
                // Big expressions are ignored. Other emoji are appended as styled text built from
                // their emoji text.
                if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
                    if ((emojicon.getEmojiText() != null)) {
                        mEtSendComment.append(EaseSmileUtils.getSmiledText(context, emojicon.getEmojiText()))
                    }
                }
            }

            override fun onDeleteImageClicked() {
                if (!TextUtils.isEmpty(mEtSendComment.text)) {
                    // Sends a soft-keyboard DEL key to the field, so it deletes the character
                    // before the cursor just like a backspace. Nothing is sent when the field is
                    // empty.
                    val event = KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE)
                    mEtSendComment.dispatchKeyEvent(event)
                }
            }
        })
        mIbExpression.onClick {
            toggleEmojicon()

        }
    }

    var isShowExpression = false

    fun toggleEmojicon() {
        if (!isShowExpression) {
            mIbExpression.backgroundDrawable = resources.getDrawable(R.drawable.ic_unexpression)
            // The flag is set only after the 50 ms delay and the hide request. The keyboard
            // callbacks read it later to choose between the emoji menu and the normal bar.
            mAboutSoftInput?.handler?.postDelayed({
                hideSoftInput()
                isShowExpression = true
            }, 50)
        } else {
            // Pressing the button while emoji mode is on restores the icon and brings the keyboard
            // back for the comment field.
            hideExpression()
            showSoftInput(mEtSendComment)
        }
    }


    var emojiconMenu: EaseEmojiconMenuBase? = null

    private fun hideExpression() {
        emojiconMenu?.setVisibility(View.GONE)
        isShowExpression = false
        mIbExpression.backgroundDrawable = resources.getDrawable(R.drawable.ic_expression)
    }


    private fun setSoftKeyBoardListener() {
        KeyBoardUtils.addSoftKeyBoardListener(
            getTopAct(),
            object : KeyBoardUtils.SoftKeyBoardListener {
                override fun onKeyboardShown(height: Int) {
                    mLlBottomComment?.visibility = View.VISIBLE
                    // The 100 ms delay lets a pending toggleEmojicon update isShowExpression
                    // before it is read. With the flag off, the emoji container is hidden and the
                    // up and share icons appear. With it on, only the emoji menu is shown.
                    Handler().postDelayed({
                        if (!isShowExpression) {
                            mAboutSoftInput?.visibility = View.GONE
                            mIvActUp?.visibility = View.VISIBLE
                            imgShare10?.visibility = View.VISIBLE
                        } else {
                            emojiconMenu?.setVisibility(View.VISIBLE)
                        }
                    }, 100)
                }

                // Every hide clears emoji mode. If mEtAppendContent is null, nothing else changes.
                override fun onKeyboardHidden(height: Int) {
                    isShowExpression = false
                    mEtAppendContent?.run {
                        if (hasFocus()) {
                            mLlBottomComment?.visibility = View.GONE
                        } else {
                            mIvActUp?.visibility = View.GONE
                            imgShare10?.visibility = View.GONE
                            mAboutSoftInput?.visibility = View.VISIBLE
                            hideExpression()
                        }
                    }

                }
            })
    }

    private fun sendCommentContent() {
        mEtSendComment.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // ClickSendComment returns true when nothing was sent. The negation leaves
                    // unsent actions unconsumed and consumes the action once a request is issued.
                    !ClickSendComment()
                } else false
            }

        })
    }

    // 返回 true 表示内容为空、未发送
    private fun ClickSendComment(): Boolean {
        val content = mEtSendComment.text.toString()
        // The login check comes before the content check, so a logged-out user goes to login even
        // with an empty field. That path also returns true.
        if (!MatchNavigator.isLogin()) {
            ToastUtils2.showToastString("请登陆")
            MatchNavigator.toLogin()
            return true
        }
        // Whitespace alone counts as empty. For "   ", trim() leaves length 0, so the user gets
        // the prompt and the method returns true.
        if (!TextUtils.isEmpty(content) && content.trim().length > 0) {
            hideKeyboard()
            mAboutSoftInput?.visibility = View.GONE
            // The two trailing arguments are sent as empty strings. On success the returned string
            // is shown, the field is cleared and the whole page reloads. The method returns false
            // as soon as the request is issued, not when it succeeds.
            requestNet(Retrofits.getApi().run {
                circlePostComment(mId, content, "", "")
            }, {
                ToastUtils.showShort(it)
                mEtSendComment.setText("")
                refreshData()
            }, true)
        } else {
            ToastUtils2.showToastString("请输入评论内容")
            return true
        }
        return false
    }

    private fun hideKeyboard() {
        val window: Window = getTopAct().window
        // The keyboard is only hidden when something has focus, using that view's window token.
        // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED open.
        if (
            window.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        ) {
            if (getTopAct().currentFocus != null) {
                (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    getTopAct().currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

    /**
     * These fields are static, so every instance of this page shares them. The most recent writer
     * wins. Reading mDetailCircleListBean before any comment load has succeeded throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        var mTitle = ""
        var mShareUrl = ""

        //评论
        lateinit var mDetailCircleListBean: detailCircleListBean
        var mCommentContent = ""

        // The names the binder, the load-more listener and the reply page use for the fields above.
        fun setShareTitle(title: String) { mTitle = title }
        fun setShareContent(content: String) { mCommentContent = content }
        fun setShareUrl(url: String) { mShareUrl = url }
        fun shareTitle() = mTitle
        fun shareContent() = mCommentContent
        fun shareUrl() = mShareUrl
        fun getShareTitle() = mTitle
        fun getShareContent() = mCommentContent
        fun getShareUrl() = mShareUrl
        fun getCommentListBean() = mDetailCircleListBean
        fun commentData() = mDetailCircleListBean
    }

    // The names ArticleBinder, its actions and LoadMoreListener use for this page's fields.
    var authorId by this::mAuthorId
    val articleId get() = mId
    val type get() = mType
    val commentPageSize get() = CommentpageSize
    val commentAdapter get() = mCommentAdapter
    var detailAdapter by this::mAdapter
    /**
     * curPage is passed along but ignored, because requestComment always loads page 1.
     */
    fun triggerCommentList(curPage: Int) = requestComment(curPage)
    fun triggerHideKeyboard() = hideKeyboard()
    fun loadOnePage(page: Int, size: String) = getData(page, size)

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        hideKeyboard()
    }

    /**
     * Assigned only when a comment load succeeds. Reading it earlier throws.
     */
    lateinit var CommentManager: LinearLayoutManager

    // This screen's own comment response, so another open detail cannot replace it.
    private lateinit var mOwnCommentListBean: detailCircleListBean

    private fun requestComment(curPage: Int) {
        // Each call reloads from the first page of CommentpageSize (10) comments for mId. Errors
        // are passed to IgnoreErrorAction.
        currCommentPage = 1
        val apis = Retrofits.getApi()
        apis.run {
            requestNet(getCommentList(currCommentPage, CommentpageSize, mId), {
                mDetailCircleListBean = it
                // The shared copy serves other screens through the companion accessors. The
                // private copy is what changeEvent rebuilds from.
                mOwnCommentListBean = it
                val mulitBeans = arrayListOf<MultiBean>()
                for (bean in it.list) {
                    mulitBeans.add(
                        CommentMainMulit(
                            bean,
                            mAuthorId,
                            true
                        )
                    )
                    // All returned replies are listed here. A "more" row is added when the
                    // comment's comment_reply count exceeds 3. For example, a comment with count 5
                    // and three replies gives main, three replies, more and divider, which is six
                    // rows.
                    for (reply in bean.reply) {
                        mulitBeans.add(
                            CommentReplyMulit(
                                reply,
                                mAuthorId,
                                commentMainTopBean = bean
                            )
                        )
                    }
                    if (bean.comment_reply.toInt() > 3) {
                        mulitBeans.add(
                            CommentReplyMore(
                                bean
                            )
                        )
                    }
                    mulitBeans.add(
                        DivideBean()
                    )
                }
                // Each load creates a fresh layout manager and adapter rather than updating the
                // old one.
                CommentManager = LinearLayoutManager(
                    mContext
                ).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                rv_comment.layoutManager = CommentManager
                mCommentAdapter =
                    CircleCommentAdapter(
                        mulitBeans,
                        this@CirclePostDetailFragment,
                        true
                    )
                rv_comment.adapter = mCommentAdapter
                // A full page of 10 suggests more pages may exist, so load-more is turned on. A
                // shorter page leaves the current load-more setting as it was.
                if (it.list.size == CommentpageSize) {
                    requestMoreComment()
                }
            }, false, IgnoreErrorAction)
        }
    }

    /**
     * refreshLayout is shared with the post list. Each call replaces any earlier load-more
     * listener.
     */
    private fun requestMoreComment() {
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener(LoadMoreListener(this))
    }


    @Receive("GoReplay")
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun event(bean: detailCircleCommentBean) {
        hideKeyboard()
        // The comment is serialized to JSON with Gson and passed to the reply page along with the
        // author id and post id.
        MatchNavigator.openReply(
            this,
            GsonUtil.getInstance().toJson(bean),
            mAuthorId, mId
        )
    }

    @Receive("ChangeComment")
    fun changeEvent() {
        val mulitBeans = arrayListOf<MultiBean>()
        // This rebuilds from the cached response, so a first comment load must have assigned
        // mOwnCommentListBean. Otherwise the lateinit read throws.
        for (bean in mOwnCommentListBean.list) {
            mulitBeans.add(
                CommentMainMulit(
                    bean,
                    mAuthorId,
                    true
                )
            )
            // Unlike requestComment, this shows at most the first three replies. The "more" row
            // depends on the actual reply list size, not on comment_reply. Five replies give main,
            // three replies, more and divider.
            for (reply in bean.reply.take(3)) {
                mulitBeans.add(
                    CommentReplyMulit(
                        reply,
                        mAuthorId,
                        commentMainTopBean = bean
                    )
                )
            }
            if (bean.reply.size > 3) {
                mulitBeans.add(
                    CommentReplyMore(
                        bean
                    )
                )
            }
            mulitBeans.add(
                DivideBean()
            )
        }
        // The list is replaced on the existing adapter, so the layout manager and scroll state are
        // kept.
        mCommentAdapter.replaceData(mulitBeans)
    }


    @Receive("UpComment")
    fun changeUpState(bean: detailCircleCommentBean) {
        mCommentAdapter.data.forEach {
            // Only top-level comment items are matched; reply items with the same id are left
            // alone. Each match copies the counts and sends its own request.
            if (it is CommentMainMulit && it.commentMainBean.comment_id == bean.comment_id) {
                it.commentMainBean.also {
                    it.comment_up = bean.comment_up
                    it.up = bean.up
                }
                // The value sent depends on the incoming up field: 0 sends 1, and any other value
                // sends 0. The response is discarded.
                requestNet(Retrofits.getApi().commentUp(
                    bean.comment_id,
                    if ((bean.up == 0)) 1 else 0
                ), NoOpStringAction, false)
            }
        }
        // A full rebind runs even when no item matched.
        mCommentAdapter.notifyDataSetChanged()
    }

}
