/*
 * A base fragment that wraps each subclass layout inside a shared frame holding a status-bar
 * spacer and a custom title bar, and fills in the PageActions hooks for loading, network requests,
 * image picking and messages. onCreateView inflates the shared frame. onViewCreated then inflates
 * getLayoutRes() into its content container, wires the back and right clicks, calls initialize()
 * and marks the page ready. isReady is switched on at view creation and on each onSupportVisible,
 * and off on onSupportInvisible and onDestroyView. Every title-bar helper reaches the view through
 * view!!, so it throws unless called between onViewCreated and onDestroyView.
 */
package com.base.fragment

import android.app.FragmentManager
import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.base.R
import com.base.callback.LoadingDialog
import com.base.helper.SelectImagePopup
import com.base.interfaces.PageActions
import com.base.page.SecondActivity
import com.base.util.CommonMethods
import com.base.util.CompatUtils
import com.base.util.PhotoUtil
import com.base.util.getTopAct
import com.base.widget.CustomTitle
import com.base.widget.MessageToast
import com.blankj.utilcode.util.BarUtils
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.contract.ApolloBinder
import com.tendcloud.tenddata.TCAgent
import io.reactivex.Flowable
import org.jetbrains.anko.startActivity

/**
 * 所有[fragment]的基类
 */
abstract class BaseFragment : RxSupportFragment(), PageActions {

    override var loadDialog: LoadingDialog? = null

    override var needCrop = true

    /**
     * Set in onAttach; because it is lateinit, reading it before attachment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    override var imageView: ImageView? = null

    var isSetLightMode = false

    var isReady = false

    /**
     * When true, only the next requestNet call is delayed by 500 ms, and the flag is cleared in
     * that same call.
     */
    var isFirstRequest = false

    /**
     * Passed to BarUtils.setStatusBarLightMode in onSupportVisible for top-level fragments;
     * setLightBarColor turns it off.
     */
    private var lightStatusBar = true

    protected abstract fun initialize()

    /**
     * Applied to the activity window in onActivityCreated; it stays 0 unless setSoftInputMode is
     * called.
     */
    private var softInputMode = 0

    abstract fun getLayoutRes(): Int

