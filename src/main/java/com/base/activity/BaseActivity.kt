/*
 * Abstract base activity that locks the screen to portrait and sets the layout in onCreate, then
 * calls the subclass's initialize hook. It implements the page-action contract by handing network
 * requests, image popups, crop setup and messages to shared helpers. Event binding is opt-in:
 * registerEvent stores a binder, and onDestroy unbinds it. Resume and pause report page start and
 * end to the analytics agent. On Android P and later, hideLoading keeps the loading dialog up
 * until at least one second after the activity was created.
 */
package com.base.activity

import android.app.FragmentManager
import android.arch.lifecycle.LifecycleOwner
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.ImageView
import com.base.callback.LoadingDialog
import com.base.fragment.BaseFragment
import com.base.helper.SelectImagePopup
import com.base.interfaces.PageActions
import com.base.page.SecondActivity
import com.base.util.CommonMethods
import com.base.util.PhotoUtil
import com.base.util.setTranslucentStatus
import com.base.widget.MessageToast
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.contract.ApolloBinder
import com.tendcloud.tenddata.TCAgent
import io.reactivex.Flowable
import org.jetbrains.anko.startActivity

/**
 * 基类Activity
 */
abstract class BaseActivity : RxSupportActivity(), PageActions {
    override var loadDialog: LoadingDialog? = null
    var mBinder: ApolloBinder? = null
    override var imageView: ImageView? = null
    override var needCrop = true// 是否需要裁剪
    var needSetOrientation = true//是否需要手动设置方向
    //记录软键盘的state
    private var softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    /**
     * Set once when the instance is constructed, not on each resume, so hideLoading's one-second
     * minimum counts from creation only.
     */
    private var enterTime = System.currentTimeMillis()
    abstract fun initialize()


    override fun hideLoading() {
        val endTime = System.currentTimeMillis()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 距进入页面不足1秒时延迟到满1秒再隐藏
            val during = endTime - enterTime
            // Example: a call 300 ms after creation posts the hide with a 700 ms delay. At exactly
            // 1000 ms it still takes the delayed path, with a 0 ms delay, because only values
            // above 1000 hide at once.
            if (during > 1000) {
                super.hideLoading()
            } else {
                // The no-argument Handler binds to the calling thread's looper, so this must run
                // on a thread that has one, normally the main thread.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        super@BaseActivity.hideLoading()
                    }
                }, 1000 - during)
            }
        } else {
            super.hideLoading()
        }
    }

    //布局资源id, 返回0时不设置内容视图
    abstract fun getLayoutRes(): Int


    /**
     * A subclass that wants another orientation must make needSetOrientation false before this
     * runs, for example in a field initializer. initialize runs last, after the content view
     * exists, so it can look up views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (needSetOrientation) {
            //竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (getLayoutRes() != 0) {
            setContentView(getLayoutRes())
        }
        initialize()
    }

    fun registerEvent() {
        //绑定事件接收器,然后在对应的方法上面添加@Receive
        mBinder = Apollo.bind(this)
    }

    /**
     * 返回：与按下返回键相同
     */
    fun goBack() = onBackPressed()

    /**
     * 沉浸式状态栏，布局里自带标题的页面调用
     */
    fun initBase() = setTranslucentStatus()

    fun unRegisterEvent() {
        mBinder?.unbind()

    }

    override fun onDestroy() {
        mBinder?.unbind()
        super.onDestroy()
    }

    /**
     * T is reified so its class can be passed as the "frag" extra. SecondActivity gets the packed
     * arguments as a Bundle under "bundle".
     */
    inline fun <reified T : BaseFragment> startFrag(vararg ps: Pair<String, Any>) {
        val bundle = CommonMethods.toBundle(*ps)
        startActivity<SecondActivity>("bundle" to bundle, "frag" to T::class.java)
    }

    /**
     * 网络请求
     *
     * @param flowable     网络请求
     * @param onNext       成功回调
     * @param needLoading  需要自带loading
     * @param onError      错误回调
     */
    override fun <T> requestNet(
            flowable: Flowable<T>,
            onNext: ((T) -> Unit)?,
            needLoading: Boolean,
            onError: ((Throwable) -> Unit)?
    ) {
        super<PageActions>.requestNet(flowable, onNext, needLoading, onError)
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this as LifecycleOwner
    }

    /**
     * Returns the platform android.app FragmentManager, not a support-library one.
     */
    override fun getFragManager(): FragmentManager {
        return fragmentManager
    }

    /**
     * 获取弹出框
     */
    override fun getSelectImagePopup(): SelectImagePopup {
        return SelectImagePopup(this)
    }

    override fun initUCrop(resultUri: Uri?) {
        PhotoUtil.getInstance().initUCrop(this, resultUri)
    }

    /**
     * 显示提示信息
     * @param message
     */
    override fun showAlert(message: CharSequence) {
        MessageToast.show(message.toString())
    }

    override fun showToastRes(messageId: Int) {
        val showMessage = this.getString(messageId)
        MessageToast.show(showMessage)
    }

    override fun onPause() {
        super.onPause()
        //页面打点-记录关闭的界面
        TCAgent.onPageEnd(this, javaClass.name)
    }

    /**
     * Analytics pages are keyed by the concrete subclass's class name, so each subclass is tracked
     * separately. This start must stay paired with the end call in onPause.
     */
    override fun onResume() {
        super.onResume()
        //页面打点-记录打开的界面
        TCAgent.onPageStart(this, javaClass.name)
    }

    /**
     * 设置软键盘模式
     */
   protected fun setSoftInputMode(softInput: Int) {
        softInputMode = softInput
        window.setSoftInputMode(softInputMode)
    }

}
