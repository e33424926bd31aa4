/*
 * Shows a bottom-anchored, full-width comment box and posts its text to the server. When the post
 * view is clicked, a logged-in user's non-empty text is sent through the hosting BaseActivity's
 * requestNet. mType chooses the API call and mId names its target. On success the dialog toasts
 * the reply, dismisses itself and emits a "CommentStateChange" event with the same type and id.
 * initData or setId must fill these fields before posting, and dismiss is sent through hide(v),
 * where showFlag keeps startDownAnimation from repeating.
 */
package com.ralrilin.bhty.widget

import android.app.FragmentManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.base.callback.BaseDialogFragment
import com.base.activity.BaseActivity
import com.base.util.ToastUtils2
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CommentChange
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.Apollo

class DialogPostComment : BaseDialogFragment() {


    /**
     * Inflated in onCreateView, and dismiss passes it to hide(v), so dismiss must not run before
     * the view has been created.
     */
    private lateinit var contentView: View
    internal lateinit var activity: Context


    internal lateinit var edtContent: EditText
    internal lateinit var tvPost: TextView


    /**
     * Read by the click handler; any value other than SC, ZX or COMMENT makes a post do nothing.
     */
    var mType = ""
    var mId = ""


    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // This runs in onStart, once the dialog has a window, so the gravity, width and
        // transparent background set here take effect on the shown dialog.
        val window = dialog.window!!
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)))
        // The back key is consumed and routed to the overridden dismiss, so it takes the hide path
        // instead of the default cancel.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@setOnKeyListener true
            }
            false
        }

    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // 获取contentView
        contentView = inflater!!.inflate(R.layout.pop_comment, container, false)

        // 初始化
        edtContent = contentView.findViewById(R.id.edtContent)
        tvPost = contentView.findViewById(R.id.tvPost)
        activity = getActivity()

        ViewUtils.setOnClick(contentView.findViewById<View>(R.id.tvPost)) {
            dismiss()
        }
        ViewUtils.setOnClick(tvPost) {

            if (MatchNavigator.isLogin()) {

                var content = edtContent.text.toString()


                // Only an empty string is rejected; text made only of spaces is still posted.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils2.showToastString("请输入评论内容")
                    return@setOnClick
                }

                // SC and ZX both call addReview and pass the type along, while COMMENT calls
                // addReviewReply, which takes only mId and the text.
                when (mType) {
                    SC -> {

                        (ViewUtils.findActivity(this@DialogPostComment) as BaseActivity).requestNet(Retrofits.api().addReview(mType, mId, content), {
                            var toast = Toast.makeText(getActivity(), it, Toast.LENGTH_SHORT)
                            toast.show()
                            dismiss()
                            Apollo.emit("CommentStateChange", CommentChange(mType, mId))
                        }, true)
                    }
                    ZX -> {
                        (ViewUtils.findActivity(this@DialogPostComment) as BaseActivity).requestNet(Retrofits.api().addReview(mType, mId, content), {
                            var toast = Toast.makeText(getActivity(), it, Toast.LENGTH_SHORT)
                            toast.show()
                            dismiss()
                            Apollo.emit("CommentStateChange", CommentChange(mType, mId))
                        }, true)
                    }
                    COMMENT -> {

                        (ViewUtils.findActivity(this@DialogPostComment) as BaseActivity).requestNet(Retrofits.api().addReviewReply(mId, content), {
                            var toast = Toast.makeText(getActivity(), it, Toast.LENGTH_SHORT)
                            toast.show()
                            dismiss()
                            Apollo.emit("CommentStateChange", CommentChange(mType, mId))
                        }, true)
                    }
                }
            }
        }

        // 返回contentView
        return contentView
    }

    override fun show(manager: FragmentManager, tag: String) {
        super.show(manager, tag)
        showFlag = true
        // showFlag set here lets hide(v) animate once per show. The 300 ms delay gives the
        // fragment transaction time to commit and onCreateView time to set activity and
        // edtContent, which this call reads.
        Handler().postDelayed({ showSoftInput(activity, edtContent, 0) }, 300)

    }


    /**
     * 隐藏动画
     */
    fun hide(v: View) {
        // showFlag is cleared after the check, so a second dismiss does not replay the animation.
        if (showFlag) {
            startDownAnimation(v)
        }
        showFlag = false
    }


    override fun dismiss() {
        hide(contentView)
    }

    /**
     * Empties the input field; this no-argument hide is separate from hide(v), which plays the
     * animation.
     */
    override fun hide() {
        edtContent.setText("")
    }


    /**
     * The id comes first and the type second, the reverse of CommentChange's order.
     */
    fun initData(id: String, type: String) {
        mType = type
        mId = id
    }

    fun setId(id: String) {
        mId = id
    }


    companion object {

        /**
         * Type codes compared against mType; SC and ZX are also sent to addReview as its type
         * argument.
         */
        const val COMMENT = "2"
        const val SC = "0"
        const val ZX = "1"

    }


}
