/*
 * Edits match notification settings: five tip checkboxes kept in sync with the server, a mute
 * checkbox, and a sound picker for the home and visit sides. initialize asks the server for the
 * current flags and copies them into AppSettings, fills the checkboxes from AppSettings, wires the
 * two voice rows to the picker dialog, and builds the one-stream SoundPool the dialog uses for
 * previews. onResume attaches the checkbox listeners. For logged-in users a tap sends the new
 * state with updateItem and saves it to AppSettings only after a success reply; for others it
 * opens login and restores the box. onDestroyView saves the mute choice and releases the pool.
 */
package com.ralrilin.bhty.ui.match

import android.app.AlertDialog
import android.content.DialogInterface
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.util.UserInfoUtil
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MessageBean
import com.ralrilin.bhty.bean.memberNotice
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppSettings
import com.ralrilin.bhty.util.MatchNavigator

class SettingFragment : BaseFragment() {
    private var alertDialog2: AlertDialog? = null
    /**
     * The stored home and visit voice values are indexes into this array and into sounds, so both
     * arrays must keep the same length and order.
     */
    val items = arrayOf("默认", "咚咚", "俏皮", "清脆", "清新")

    /**
     * Entry n here is the sound for entry n of items.
     */
    val sounds = arrayOf(R.raw.sound_0, R.raw.sound_1, R.raw.sound_2, R.raw.sound_3, R.raw.sound_4)
    /**
     * Built at the end of initialize and released in onDestroyView; the picker dialog uses it for
     * previews.
     */
    private lateinit var soundPool: SoundPool

    override fun getLayoutRes(): Int {
        return R.layout.match_setting_fragment
    }

