/*
 * Builds and shows a custom Toast announcing a match event, filling the same dialog_goal layout
 * either from a MsgExtra (chosen by sport) or from a GoalBean (chosen by event type and acting
 * side). Both showToast variants inflate the view and set texts, colours and visibilities. They
 * attach a click action that cancels the toast and navigates to the match, widen the toast window
 * through reflection, then show it; the GoalBean variant can also play a sound. The toast field
 * holds the last built toast. show and hide share the canceled flag and the handler to re-show
 * that toast every three seconds until a TimeCount expires.
 */
package com.ralrilin.bhty.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.SoundPool
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.base.activity.BaseActivity
import com.base.fragment.BaseFragment
import com.base.util.GlideUtils
import com.base.util.ViewLayoutUtils
import com.base.util.contextOf
import com.base.util.getActivity
import com.base.util.setOnClickAction
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.flyco.roundview.RoundTextView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.GoalBean
import com.ralrilin.bhty.bean.MsgExtra
import org.jetbrains.anko.textColor

//进球信息窗
class ToastGoalInfo {
    //主要方式还是采用系统的toast去显示
    private var toast: Toast? = null
    /**
     * Countdown for the current show call; every show replaces it, but it is only started when no
     * loop is running.
     */
    private var timeCount: TimeCount? = null
    /**
     * True while no show loop runs; it starts true so the first show call can start the loop, and
     * hide sets it back so the pending showThenHide callback stops.
     */
    private var canceled = true
    /**
     * The no-argument Handler uses the creating thread's looper, so the re-show callbacks run on
     * that thread.
     */
    private val handler = Handler()

    /**
     * Cancels the current toast only; unlike hide it leaves canceled alone, so a running show loop
     * shows the toast again at its next three-second tick.
     */
    fun cancel() {
        toast?.cancel()
    }

