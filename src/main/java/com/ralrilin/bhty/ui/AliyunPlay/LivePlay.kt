/*
 * Plays a live stream in an AliyunVodPlayerView and lets a picked channel replace it. initialize
 * sets the title and the channels button, wires the back and prepared listeners, subscribes to
 * MatchNavigator.SWITCH_SOURCE, then plays the "url" argument. Every switch event goes through
 * play as well. onDestroyView disposes the subscription before it destroys the player, so no later
 * event reaches a destroyed view.
 */
package com.ralrilin.bhty.ui.AliyunPlay

import android.view.View
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.base.fragment.BaseFragment
import com.lorsalix.apollo.core.Apollo
import com.ralrilin.bhty.R
import com.ralrilin.bhty.util.MatchNavigator
import io.reactivex.disposables.Disposable

/**
 * 直播播放页: plays the stream "url" (an anchor's room or a picked source) in the player view.
 * 选择频道 opens the channel list; picking a channel there switches this page to its stream.
 */
class LivePlay : BaseFragment() {
    lateinit var playerView: AliyunVodPlayerView
    private var switchSource: Disposable? = null

    override fun getLayoutRes(): Int = R.layout.live_play

    override fun initialize() {
        // Uses the video_live string when the title argument is missing or empty.
        setPageTitle(arguments?.getString("title", "").orEmpty().ifEmpty { getString(R.string.video_live) })
        addRightLabelText(getString(R.string.video_channels), View.OnClickListener { MatchNavigator.openChannels(this) })
        playerView = requireView().findViewById(R.id.playerView)
        playerView.setOnClickBackListener(object : AliyunVodPlayerView.onClickBackListener {
            override fun onClickBack() {
                onBackPressed()
            }
        })
        // Playback starts only once the player reports the source prepared.
        playerView.setOnPreparedListener(IPlayer.OnPreparedListener { playerView.start() })
        // Each event's payload becomes the new URL through toString.
        switchSource = Apollo.toFlowable(MatchNavigator.SWITCH_SOURCE).subscribe { play(it.toString()) }
        play(arguments?.getString("url", "").orEmpty())
    }

    private fun play(url: String) {
        // Stops the current stream before loading the new source.
        playerView.stop()
        playerView.setLocalSource(UrlSource().apply { uri = url })
        playerView.prepare()
    }

    override fun onDestroyView() {
        switchSource?.dispose()
        playerView.onDestroy()
        super.onDestroyView()
    }
}