    override fun initialize() {
        setPageTitle("赛事设置")

        // Each flag becomes true only when the server sends exactly "1"; any other value, null
        // included, stores false. If the reply comes after the checkboxes below are filled, they
        // show the values AppSettings held before this fetch.
        requestNet(
            Retrofits.api.getItem(),
            { t: memberNotice ->
                AppSettings.setGoalTip(("1" == t.goal_tip))
                AppSettings.setYellowTip(("1" == t.yellow_card_tip))
                AppSettings.setRedTip(("1" == t.red_card_tip))
                AppSettings.setCornerTip(("1" == t.corner_tip))
                AppSettings.setGoalFollow(("1" == t.only_notice_follow))
            }
        )

        (requireView().findViewById(R.id.Cb_Goal_follow) as CheckBox).isChecked = AppSettings.isGoalFollow()
        (requireView().findViewById(R.id.mCbGoal) as CheckBox).isChecked = AppSettings.isGoalTip()
        (requireView().findViewById(R.id.mCbYellow) as CheckBox).isChecked = AppSettings.isYellowTip()
        (requireView().findViewById(R.id.mCbCorn) as CheckBox).isChecked = AppSettings.isCornerTip()
        (requireView().findViewById(R.id.mCbRed) as CheckBox).isChecked = AppSettings.isRedTip()

        (requireView().findViewById(R.id.Cb_Goal_voice_mute) as CheckBox).isChecked = AppSettings.isGoalVoiceMute()
        (requireView().findViewById(R.id.TvHomeVoice) as TextView).text = items[AppSettings.getHomeVoice()]
        // 2客队
        (requireView().findViewById(R.id.TvVisitVoice) as TextView).text = items[AppSettings.getVisitVoice()]

        // Passing 1 makes the dialog read and write the home voice; passing 2 does the same for
        // the visit voice.
        ViewUtils.setOnClick(
            requireView().findViewById(R.id.llVoiceHome)
        ) { showSingleAlertDialog(1) }


        ViewUtils.setOnClick(
            requireView().findViewById(R.id.llVoiceVisit)
        ) { showSingleAlertDialog(2) }


        // SoundPool.Builder and AudioAttributes need API 21; older devices use the old constructor
        // with the same single music-stream setup. With one stream, starting a new preview stops
        // the one already playing.
        soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val also =
                AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
            SoundPool.Builder().setMaxStreams(1).setAudioAttributes(also).build()
        } else {
            SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        }
    }

    /**
     * Listeners are set again on every resume, so a user who logs in and comes back gets the
     * server-syncing listeners instead of the login redirects.
     */
    override fun onResume() {
        super.onResume()
        setClickListener()
    }

    private fun setClickListener() {
        if (UserInfoUtil.getInstance().isLoggedIn()) {
            (requireView().findViewById(R.id.Cb_Goal_follow) as CheckBox).setOnClickListener(
                FollowClickListener(this)
            )
            (requireView().findViewById(R.id.mCbGoal) as CheckBox).setOnClickListener(
                GoalClickListener(this)
            )
            (requireView().findViewById(R.id.mCbCorn) as CheckBox).setOnClickListener(
                CornClickListener(this)
            )
            (requireView().findViewById(R.id.mCbRed) as CheckBox).setOnClickListener(
                RedClickListener(this)
            )
            (requireView().findViewById(R.id.mCbYellow) as CheckBox).setOnClickListener(
                YellowClickListener(this)
            )
        } else {
            (requireView().findViewById(R.id.Cb_Goal_follow) as CheckBox).setOnClickListener {
                // A CheckBox flips its own state before onClick runs, so the next line undoes the
                // tap by restoring the stored value.
                MatchNavigator.toLogin()
                (requireView().findViewById(R.id.Cb_Goal_follow) as CheckBox).isChecked =
                    AppSettings.isGoalFollow()
            }
            (requireView().findViewById(R.id.mCbGoal) as CheckBox).setOnClickListener {
                MatchNavigator.toLogin()
                (requireView().findViewById(R.id.mCbGoal) as CheckBox).isChecked =
                    AppSettings.isGoalTip()
            }
            (requireView().findViewById(R.id.mCbCorn) as CheckBox).setOnClickListener {
                MatchNavigator.toLogin()
                (requireView().findViewById(R.id.mCbCorn) as CheckBox).isChecked =
                    AppSettings.isCornerTip()
            }
            (requireView().findViewById(R.id.mCbRed) as CheckBox).setOnClickListener {
                MatchNavigator.toLogin()
                (requireView().findViewById(R.id.mCbRed) as CheckBox).isChecked =
                    AppSettings.isRedTip()
            }
            (requireView().findViewById(R.id.mCbYellow) as CheckBox).setOnClickListener {
                MatchNavigator.toLogin()
                (requireView().findViewById(R.id.mCbYellow) as CheckBox).isChecked =
                    AppSettings.isYellowTip()
            }
        }
    }

    /**
     * Sends only the follow field. Because the box has already flipped, isChecked is the requested
     * new state; for example, unchecked to checked sends "1".
     */
    private class FollowClickListener(val fragment: SettingFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.requestNet(
                Retrofits.api.updateItem(
                    onlyNoticeFollow = if ((fragment.requireView().findViewById(R.id.Cb_Goal_follow) as CheckBox).isChecked) "1" else "0"),
                FollowResultHandler(this)
            )

        }

        /**
         * On a reply whose msg equals the success text exactly, it stores the new value. On any
         * other reply the box stays flipped while AppSettings keeps the old value.
         */
        class FollowResultHandler(private val listener: FollowClickListener) :
            (MessageBean) -> Unit {

            override fun invoke(it: MessageBean) {
                if ("操作成功" == it.msg) {
                    // The box is read when the reply arrives, not at click time, so a second tap
                    // before the reply changes what gets stored.
                    AppSettings.setGoalFollow((listener.fragment.requireView().findViewById(R.id.Cb_Goal_follow) as CheckBox).isChecked)

                }
            }
        }
    }

    /**
     * Same flow as the follow listener, sending only goalTip.
     */
    private class GoalClickListener(val fragment: SettingFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.requestNet(
                Retrofits.api.updateItem(
                    goalTip = if ((fragment.requireView().findViewById(R.id.mCbGoal) as CheckBox).isChecked) "1" else "0"),
                GoalResultHandler(this)
            )
        }

        class GoalResultHandler(private val listener: GoalClickListener) : (MessageBean) -> Unit {
            override fun invoke(it: MessageBean) {
                if ("操作成功" == it.msg) {
                    AppSettings.setGoalTip((listener.fragment.requireView().findViewById(R.id.mCbGoal) as CheckBox).isChecked)
                }
            }
        }
    }

    /**
     * Same flow, sending only cornerTip.
     */
    private class CornClickListener(val fragment: SettingFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.requestNet(
                Retrofits.api.updateItem(
                    cornerTip = if ((fragment.requireView().findViewById(R.id.mCbCorn) as CheckBox).isChecked) "1" else "0"),
                CornResultHandler(this)
            )
        }

        class CornResultHandler(private val listener: CornClickListener) : (MessageBean) -> Unit {
            override fun invoke(it: MessageBean) {
                if ("操作成功" == it.msg) {
                    AppSettings.setCornerTip((listener.fragment.requireView().findViewById(R.id.mCbCorn) as CheckBox).isChecked)
                }
            }
        }
    }

    /**
     * Same flow, sending only redCardTip.
     */
    private class RedClickListener(val fragment: SettingFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.requestNet(
                Retrofits.api.updateItem(
                    redCardTip = if ((fragment.requireView().findViewById(R.id.mCbRed) as CheckBox).isChecked) "1" else "0"),
                RedResultHandler(this)
            )
        }

        class RedResultHandler(private val listener: RedClickListener) : (MessageBean) -> Unit {
            override fun invoke(it: MessageBean) {
                if ("操作成功" == it.msg) {
                    AppSettings.setRedTip((listener.fragment.requireView().findViewById(R.id.mCbRed) as CheckBox).isChecked)
                }
            }
        }
    }

    /**
     * Same flow, sending only yellowCardTip.
     */
    private class YellowClickListener(val fragment: SettingFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.requestNet(
                Retrofits.api.updateItem(
                    yellowCardTip = if ((fragment.requireView().findViewById(R.id.mCbYellow) as CheckBox).isChecked) "1" else "0"),
                YellowResultHandler(this)
            )
        }

        class YellowResultHandler(private val listener: YellowClickListener) : (MessageBean) -> Unit {
            override fun invoke(it: MessageBean) {
                if ("操作成功" == it.msg) {
                    AppSettings.setYellowTip((listener.fragment.requireView().findViewById(R.id.mCbYellow) as CheckBox).isChecked)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mute checkbox has no listener, so its state is saved only here, when the view is
        // destroyed.
        AppSettings.setGoalVoiceMute((requireView().findViewById(R.id.Cb_Goal_voice_mute) as CheckBox).isChecked)

        soundPool.release()
    }

    /**
     * Opens a single-choice dialog for one side's sound. An item other than 1 or 2 starts at index
     * 0, and confirming then stores nothing.
     */
    fun showSingleAlertDialog(item: Int) {
        //弹出选择音乐窗口
        var checkedItem = 0
        when (item) {
            1 -> checkedItem = AppSettings.getHomeVoice()
            2 -> checkedItem = AppSettings.getVisitVoice()
        }
        // This starts at the preselected entry, so confirming without tapping one keeps it.
        var select = checkedItem

        val builder = AlertDialog.Builder(context)
        builder.setTitle("选择音乐")
        builder.setSingleChoiceItems(items, checkedItem)
        { _: DialogInterface?, which: Int ->
            val play = soundPool.load(
                context, sounds[which],
                1
            )
            soundPool.setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener { soundPool: SoundPool, sampleId: Int, status: Int ->
                if (status == 0 && sampleId == play) {
                    // Plays at full left and right volume, priority 0, no looping and normal rate.
                    soundPool.play(
                        sampleId,
                        1f,
                        1f,
                        0,
                        0,
                        1f
                    )
                }
            })
            // Keeps the latest tapped index so the confirm button can save it.
            select = which
        }
        // Saves the choice for the chosen side. For example, if home is at 2 and the user taps 4
        // and confirms, the home voice becomes 4 and the label shows items[4]. Cancel leaves the
        // stored value alone.
        builder.setPositiveButton("确定") { dialog: DialogInterface, which: Int ->
            when (item) {
                1 -> {
                    AppSettings.setHomeVoice(select)
                    (requireView().findViewById(R.id.TvHomeVoice) as TextView).text = items[select]
                }
                2 -> {
                    AppSettings.setVisitVoice(select)
                    (requireView().findViewById(R.id.TvVisitVoice) as TextView).text = items[select]
                }
            }
            dialog.dismiss()
        }
        builder.setNegativeButton("取消") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        // Kept in the field; each call builds and shows a new dialog.
        alertDialog2 = builder.create()
        alertDialog2!!.show()
    }



}
