/*
 * Shows a bottom-anchored, undimmed score popup for a match message and closes it after three
 * seconds unless shown again. onCreateView inflates the layout and binds the views into the
 * lateinit fields. show() adds the dialog and runs the pending transaction first, so those fields
 * exist before it fills them by sport. Each call restarts the close timer and rebinds the click
 * that opens the match.
 */
package com.ralrilin.bhty.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.base.callback.BaseDialogFragment
import com.base.activity.BaseActivity
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MsgExtra
import com.ralrilin.bhty.util.MatchNavigator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 进球提醒弹窗
 */
class DialogGoalInfo : BaseDialogFragment() {
    private lateinit var contentView: View
    /**
     * Assigned only in onCreateView; reading any of these views before the dialog's view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tvTeam1: TextView
    lateinit var tvTeam2: TextView
    lateinit var tvTime: TextView
    lateinit var tvScore1: TextView
    lateinit var tvScore2: TextView
    lateinit var imgWin1: ImageView
    lateinit var imgWin2: ImageView
    lateinit var tvGoal:TextView


    override fun hide() {

    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog!!.window
        val lp = dialogWindow!!.attributes
        // Anchors the popup to the bottom of the screen at full width; a dim amount of 0 leaves
        // the screen behind it undarkened.
        lp.gravity = Gravity.BOTTOM
        lp.dimAmount = 0.0f
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = lp

        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back dismisses the popup and returns true to consume the key; all other keys pass
        // through.
        dialog!!.setOnKeyListener { di, i, event ->
            if (i == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else false
        }
        dialog!!.setCanceledOnTouchOutside(false)
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must run before the dialog's content is set, so it happens here instead of in onStart.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        contentView  = inflater!!.inflate(R.layout.dialog_goal_info, container, false)
        tvTeam1 = contentView.findViewById<TextView>(R.id.tvTeam1)
        tvTime = contentView.findViewById<TextView>(R.id.tvTime)
        tvTeam2 = contentView.findViewById<TextView>(R.id.tvTeam2)
        tvScore1 = contentView.findViewById<TextView>(R.id.tvScore1)
        tvScore2 = contentView.findViewById<TextView>(R.id.tvScore2)
        imgWin1 = contentView.findViewById<ImageView>(R.id.imgWin1)
        imgWin2 = contentView.findViewById<ImageView>(R.id.imgWin2)
        tvGoal = contentView.findViewById<TextView>(R.id.tvGoal)
        return  contentView
    }


    /**
     * Holds the pending auto-close timer so a later show() can cancel it.
     */
    private var disposable: Disposable? = null
    /**
     * 显示比分信息，3 秒后自动关闭
     */
    fun show(frg: BaseFragment, message: MsgExtra) {
        // Whatever ViewUtils.getActivity returns is cast to BaseActivity; any other type throws
        // ClassCastException here.
        val activity = ViewUtils.getActivity(this) as BaseActivity
        show(activity.fragmentManager, "")
        // Runs the show transaction now, so the dialog's view is created and the view fields are
        // assigned before the code below writes to them.
        activity.fragmentManager.executePendingTransactions()
        // Only these two sport names change visibility and colours; any other name keeps the
        // layout defaults or the last call's state, but names and scores are still filled in
        // below.
        when (message.sport_name) {
            "篮球" -> {
                tvTime.visibility = View.GONE
                tvGoal.visibility = View.GONE
                // Basketball marks the winner by team name: for example, home 2 and visiting 1
                // reach the last branch, which shows imgWin1 and colours tvTeam1 #e60012. A tie
                // shows neither icon.
                if (message.home_score == message.visiting_score) {
                    imgWin1.visibility = View.GONE
                    imgWin2.visibility = View.GONE
                    tvTeam1.setTextColor(Color.parseColor("#ffffff"))
                    tvTeam2.setTextColor(Color.parseColor("#ffffff"))
                } else if (message.home_score < message.visiting_score) {
                    imgWin1.visibility = View.GONE
                    imgWin2.visibility = View.VISIBLE
                    tvTeam1.setTextColor(Color.parseColor("#ffffff"))
                    tvTeam2.setTextColor(Color.parseColor("#e60012"))
                } else {
                    imgWin1.visibility = View.VISIBLE
                    imgWin2.visibility = View.GONE
                    tvTeam1.setTextColor(Color.parseColor("#e60012"))
                    tvTeam2.setTextColor(Color.parseColor("#ffffff"))
                }
            }
            "足球" -> {
                tvTime.visibility = View.VISIBLE
                tvGoal.visibility = View.VISIBLE
                imgWin1.visibility = View.GONE
                imgWin2.visibility = View.GONE
                tvTime.setText(message.time)
                // Football shows the match time and goal label, hides both icons, and colours the
                // leading side's score, not its name.
                if (message.home_score == message.visiting_score) {
                    tvScore1.setTextColor(Color.parseColor("#ffffff"))
                    tvScore2.setTextColor(Color.parseColor("#ffffff"))
                } else if (message.home_score < message.visiting_score) {
                    tvScore1.setTextColor(Color.parseColor("#ffffff"))
                    tvScore2.setTextColor(Color.parseColor("#e60012"))
                } else {
                    tvScore1.setTextColor(Color.parseColor("#e60012"))
                    tvScore2.setTextColor(Color.parseColor("#ffffff"))
                }
            }
        }
        tvTeam1.setText(message.home_team)
        tvTeam2.setText(message.visiting_team)
        tvScore1.setText(message.home_score.toString())
        tvScore2.setText(message.visiting_score.toString())
        // Cancels the earlier timer, so a new message gets a full three seconds instead of being
        // closed early by the previous countdown.
        disposable?.run {
            dispose()
        }
        // The timer emits off the main thread, so observeOn moves dismiss() back to the UI thread.
        disposable = Observable.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(aLong: Long) {
                    dismiss()
                }
            })
        // Replaced on every call, so a tap always opens the most recently shown match.
        contentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MatchNavigator.navigate(frg,  message.schedule_nm_id.toString(), message.sport_name, message.schedule_id.toString())
            }
        })
    }
}