    /**
     * Created by registerEvent and unbound in onDestroyView.
     */
    private var binder: ApolloBinder? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Returns only the shared frame; the subclass layout is added to its content container in
     * onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.base_fragment_layout, container, false)
    }

    /**
     * Set when the instance is constructed; hideLoading measures the minimum visible time from
     * here.
     */
    private var enterTime = System.currentTimeMillis()

    /**
     * 在 Android 9 及以上，加载框至少在页面创建 1 秒后才关闭
     */
    override fun hideLoading() {
        val currentTimeMillis = System.currentTimeMillis()
        if (Build.VERSION.SDK_INT >= 28) {
            // For example, if only 300 ms have passed, the hide is posted 700 ms later, so the
            // dialog closes 1000 ms after enterTime.
            val elapsed = currentTimeMillis - enterTime
            if (elapsed > 1000L) {
                // Qualified super call into the PageActions default, which does the actual hiding.
                super<PageActions>.hideLoading()
            } else {
                Handler().postDelayed({ super<PageActions>.hideLoading() }, 1000L - elapsed)
            }
        } else {
            super<PageActions>.hideLoading()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated with no parent, so the root's own layout_* attributes are dropped; addView then
        // gives it FrameLayout's default match_parent size.
        val inflate = View.inflate(mContext, getLayoutRes(), null)
        val parentLayout = view.findViewById<FrameLayout>(R.id.content_container)
        parentLayout.addView(inflate)
        // Back goes through onBackPressedSupport and right clicks through the overridable
        // onRightClick; setBackClick and setRightClick can replace these listeners later.
        view.findViewById<CustomTitle>(R.id.titleLayout).setBackListener(View.OnClickListener { onBackPressedSupport() })
        view.findViewById<CustomTitle>(R.id.titleLayout).setRightListener(View.OnClickListener { onRightClick() })
        if (CompatUtils.isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            val statusBar = view.findViewById<View>(R.id.statusBar)
            val statusBarParams = statusBar.layoutParams
            // On KitKat and above, the spacer is sized to the real status-bar height so content
            // starts below it.
            statusBarParams.height = BarUtils.getStatusBarHeight()
            CompatUtils.isSdkAtLeast(Build.VERSION_CODES.M)
        }
        // Runs after the content is attached, so subclasses can look up their views and use the
        // title helpers here.
        initialize()
        // The page is set up: its event handlers may now touch its views.
        isReady = true
        // Page-start analytics keyed by class name; the matching end event is sent in onDestroy.
        TCAgent.onPageStart(mContext, this.javaClass.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        TCAgent.onPageEnd(mContext, this.javaClass.name)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Until setSoftInputMode is called, the value applied here is 0.
        _mActivity.window.setSoftInputMode(softInputMode)
    }

    /**
     * 网络请求方法
     */
    override fun <T> requestNet(flowable: Flowable<T>, onNext: ((T) -> Unit)?, showLoading: Boolean, onError: ((Throwable) -> Unit)?) {
        val delay = if (isFirstRequest) {
            isFirstRequest = false
            500L
        } else {
            0L
        }
        // Even with no delay the request is posted, not run at once, so it starts after the
        // current message finishes.
        Handler().postDelayed({
            super<PageActions>.requestNet(flowable, onNext, showLoading, onError)
        }, delay)
    }

    protected fun hideTitleBar() {
        val baseRootLayout = view!!.findViewById<CustomTitle>(R.id.titleLayout)
        // GONE rather than INVISIBLE, so the content takes over the title bar's space.
        baseRootLayout.visibility = View.GONE
    }

    protected fun hideStatusBar() {
        val baseRootLayout = view!!.findViewById<View>(R.id.statusBar)
        baseRootLayout.visibility = View.GONE
    }

    protected fun hideTitleAndStatusBar() {
        hideTitleBar()
        hideStatusBar()
    }

    private fun setStatusBarColor(@ColorRes colorRes: Int) {
        // The same resolved color is put on both the spacer and the title background, so they look
        // like one bar.
        val color = ContextCompat.getColor(mContext, colorRes)
        view!!.findViewById<View>(R.id.statusBar).setBackgroundColor(color)
        view!!.findViewById<CustomTitle>(R.id.titleLayout).setTitleBgColor(color)
    }

    protected fun setBackSrc(@DrawableRes drawableRes: Int) {
        val imgBack = view!!.findViewById<CustomTitle>(R.id.titleLayout).imgBack
        imgBack.setImageResource(drawableRes)
    }

    protected fun setLightBarColor(@ColorRes colorRes: Int) {
        setStatusBarColor(colorRes)
        view!!.findViewById<CustomTitle>(R.id.titleLayout).applyLightBarStyle()
        // The next onSupportVisible will then pass false to setStatusBarLightMode.
        lightStatusBar = false
    }

    protected fun setPageTitle(title: String) {
        view!!.findViewById<CustomTitle>(R.id.titleLayout).setTitleText(title)
    }

    protected fun setRightTitle(title: String) {
        view!!.findViewById<CustomTitle>(R.id.titleLayout).setRightTitleText(title)
    }

    protected fun setPageTitleRes(@StringRes titleRes: Int) {
        view!!.findViewById<CustomTitle>(R.id.titleLayout).setTitleText(titleRes)
    }

    protected fun hideBackIcon() {

        view!!.findViewById<CustomTitle>(R.id.titleLayout).hideBackIcon()
    }

    protected fun setTitleColor(colorId: Int) {
        val root: CustomTitle = view!!.findViewById(R.id.titleLayout)
        // colorId is a color resource, and only the title background changes; setStatusBarColor
        // also colors the spacer.
        root.setBackgroundColor(mContext.resources.getColor(colorId))
    }

    fun setBackClick(click: View.OnClickListener) {

        view!!.findViewById<CustomTitle>(R.id.titleLayout).setBackListener(click)
    }

    fun setRightClick(click: View.OnClickListener) {

        view!!.findViewById<CustomTitle>(R.id.titleLayout).setRightListener(click)
    }

    fun addRightLabel(strRes: String, listener: View.OnClickListener) {
        // Uses R.color.black, unlike the deep_black_text default of addRightLabelText.
        addRightLabelText(strRes, listener, 15f, R.color.black)
    }

    fun addRightLabelRes(@StringRes labelTextRes: Int, listener: View.OnClickListener, textSize: Float = 15f,
                         @ColorRes textColorRes: Int = R.color.deep_black_text) {

        view!!.findViewById<CustomTitle>(R.id.titleLayout).addRightLabel(labelTextRes, listener, textSize, textColorRes)
    }

    fun addRightLabelText(labelText: String, listener: View.OnClickListener, textSize: Float = 15f,
                          @ColorRes textColorRes: Int = R.color.deep_black_text) {

        view!!.findViewById<CustomTitle>(R.id.titleLayout).addRightLabel(labelText, listener, textSize, textColorRes)

    }

    fun addRightIcon(imageRes: Int, listener: View.OnClickListener, size: Float = 15f, spaceSize: Float = 0f) {
        view!!.findViewById<CustomTitle>(R.id.titleLayout).addRightIcon(imageRes, listener, size, spaceSize)
    }

    fun addRightWidget(widget: View, listener: View.OnClickListener) {
        view!!.findViewById<CustomTitle>(R.id.titleLayout).addRightWidget(widget, listener)
    }

    fun hasRightView() = view!!.findViewById<CustomTitle>(R.id.titleLayout).hasRightView()

    fun removeRightViewAtPos(pos: Int) {
        view!!.findViewById<CustomTitle>(R.id.titleLayout).removeRightViewAtPos(pos)
    }

    fun removeAllRightViews() {
        view!!.findViewById<CustomTitle>(R.id.titleLayout).removeAllRightViews()
    }

    fun getRightViewAtPos(pos: Int): View? {
        return view!!.findViewById<CustomTitle>(R.id.titleLayout).getRightViewAtPos(pos)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // A nested fragment leaves the status bar to its parent.
        if (parentFragment == null) {
            //有父fragment就不去设置状态栏颜色了，跟随父fragment
            BarUtils.setStatusBarLightMode(_mActivity, lightStatusBar)
        }
        // Set again on each return to visibility, after onSupportInvisible cleared it.
        isReady = true
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        isReady = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to handleSelectResult, so image-selection results reach
        // PageActions whatever the request code.
        handleSelectResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // Unbound before the view is torn down, and the page is marked not ready so handlers stop
        // touching views.
        binder?.unbind()
        isReady = false
        super.onDestroyView()
    }

    /**
     * The same request written from the flowable's side: `api.call().requestNet({ … }, false, { … })`.
     */
    @JvmName("requestFlowable")
    fun <T> Flowable<T>.requestNet(onNext: ((T) -> Unit)? = null, showLoading: Boolean = false, onError: ((Throwable) -> Unit)? = null) =
            requestNet(this, onNext, showLoading, onError)

    /**
     * The activity the fragment is attached to.
     */
    val mActivity get() = _mActivity

    /**
     * The fragment's view; throws before onCreateView or after onDestroyView.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View")

    /**
     * The view [id] in the fragment's view, null when it has none; subclasses may cache lookups.
     */
    open fun <T : View> findViewById(id: Int): T? = view?.findViewById(id)

    /**
     * Forgets views cached by findViewById.
     */
    open fun clearViewCache() {}

    /**
     * 注册事件
     */
    fun registerEvent() {
        // The binder is kept so onDestroyView can unbind it.
        binder = Apollo.bind(this)
    }

    /**
     * 开启新的fragment，自动压入本地栈
     */
    fun startFrag(clazz: Class<out BaseFragment>, vararg params: Pair<String, Any>) {

        // The name/value pairs become the new fragment's arguments, or the "bundle" extra when a
        // new activity is opened.
        val bundle = CommonMethods.toBundle(params)
        val currentActivity = getTopAct()
        // If the top activity's class name contains MainActivity, the fragment is hosted in a new
        // SecondActivity with "bundle" and "frag" extras instead of being pushed onto a stack.
        if (currentActivity.localClassName.contains("MainActivity")) {
            mContext.startActivity<SecondActivity>("bundle" to bundle, "frag" to clazz)
        } else {
            // newInstance needs a public no-argument constructor; otherwise it throws.
            val fragment = clazz.newInstance()
            fragment.arguments = bundle
            // A nested fragment pushes onto its parent's stack, and the parent must be a
            // BaseFragment or the cast throws.
            if (parentFragment == null) {
                start(fragment)
            } else {
                (parentFragment as BaseFragment).start(fragment)
            }
        }
        return
    }

    inline fun <reified T : BaseFragment> startFrag(vararg params: Pair<String, Any?>) {

        val bundle = CommonMethods.toBundle(params)
        val currentActivity = getTopAct()
        // Unlike the Class-based overload, this one also opens a new activity when the class name
        // contains MatchDetail.
        if (currentActivity.localClassName.contains("MainActivity")
                || currentActivity.localClassName.contains("MatchDetail")) {
            mContext.startActivity<SecondActivity>("bundle" to bundle, "frag" to T::class.java)
        } else {
            val fragment = T::class.java.newInstance()
            fragment.arguments = bundle
            if (parentFragment == null) {
                start(fragment)
            } else {
                (parentFragment as BaseFragment).start(fragment)
            }
        }
        return
    }

    inline fun <reified T : BaseFragment> startFragWithPop(vararg params: Pair<String, Any>) {

        val bundle = CommonMethods.toBundle(params)
        val fragment = T::class.java.newInstance()
        fragment.arguments = bundle
        if (parentFragment == null) {
            // Always stays in the current stack, with no activity check; startWithPop replaces the
            // current top with the new fragment.
            startWithPop(fragment)
        } else {
            (parentFragment as BaseFragment).startWithPop(fragment)
        }
        return
    }

    /**
     * No-op by default; subclasses override it to handle the right-hand title click.
     */
    protected open fun onRightClick() {

    }

    override fun onBackPressedSupport(): Boolean {
        if (parentFragment != null) {
            // Returning false lets the parent fragment handle back.
            return false
        }
        popOrFinish()
        return true
    }

    /**
     * 与按下返回键相同：交给Activity分发，最上层的fragment出栈，只剩一个时关闭页面
     */
    fun onBackPressed() = _mActivity.onBackPressed()

    /**
     * Same as onBackPressed: the press goes through the activity.
     */
    fun goBack() = onBackPressed()

    /**
     * 弹出选择框之前收起软键盘，免得挡住选择框
     */
    fun clearPicker() = hideSoftInput()

    private fun popOrFinish() {
        // With two or more entries it pops back to the previous one. With one entry, or no manager
        // (counted as 0), the activity finishes after any shared-element transition.
        if ((fragmentManager?.backStackEntryCount ?: 0) > 1) {
            //大于一，还有上一个fragment或activity
            pop()
        } else {
            //只剩下一个fragment或activity需要退出了
            ActivityCompat.finishAfterTransition(_mActivity)
        }
    }

    protected fun setSoftInputMode(soft: Int) {
        // Stored as well as applied, so a later onActivityCreated applies this mode instead of 0.
        softInputMode = soft
        _mActivity.window.setSoftInputMode(softInputMode)
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun getFragManager(): FragmentManager {
        // This is the activity's framework android.app.FragmentManager, not the support one used
        // for navigation.
        return _mActivity.fragmentManager
    }

    override fun getSelectImagePopup(): SelectImagePopup {
        // A new popup is built on each call.
        return SelectImagePopup(this)
    }

    override fun initUCrop(uri: Uri?) {
        PhotoUtil.getInstance().cropImage(mContext, this, uri)
    }

    override fun showAlert(msg: CharSequence) {
        MessageToast.show(msg.toString())
    }

    override fun showToastRes(resId: Int) {
        // The resource is resolved to a string first, then shown through the same MessageToast as
        // showAlert.
        MessageToast.show(mContext.getString(resId))
    }


}