    /**
     * Football shows the time and goal label and colours the leading score; basketball hides those
     * and marks the leading team instead; any other sport name keeps the layout defaults for these
     * views.
     */
    fun showToast(context: Context, message: MsgExtra) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_goal, null)//转化为view

        val tvTeam1 = contentView.findViewById<TextView>(R.id.tvTeam1)
        val tvTime = contentView.findViewById<TextView>(R.id.tvTime)
        val tvTeam2 = contentView.findViewById<TextView>(R.id.tvTeam2)
        val tvScore1 = contentView.findViewById<TextView>(R.id.tvScore1)//比分
        val tvScore2 = contentView.findViewById<TextView>(R.id.tvScore2)
        val imgWin1 = contentView.findViewById<ImageView>(R.id.imgWin1)
        val imgWin2 = contentView.findViewById<ImageView>(R.id.imgWin2)
        val imgSportIcon = contentView.findViewById<ImageView>(R.id.imgSportIcon)
        val tvGoal = contentView.findViewById<TextView>(R.id.tvGoal)//进球



        when (message.sport_name) {
            "足球" -> {
                imgSportIcon.setImageResource(R.drawable.goal_foot_ball)
                tvTime.visibility = View.VISIBLE
                tvGoal.visibility = View.VISIBLE
                imgWin1.visibility = View.GONE
                imgWin2.visibility = View.GONE

                tvTime.text = message.time

                // The leading side's score turns red and the rest stay white; for example home 2,
                // visiting 1 gives a red home score, and 1-1 leaves both white.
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
            "篮球" -> {
                imgSportIcon.setImageResource(R.drawable.goal_basket)
                tvTime.visibility = View.INVISIBLE
                tvGoal.visibility = View.GONE

                tvScore1.setTextColor(Color.parseColor("#ffffff"))
                tvScore2.setTextColor(Color.parseColor("#ffffff"))

                // The leading team gets a visible win image and a yellow name; for example 88-90
                // shows imgWin2 and yellows tvTeam2, and a tie hides both images.
                if (message.home_score == message.visiting_score) {
                    imgWin1.visibility = View.GONE
                    imgWin2.visibility = View.GONE

                    tvTeam1.setTextColor(Color.parseColor("#ffffff"))
                    tvTeam2.setTextColor(Color.parseColor("#ffffff"))
                } else if (message.home_score < message.visiting_score) {
                    imgWin1.visibility = View.GONE
                    imgWin2.visibility = View.VISIBLE

                    tvTeam1.setTextColor(Color.parseColor("#ffffff"))
                    tvTeam2.setTextColor(Color.parseColor("#F4E711"))
                } else {
                    imgWin1.visibility = View.VISIBLE
                    imgWin2.visibility = View.GONE

                    tvTeam1.setTextColor(Color.parseColor("#F4E711"))
                    tvTeam2.setTextColor(Color.parseColor("#ffffff"))
                }
            }
        }

        // Names and scores are set after the sport branches, so they are filled for every sport,
        // including ones with no branch.
        tvTeam1.text = message.home_team
        tvTeam2.text = message.visiting_team
        tvScore1.text = message.home_score.toString()
        tvScore2.text = message.visiting_score.toString()

        // A tap cancels the toast before navigating, using the top fragment of the activity that
        // getActivity returns; the casts throw if that activity or fragment is not of the base
        // types.
        contentView.setOnClickAction {
            cancel()
            val activity = this@ToastGoalInfo.getActivity() as BaseActivity
            val fragment = activity.getTopFragment() as BaseFragment
            MatchNavigator.navigator.navigate(
                fragment, message.schedule_nm_id.toString(), message.sport_name,
                message.schedule_id.toString()
            )
        }

        // Each call creates a new Toast and overwrites the field, so cancel, hide and the show
        // loop act only on the latest one.
        toast = Toast(context)
        toast?.let {
            //设置竖屏能全屏
            try {
                // Reads the toast's private mTN object and its mParams by name; if either field is
                // missing, getField throws, the catch prints the trace, and the toast still shows
                // with its default window.
                val obj = getField(it, "mTN")
                if (obj != null) {
                    val params = getField(obj, "mParams")
                    if (params != null && params is WindowManager.LayoutParams) {
                        val lp = params
                        // The flags are assigned rather than OR-ed, so only keep-screen-on and
                        // not-focusable remain and any other flags the toast set are dropped;
                        // MATCH_PARENT stretches the toast across the screen.
                        lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it.duration = Toast.LENGTH_LONG
            it.view = contentView
            it.show()
        }
    }

    /**
     * In this variant, type picks the event (1 score, 2 corner, 3 yellow card, 4 red card) and
     * position marks the acting side (1 home, 2 visiting). Unless goal sounds are muted, a
     * per-side sound plays when the toast is shown.
     */
    fun showToast(context: Context, message: GoalBean, soundPool: SoundPool) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_goal, null)//转化为view

        val tv1 = contentView.findViewById<TextView>(R.id.tv1)
        val tv2 = contentView.findViewById<TextView>(R.id.tv2)
        val tvGame = contentView.findViewById<TextView>(R.id.tvGame)
        val tvScore1 = contentView.findViewById<TextView>(R.id.tvScore1)//比分
        val tvScore2 = contentView.findViewById<TextView>(R.id.tvScore2)
        val imgPhoto1 = contentView.findViewById<ImageView>(R.id.imgPhoto1)
        val imgPhoto2 = contentView.findViewById<ImageView>(R.id.imgPhoto2)
        val tvTime = contentView.findViewById<TextView>(R.id.tvTime)
        val imgSportIcon = contentView.findViewById<ImageView>(R.id.imgSportIcon)

        val mIvHomeRed = contentView.findViewById<RoundTextView>(R.id.mIvHomeRed)
        val mIvVisitRed = contentView.findViewById<RoundTextView>(R.id.mIvVisitRed)

        // Types other than "1" to "4" match no branch here or below, leaving the layout's own
        // icon, scores and badges.
        when (message.type) {
            "1" -> {
                //得分
                val mTvGoal=contentView.findViewById<TextView>(R.id.mTvGoal)
                mTvGoal.visibility = View.VISIBLE
                mIvHomeRed.visibility = View.GONE
                mIvVisitRed.visibility = View.GONE


            }
            "2" -> {
                //角球
                imgSportIcon.setImageResource(R.drawable.ic_toast_corn)

                mIvHomeRed.visibility = View.GONE
                mIvVisitRed.visibility = View.GONE

            }
            "3" -> {
                //黄牌
                imgSportIcon.setImageResource(R.drawable.ic_toast_yellow)
                // Card icons are resized to 23 by 32 dp, converted to pixels before being set as
                // layout params.
                ViewLayoutUtils.setViewLayoutParams(imgSportIcon, SizeUtils.dp2px(23f), SizeUtils.dp2px(32f))

                mIvHomeRed.visibility = View.VISIBLE
                mIvVisitRed.visibility = View.VISIBLE

                // Yellow cards recolour the round badges' backgrounds; red cards keep the
                // background the layout gives them.
                mIvHomeRed.delegate.setBackgroundColor(Color.parseColor("#ffc600"))
                mIvVisitRed.delegate.setBackgroundColor(Color.parseColor("#ffc600"))
            }
            "4" -> {
                //红牌
                imgSportIcon.setImageResource(R.drawable.ic_toast_red)
                ViewLayoutUtils.setViewLayoutParams(imgSportIcon, SizeUtils.dp2px(23f), SizeUtils.dp2px(32f))

                mIvHomeRed.visibility = View.VISIBLE
                mIvVisitRed.visibility = View.VISIBLE



            }
        }




        tv1.text = message.home_team
        tv2.text = message.visiting_team

        when (message.type) {
            "1" -> {
                //得分
                tvScore1.text = message.home_score.toString()
                // Each score prints as two halves, with the separator on the visiting side: home
                // 2, visiting 1 reads "2" and ":1", and corners 5 and 3 read "5" and "-3".
                tvScore2.text = ":" + message.visiting_score
            }
            "2" -> {
                //角球
                tvScore1.text = message.home_corner.toString()
                tvScore2.text = "-" + message.visiting_corner
            }
            "3" -> {
                //黄牌
                tvScore1.visibility = View.GONE
                tvScore2.visibility = View.GONE

                // For card events the two score texts are hidden and the badges carry the card
                // counts instead.
                mIvHomeRed.text = message.home_yellowcard
                mIvVisitRed.text = message.visiting_yellowcard
            }
            "4" -> {
                //红牌
                tvScore1.visibility = View.GONE
                tvScore2.visibility = View.GONE

                mIvHomeRed.text = message.home_redcard
                mIvVisitRed.text = message.visiting_redcard

            }
        }




        // The acting side's score and badge text turn yellow; any other position leaves both sides
        // in the layout colours.
        when (message.position) {
            "1" -> {

                tvScore1.textColor = Color.parseColor("#FFFC0D")
                mIvHomeRed.textColor = Color.parseColor("#FFFC0D")


            }
            "2" -> {
                tvScore2.textColor = Color.parseColor("#FFFC0D")
                mIvVisitRed.textColor = Color.parseColor("#FFFC0D")
            }
        }


        tvGame.text = message.event_name
        tvTime.text = message.time

        // Logos load as bitmaps through Glide into plain targets, and onResourceReady puts a
        // successfully loaded bitmap into the image view.
        GlideUtils.withContext(contextOf(message))
                .asBitmap()
                .placeholder(R.drawable.default_team_logo)
                .error(R.drawable.default_team_logo)
                .load(message.home_team_logo)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        imgPhoto1.setImageBitmap(resource)
                    }
                })

        GlideUtils.withContext(contextOf(message))
                .asBitmap()
                .placeholder(R.drawable.default_team_logo)
                .error(R.drawable.default_team_logo)
                .load(message.visiting_team_logo)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        imgPhoto2.setImageBitmap(resource)
                    }
                })


        contentView.setOnClickAction {
            cancel()
            val activity = this@ToastGoalInfo.getActivity() as BaseActivity
            val fragment = activity.getTopFragment() as BaseFragment
            MatchNavigator.navigator.navigate(fragment, message.schedule_nm_id.toString(), message.sport_name, message.schedule_id.toString())
        }

        toast = Toast(context)
        toast?.let {
            try {
                val obj = getField(it, "mTN");
                if (obj != null) {
                    val params = getField(obj, "mParams");
                    if (params != null && params is WindowManager.LayoutParams) {
                        val lp = params;
                        lp.flags = (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
            it.duration = Toast.LENGTH_LONG
            it.view = contentView
            // The sample is loaded before show and played from the load-complete listener, because
            // SoundPool cannot play a sample until its loading finishes.
            if (!AppSettings.isGoalVoiceMute()) {
                // The voice settings index into these five resources, so getHomeVoice and
                // getVisitVoice must return 0 to 4 or the lookup throws.
                val sound = arrayOf(R.raw.sound_0, R.raw.sound_1, R.raw.sound_2, R.raw.sound_3, R.raw.sound_4)


                // sound_0 is always loaded first as the default; for position 1 or 2 a second
                // sample is loaded and soundId is replaced by that one.
                var soundId = soundPool.load(context, R.raw.sound_0, 1)
                when (message.position) {
                    "1" -> {
                        soundId = soundPool.load(context, sound[AppSettings.getHomeVoice()], 1)
                    }
                    "2" -> {
                        soundId = soundPool.load(context, sound[AppSettings.getVisitVoice()], 1)
                    }
                }
                // The listener replaces any earlier one on the pool, ignores sampleId and status,
                // and plays the current soundId whenever a load completes: full volume on both
                // channels, priority 0, no loop, normal rate.
                soundPool.setOnLoadCompleteListener { sp, sampleId, status -> sp.play(soundId, 1f, 1f, 0, 0, 1f) }

            }
            it.show()
        }
    }

    //反射读取私有字段
    private fun getField(`object`: Any, fieldName: String): Any? {
        // getDeclaredField searches only the object's own class, not its superclasses, and throws
        // NoSuchFieldException when the field is absent; making the field accessible lets a
        // private field be read.
        var field = `object`.javaClass.getDeclaredField(fieldName)
        field.isAccessible = true
        return field.get(`object`)
    }


    /**
     * Cancels the toast and marks the loop stopped, so the next pending showThenHide returns
     * without showing the toast again.
     */
    fun hide() {
        toast?.cancel()
        canceled = true
    }

    /**
     * Re-shows the toast and schedules itself again every 3000 ms until canceled becomes true.
     */
    private fun showThenHide() {
        if (canceled) return;
        toast?.show()
        handler.postDelayed({ this@ToastGoalInfo.showThenHide() }, 3000);
    }

    /**
     * For example, show(10000) shows the toast at 0, 3, 6 and 9 seconds; at 10 seconds onFinish
     * calls hide, so the callback due at 12 seconds returns. A call while the loop runs only
     * replaces timeCount without starting it.
     */
    fun show(duration: Long) {
        timeCount = TimeCount(duration, 1000)
        when {
            canceled -> {
                timeCount?.start()
                canceled = false
                showThenHide()
            }
        }

    }


    //定时器
    inner class TimeCount : CountDownTimer {
        /**
         * Ticks every 1000 ms with no work per tick; only the finish matters.
         */
        constructor(millisInFuture: Long, countDownInterval: Long) : super(millisInFuture, countDownInterval) {

        }

        /**
         * When the duration runs out, hide cancels the toast and stops the re-show loop.
         */
        override fun onFinish() {
            this@ToastGoalInfo.hide()
        }

        override fun onTick(millisUntilFinished: Long) {

        }


    }
}
