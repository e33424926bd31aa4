/*
 * Hosts an AliPlayer video surface with a control bar and a tips overlay, and routes player,
 * network and orientation events into those views. The constructor builds the surface, the player,
 * the controls, the tips, then the network and orientation watchdogs, in that order. State is
 * shared through fields: currentPlayState mirrors the player's state callback and drives the
 * play/pause toggle, while continuePlay and isReplay are set before prepare() and read in
 * onPrepared to decide whether playback starts by itself. currentScreenMode is switched by the
 * back and fullscreen buttons and by device rotation, and setScreenMode keeps the activity
 * orientation and control bar in step with it. Callers set a UrlSource and prepare the player, and
 * call onDestroy at the end to release the player and stop both watchdogs.
 */
package com.ralrilin.bhty.ui.AliyunPlay

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.source.UrlSource
import com.aliyun.utils.NetWatchdog
import com.ralrilin.bhty.ApplicationHolder
import com.ralrilin.bhty.ui.AliyunPlay.tips.AliyunScreenMode
import com.ralrilin.bhty.ui.AliyunPlay.tips.ControlView
import com.ralrilin.bhty.ui.AliyunPlay.tips.TipsView
import com.ralrilin.bhty.util.LogUtil
import java.lang.ref.WeakReference

/**
 * 播放器的view类
 */
class AliyunVodPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var surfaceView: SurfaceView
    private lateinit var aliyunVodPlayer: AliPlayer
    private lateinit var aliyunMediaInfo: MediaInfo
    private var lockPortraitListener: LockPortraitListener? = null
    private lateinit var netWatchdog: NetWatchdog
    /**
     * Set by the network listener: true after a switch to Wi-Fi or a disconnect, false after a
     * switch to 4G.
     */
    private var needToRetry = false

    private lateinit var orientationWatchDog: OrientationWatchDog
    private lateinit var tipsView: TipsView

    /**
     * Holds the last state code from OnStateChangedListener and is compared against IPlayer
     * constants; it stays 0 until the first callback arrives.
     */
    internal var currentPlayState = 0

    private lateinit var controlView: ControlView
    /**
     * External prepared listener, called from onPrepared only when continuePlay is false at that
     * moment.
     */
    private var oulinePreparedListener: IPlayer.OnPreparedListener? = null

    private val TAG = AliyunVodPlayerView::class.java.simpleName
    private var currentScreenMode: AliyunScreenMode = AliyunScreenMode.Small

    // bool
    private var continuePlay = false
    private var isCompleted = false

    /**
     * Must be assigned through setOnClickBackListener before back is pressed in Small mode,
     * otherwise reading this lateinit field throws UninitializedPropertyAccessException.
     */
    private lateinit var onClickBackListenerField: onClickBackListener

    // 是否重新播放
    private var isReplay = false


    /**
     * initSurfaceView must run before initAliVcPlayer, because the player setup reads
     * surfaceView.holder; controlView and tipsView are assigned right after the player listeners
     * are registered and before any caller can prepare the player.
     */
    init {
        // 初始化surfaceView
        initSurfaceView()
        initAliVcPlayer()
        initControlView()
        initTipsView()
        // 初始化网络监听
        initNetWatchdog()
        // 初始化屏幕转动(横竖屏)
        initOrientationWatchdog()

    }

    // 初始化播放器控制栏
    private fun initControlView() {
        controlView = ControlView(context)
        addSubView(controlView)
        controlView.setOnPlayStateClickListener(object : ControlView.OnPlayStateClickListener {
            override fun onPlayStateClick() {
                // started pauses; paused or prepared starts; any other state, for example while
                // loading, ignores the tap.
                if (currentPlayState == IPlayer.started) {
                    pause()
                } else if (currentPlayState == IPlayer.paused
                    || currentPlayState == IPlayer.prepared
                ) {
                    start()
                }
            }
        })
        //全屏事件
        controlView.setOnScreenModeClickListener(object : ControlView.OnScreenModeClickListener {
            override fun onClick() {
                // Toggles between the two modes; setScreenMode also rotates the activity.
                if (currentScreenMode == AliyunScreenMode.Small) {
                    setScreenMode(AliyunScreenMode.Full)
                } else {
                    setScreenMode(AliyunScreenMode.Small)
                }
            }
        })
        //返回事件
        controlView.setOnBackClickListener(object : ControlView.OnBackClickListener {
            override fun onClick() {
                // In Full mode back only leaves fullscreen; in Small mode it is handed to the host
                // through onClickBackListenerField.
                if (currentScreenMode == AliyunScreenMode.Full) {
                    setScreenMode(AliyunScreenMode.Small)
                } else if (currentScreenMode == AliyunScreenMode.Small) {
                    onClickBackListenerField.onClickBack()
                }
            }
        })

    }


    // 播放提示
    private fun initTipsView() {
        tipsView = TipsView(context)
        tipsView.setOnTipClickListener(object : TipsView.OnTipClickListener {
            override fun onContinuePlay() {
                tipsView.hideAll()
                // From idle or stopped, start() alone may not begin playback, so continuePlay
                // makes the next onPrepared call start() again.
                if (currentPlayState == IPlayer.idle || currentPlayState == IPlayer.stopped) {
                    continuePlay = true
                }
                start()
            }

            override fun onReplay() {
                rePlay()

            }

            override fun onRetryPlay() {
                reTry()
            }

            override fun onStopPlay() {
                // Stops the player and closes the host activity when this view's context is one.
                tipsView.hideAll()
                stop()
                val context = getContext()
                if (context is Activity) {
                    context.finish()
                }
            }

        })
        addSubView(tipsView)
    }

    fun reTry() {
        isCompleted = false
        tipsView.hideAll()
        tipsView.showNetLoadingTipView()
        // continuePlay makes onPrepared start playback automatically; the loading tip stays until
        // onPrepared hides all tips or the started state hides it.
        continuePlay = true
        aliyunVodPlayer.prepare()
    }

    fun rePlay() {
        tipsView.hideAll()
        tipsView.showNetLoadingTipView()
        // Unlike reTry, continuePlay is cleared, so onPrepared first notifies
        // oulinePreparedListener and then starts playback because isReplay is set.
        continuePlay = false
        isReplay = true
        aliyunVodPlayer.prepare()
    }


    // 初始化横竖屏切换
    private fun initOrientationWatchdog() {
        orientationWatchDog = OrientationWatchDog()
        orientationWatchDog.setOnOrientationListener(InnerOrientationListener(this))
    }

    /**
     * Maps rotation to screen mode: landscape reached from portrait enters Full, and portrait
     * reached from landscape leaves Full.
     */
    inner class InnerOrientationListener :
        OrientationWatchDog.OnOrientationListener {
        private val playerViewWeakReference: WeakReference<AliyunVodPlayerView>

        constructor(aliyunVodPlayerView: AliyunVodPlayerView) {
            playerViewWeakReference = WeakReference(aliyunVodPlayerView)
        }

        override fun changedToLandScape(fromPort: Boolean) {
            val aliyunVodPlayerView = playerViewWeakReference.get() as AliyunVodPlayerView
            aliyunVodPlayerView.enterFullScreenOnLandscape(fromPort)
        }

        override fun changedToPortrait(fromLand: Boolean) {
            val aliyunVodPlayerView = playerViewWeakReference.get() as AliyunVodPlayerView
            if (fromLand && aliyunVodPlayerView.currentScreenMode == AliyunScreenMode.Full) {
                aliyunVodPlayerView.setScreenMode(AliyunScreenMode.Small)
            }
        }

    }

    /**
     * 进入全屏
     */
    private fun enterFullScreenOnLandscape(fromPort: Boolean) {
        // Only a Small to Full change happens here, so a landscape event caused by setScreenMode
        // itself, with the mode already Full, triggers nothing further.
        if (fromPort) {
            if (currentScreenMode != AliyunScreenMode.Full) {
                if (currentScreenMode == AliyunScreenMode.Small) {
                    setScreenMode(AliyunScreenMode.Full)
                }
            }
        }
    }


    private fun initNetWatchdog() {
        // Uses the application instance as context; callbacks arrive after startWatch until
        // onDestroy calls stopWatch.
        netWatchdog = NetWatchdog(ApplicationHolder.getInstance())
        netWatchdog.setNetChangeListener(object : NetWatchdog.NetChangeListener {
            private val viewWeakReference: WeakReference<AliyunVodPlayerView> =
                WeakReference(this@AliyunVodPlayerView)

            override fun onWifiTo4G() {
                LogUtil.d(TAG, "onWifiTo4G")
                val aliyunVodPlayerView: AliyunVodPlayerView = viewWeakReference.get() as AliyunVodPlayerView
                aliyunVodPlayerView.needToRetry = false
                aliyunVodPlayerView.onWifiTo4G()
            }

            override fun on4GToWifi() {
                LogUtil.d(TAG, "on4GToWifi")
                val aliyunVodPlayerView: AliyunVodPlayerView = viewWeakReference.get() as AliyunVodPlayerView
                aliyunVodPlayerView.needToRetry = true
                aliyunVodPlayerView.on4GToWifi()
            }

            override fun onNetDisconnected() {
                LogUtil.d(TAG, "onNetDisconnected")
                val aliyunVodPlayerView: AliyunVodPlayerView = viewWeakReference.get() as AliyunVodPlayerView
                aliyunVodPlayerView.needToRetry = true
                aliyunVodPlayerView.onNetDisconnected()

            }

        })
        netWatchdog.startWatch()
    }

    /**
     * wifi 切换到 4G
     */
    private fun onWifiTo4G() {
        LogUtil.d(TAG, "onWifiTo4G")
        // While an error tip is showing it is left in place; otherwise playback pauses and the
        // network-change tip asks the user how to continue.
        if (!tipsView.isErrorShow()) {
            pause()
            tipsView.showNetChangeTipView()
        }
    }

    /**
     * 4G切换到wifi
     */
    private fun on4GToWifi() {
        LogUtil.d(TAG, "on4GToWifi")
        // Hides the network tip unless an error tip is showing.
        if (!tipsView.isErrorShow()) {
            tipsView.hideNetErrorTipView()
        }
    }

    /**
     * 网络断开
     */
    private fun onNetDisconnected() {
        // Only logs; needToRetry has already been set by the listener.
        LogUtil.d(TAG, "onNetDisconnected")
    }


    /**
     * 初始化SurfaceView
     */
    private fun initSurfaceView() {
        surfaceView = SurfaceView(context.applicationContext)
        //添加surfaceView到当前view
        addSubView(surfaceView)
        // The player is attached to the surface when it is created, redrawn when its size changes,
        // and detached when it is destroyed so it does not keep drawing into a released surface.
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                aliyunVodPlayer.setDisplay(holder)
                aliyunVodPlayer.redraw()

            }

            override fun surfaceChanged(
                holder: SurfaceHolder?,
                format: Int,
                width: Int,
                height: Int
            ) {
                aliyunVodPlayer.redraw()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder?) {
                aliyunVodPlayer.setDisplay(null)
            }
        })
    }

    /**
     * 初始化播放器
     */
    private fun initAliVcPlayer() {
        // Created with the application instance rather than this view's context; hardware decoding
        // is enabled.
        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(ApplicationHolder.getInstance())
        aliyunVodPlayer.enableHardwareDecoder(true)
        aliyunVodPlayer.setOnPreparedListener(object : IPlayer.OnPreparedListener {
            // Example: rePlay sets continuePlay false and isReplay true, so the external listener
            // runs first, then start() is called and isReplay is cleared. After reTry,
            // continuePlay is true, so start() runs and the external listener is skipped.
            override fun onPrepared() {
                //准备成功后显示控制器和提示框。
                controlView.show()
                tipsView.hideAll()
                //自动播放
                if (continuePlay) {
                    start()
                    continuePlay = false
                } else {
                    oulinePreparedListener?.onPrepared()
                }
                //重播
                if (isReplay) {
                    start()
                    isReplay = false
                }
            }
        })


        /**
         * 设置错误代理
         * 播放发生错误时触发回调
         */
        aliyunVodPlayer.setOnErrorListener(object : IPlayer.OnErrorListener {
            override fun onError(errorInfo: ErrorInfo) {
                tipsView.hideAll()
                // The same code is shown twice, as hex and as decimal: a value of 4001 becomes
                // "fa1" and "4001".
                showErrorTipView(
                    Integer.toHexString(errorInfo.code.value),
                    "" + errorInfo.code.value,
                    errorInfo.msg
                )
                LogUtil.e(TAG, "errorINfo" + errorInfo.msg)
            }

        })

        /**
         * 设置缓冲回调
         */
        aliyunVodPlayer.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
                LogUtil.d(TAG, "onLoadingBegin")
                // Buffering replaces the network loading tip with the buffer tip.
                tipsView.hideNetLoadingTipView()
                tipsView.showBufferLoadingTipView()
            }

            override fun onLoadingProgress(p0: Int, p1: Float) {
                LogUtil.d(TAG, "onLoadingProgress" + p0 + " " + p1)
                // p0 is passed on as the loading percent, and any error tip is hidden while
                // progress arrives.
                tipsView.hideErrorTipView()
                tipsView.updateLoadingPercent(p0)
            }

            override fun onLoadingEnd() {
                LogUtil.d(TAG, "onLoadingEnd")
                tipsView.hideBufferLoadingTipView()
            }
        })
        /**
         * 设置状态改变的回调
         */
        aliyunVodPlayer.setOnStateChangedListener(object : IPlayer.OnStateChangedListener {
            /**
             * @param p0 播放器状态
             */
            override fun onStateChanged(p0: Int) {
                // Each state code is stored for the play/pause toggle and isPlaying; reaching
                // started clears the loading tip shown by reTry or rePlay.
                currentPlayState = p0
                if (p0 == IPlayer.started) {
                    tipsView.hideNetLoadingTipView()
                }

                LogUtil.d(TAG, "状态变化" + p0)
            }

        })
        // Attaches the holder immediately, and surfaceCreated sets it again once the surface
        // exists.
        aliyunVodPlayer.setDisplay(surfaceView.holder)

    }

    /**
     * 同步缓存时间源的时长
     */
    private fun syncDuration(): Boolean {
        // Copies the player's Long duration into aliyunMediaInfo, truncated to Int, and reports
        // whether it differed; for example, player 120000 against cached 0 returns true and stores
        // 120000.
        val currentTime: Long = aliyunVodPlayer.duration
        val localTime: Int = aliyunMediaInfo.duration
        val isNewDuration = localTime != currentTime.toInt()
        aliyunMediaInfo.setDuration(currentTime.toInt())
        return isNewDuration
    }


    /**
     * 添加子view
     */
    private fun addSubView(view: View) {
        // No layout rules are given, so the children stack at the top left in the order added:
        // surface, controls, then tips, with later views drawn on top.
        addView(view, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }


    /**
     * 显示错误提示
     */
    private fun showErrorTipView(
        errorCode: String,
        errorEvent: String,
        errorMsg: String
    ) {
        tipsView.showErrorTipView(errorCode, errorEvent, errorMsg)
    }

    /**
     * 设置屏幕模式
     */
    private fun setScreenMode(screenMode: AliyunScreenMode) {
        // The activity orientation is requested even when the mode has not changed, and the
        // control bar is always updated to the requested mode.
        if (screenMode != currentScreenMode) {
            currentScreenMode = screenMode
        }
        val context = getContext()
        if (context is Activity) {
            if (screenMode == AliyunScreenMode.Full) {
                context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else if (screenMode == AliyunScreenMode.Small) {
                context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        controlView.setScreenModeStatus(screenMode)
    }

    fun setLockPortraitMode(listener: LockPortraitListener) {
        lockPortraitListener = listener
    }

    fun getLockPortraitMode(): LockPortraitListener? {
        return lockPortraitListener
    }

    fun setLocalSource(aliyunLocalSource: UrlSource) {
        applyDataSource(aliyunLocalSource)
        // When 4G is connected and continuePlay is false, the network-change tip is shown so the
        // user can choose to continue.
        if (!NetWatchdog.is4GConnected(getContext())) {
            applyDataSource(aliyunLocalSource)
        } else {
            if (continuePlay) {
                applyDataSource(aliyunLocalSource)
            } else {
                tipsView.showNetChangeTipView()
            }
        }
    }

    private fun applyDataSource(aliyunLocalSource: UrlSource) {
        aliyunVodPlayer.setDataSource(aliyunLocalSource)
    }


    //判断播放状态
    private fun isPlaying(): Boolean {
        // Paused counts as playing, so pause() only reaches the player in the started or paused
        // state.
        return (currentPlayState == IPlayer.started
                || currentPlayState == IPlayer.paused)
    }

    //prepare
    fun prepare() {
        aliyunVodPlayer.prepare()
    }

    //start
    fun start() {
        aliyunVodPlayer.start()
    }

    fun pause() {
        if (isPlaying()) {
            aliyunVodPlayer.pause()
        }
    }

    // 销毁播放器
    fun onDestroy() {
        // Stops and detaches the player before releasing it, then stops both watchdogs; the player
        // must not be used after this.
        stop()
        aliyunVodPlayer.setSurface(null)
        aliyunVodPlayer.release()
        netWatchdog.stopWatch()
        orientationWatchDog.destroy()
    }

    /**
     * 停止播放器
     */
    fun stop() {
        aliyunVodPlayer.stop()
    }

    /**
     * 重置播放器
     */
    fun reset() {
        aliyunVodPlayer.reset()
    }

    /**
     * 设置控制监听
     */
    fun setOnPreparedListener(onPreparedListener: IPlayer.OnPreparedListener) {
        // Called from onPrepared only when the preparation was not started with continuePlay set.
        oulinePreparedListener = onPreparedListener
    }

    /**
     * 设置onClickBackListener
     */
    interface onClickBackListener {
        fun onClickBack()
    }

    /**
     * Needed before back is pressed in Small mode; see onClickBackListenerField.
     */
    fun setOnClickBackListener(listener: onClickBackListener) {
        onClickBackListenerField = listener
    }


}
