/*
 * Shows a pop-up for one match message (`MsgExtra`): team names, scores and, depending on
 * `sport_name`, winner badges or the goal time and scoring side. The eight views are looked up
 * once in `init`. `show` fills them in, restarts a 20-second timer that dismisses the pop-up,
 * links the content area to the match detail screen and then displays the window. Key events,
 * touches and outside touches do not close it, so the timer or a later `show` call does.
 */
package com.ralrilin.bhty.widget

import android.app.Activity
import android.graphics.Color
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MsgExtra
import com.ralrilin.bhty.util.MatchNavigator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import razerdp.basepopup.BasePopupWindow
import java.util.concurrent.TimeUnit

class PopGoalInfo(context: Activity) : BasePopupWindow(context) {

    /**
     * These view fields are set in `init` from the `dialog_goal_info` layout; each cast throws if
     * an id is missing or belongs to another view type.
     */
    var tvTeam1: TextView
    var tvTeam2: TextView
    var tvTime: TextView
    var tvScore1: TextView
    var tvScore2: TextView
    var imgWin1: ImageView
    var imgWin2: ImageView
    var tvGoal: TextView
    private lateinit var contentView: View
    /**
     * Holds the auto-dismiss timer from the latest `show` call; it stays null until the first call
     * and is never cleared afterwards.
     */
    private var disposable: Disposable? = null

    init {

        // popup behaviour flags, all switched off
        setAllowDismissWhenTouchOutside(false)
        setBackPressEnable(false)
        setAllowInterceptTouchEvent(false)

        tvTeam1 = findViewById(R.id.tvTeam1) as TextView
        tvTeam2 = findViewById(R.id.tvTeam2) as TextView
        tvTime = findViewById(R.id.tvTime) as TextView
        tvScore1 = findViewById(R.id.tvScore1) as TextView
        tvScore2 = findViewById(R.id.tvScore2) as TextView
        imgWin1 = findViewById(R.id.imgWin1) as ImageView
        imgWin2 = findViewById(R.id.imgWin2) as ImageView
        tvGoal = findViewById(R.id.tvGoal) as TextView
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        return createPopupById(R.layout.dialog_goal_info)
    }

    /**
     * The enter animation runs on the inner `content_view`, not on the whole pop-up root.
     */
    override fun initAnimaView(): View {
        return findViewById(R.id.content_view)
    }

    override fun initShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(getContext(), R.anim.enter_from_bottom)
    }

    /**
     * Returning true consumes every key event, including back, so no key can dismiss the pop-up.
     */
    override fun onDispatchKeyEvent(event: KeyEvent?): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    fun show(frg: BaseFragment, message: MsgExtra) {

        // Only these two `sport_name` values are handled; any other value keeps the badge and
        // colour state from the previous `show`, while the team and score text below is still
        // updated.
        when (message.sport_name) {
            "篮球" -> {
                tvTime.visibility = View.GONE
                tvGoal.visibility = View.GONE

                // The winner is chosen by comparing scores: 98 against 102 hides `imgWin1`, shows
                // `imgWin2` and colours `tvTeam2` `#e60012`; a tie shows no badge.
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
                tvTime.text = message.time

                // When `team` equals the home team, the home score gets `#e60012`; otherwise the
                // visiting score does.
                if (message.home_team == message.team) {
                    tvScore1.setTextColor(Color.parseColor("#e60012"))
                    tvScore2.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    tvScore1.setTextColor(Color.parseColor("#ffffff"))
                    tvScore2.setTextColor(Color.parseColor("#e60012"))
                }
            }
        }

        tvTeam1.text = message.home_team
        tvTeam2.text = message.visiting_team
        tvScore1.text = message.home_score.toString()
        tvScore2.text = message.visiting_score.toString()

        // Because `disposable` is never reset, every call after the first cancels the old timer
        // and dismisses before reshowing. This keeps an earlier message's timer from closing the
        // new one.
        disposable?.let {
            it.dispose()
            dismiss()
        }
        // dismiss automatically after 20 seconds
        disposable = Observable.timer(20, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                // `observeOn` delivers this on the main thread; the emitted value is ignored.
                override fun accept(t: Long) {
                    dismiss()
                }
            })

        // The listener is replaced on each call, so a click opens the detail of the latest
        // message, with both ids passed as strings.
        findViewById(com.base.R.id.rlContent).setOnClickListener {
            MatchNavigator.toMatchDetail(frg, message.schedule_nm_id.toString(), message.sport_name, message.schedule_id.toString())
        }

        showPopupWindow()
    }
}
