/*
 * Kotlin helpers for Android views and activities: debounced clicks, finding the activity or
 * context behind any object, status-bar setup, banner images, RecyclerView dividers, skeletons and
 * animation callbacks. Every click helper, including those in ViewUtils, ends in setDelayClick, so
 * they all share one debounce record in ClickRecord rather than one per view. The activity and
 * context helpers forward to findActivity and findContext, which fall back to the top activity
 * from ActivityUtils or its application context when nothing nearer is found.
 */
package com.base.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import android.support.annotation.ColorRes
import android.support.annotation.IdRes
import android.support.annotation.DimenRes
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import cn.bingoogolapple.bgabanner.BGABannerUtil
import cn.bingoogolapple.bgabanner.BGALocalImageSize
import com.base.R
import com.base.activity.BaseActivity
import com.base.fragment.BaseFragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.createSkeleton
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk25.coroutines.textChangedListener

//防抖点击扩展
fun View.setDelayClick(clickAction: () -> Unit) {
    // The debounce record is global and holds only the last clicked view's hashCode and click
    // time. For example, A clicked at 0 ms fires, and B at 100 ms fires because the hash differs.
    // A at 300 ms then also fires, because it is new again, and this resets the time.
    setOnClickListener {
        if (hashCode() != ClickRecord.lastViewHash) {
            ClickRecord.lastViewHash = hashCode()
            ClickRecord.lastClickTime = System.currentTimeMillis()
            clickAction()
        } else {
            // The comparison is strict, so a repeat click exactly clickInterval milliseconds after
            // the last one is still dropped.
            if (System.currentTimeMillis() - ClickRecord.lastClickTime > ClickRecord.clickInterval) {
                ClickRecord.lastClickTime = System.currentTimeMillis()
                clickAction()
            } else {//同一 view 的点击间隔未超过设定值，忽略点击事件
                Logger.getInstance().info("防抖点击")
            }
        }
    }
}

/**
 * The receiver is ignored; the result is whatever ActivityUtils reports as the top activity.
 */
fun Any.getTopAct(): Activity = ActivityUtils.getTopActivity()

fun Any.getAppContext(): Context = ActivityUtils.getTopActivity().applicationContext

//设置Banner数据
fun BGABanner.setData(pictures: IntArray) {
    // Each drawable resource id becomes one image view, stretched by FIT_XY, with the screen size
    // and the fixed 640 by 320 passed as the BGALocalImageSize bounds.
    val views = ArrayList<View>(pictures.size)
    pictures.forEach {
        views.add(BGABannerUtil.getItemImageView(
                context,
                it,
                BGALocalImageSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), 640f, 320f),
                ImageView.ScaleType.FIT_XY))
    }
    // This resolves to BGABanner's own setData taking a list of views, not to this IntArray
    // extension; an empty array gives an empty list.
    setData(views)
}

/**
 * The reified T lets callers write startActivity<Foo>("key" to value) without a Class argument;
 * the pairs go to Anko as intent extras, and the fragment's mContext starts the activity.
 */
inline fun <reified T : Activity> BaseFragment.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(mContext, T::class.java, params)

fun EditText.onTextChanged(onTextChanged: (String) -> Unit) {
    textChangedListener {
        // Inside the listener block, this.onTextChanged is the Anko watcher's handler, while the
        // bare onTextChanged call below is this function's parameter, which receives only the new
        // text.
        this.onTextChanged { str, _, _, _ ->
            onTextChanged(str.toString())
        }
    }
}

fun TextView.getContent(): String = text.toString()

/**
 * Here size is a dimension resource id; showLastDivider also draws a divider after the final item.
 */
fun RecyclerView.addDivider(@ColorRes color: Int, @DimenRes size: Int, horizontal: Boolean = true) =
        addItemDecoration(
                if (horizontal) HorizontalDividerItemDecoration.Builder(context)
                        .colorResId(color)
                        .sizeResId(size)
                        .showLastDivider()
                        .build()
                else VerticalDividerItemDecoration.Builder(context)
                        .colorResId(color)
                        .sizeResId(size)
                        .showLastDivider()
                        .build()
        )

/**
 * Here size is in dp and converted to pixels, so 1F on a density-3 screen gives 3 px. addDivider()
 * with no arguments or a Float size picks this overload, while an Int size picks the resource-id
 * one above.
 */
fun RecyclerView.addDivider(@ColorRes color: Int = R.color.divider, size: Float = 1F, horizontal: Boolean = true) = addItemDecoration(if (horizontal) HorizontalDividerItemDecoration.Builder(context).colorResId(color).size(SizeUtils.dp2px(size)).showLastDivider().build() else VerticalDividerItemDecoration.Builder(context).colorResId(color).size(SizeUtils.dp2px(size)).showLastDivider().build())


@TargetApi(Build.VERSION_CODES.KITKAT)
fun AppCompatActivity.setTranslucentStatus() {
    // From API 21 the content is drawn under a transparent status bar; on older versions only the
    // translucent-status flag is set.
    if (Build.VERSION.SDK_INT >= 21) {
        // Despite its name, decorView holds the Window here.
        val decorView = window
        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or
        // statusBarColor is not applied.
        decorView.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.decorView.systemUiVisibility = option
        decorView.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.statusBarColor = Color.TRANSPARENT
    } else {
        window.attributes.flags = window.attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
    }
}

/**
 * The status bar of a full-screen page: see setTranslucentStatus.
 */
fun initStatusBar(activity: AppCompatActivity) = activity.setTranslucentStatus()

/**
 * The getter reports both INVISIBLE and GONE as false; setting false uses GONE, so the view also
 * gives up its layout space.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

fun View.applySkeleton(cornerRadius: Float = 15F): SkeletonLayout {
    // The arguments are the mask colour, corner radius, shimmer on, shimmer colour and a 1000 ms
    // shimmer duration; the result is cast so callers get a SkeletonLayout.
    return createSkeleton(
            ContextCompat.getColor(context, SkeletonLayout.DEFAULT_MASK_COLOR),
            cornerRadius,
            true,
            ContextCompat.getColor(context, SkeletonLayout.DEFAULT_SHIMMER_COLOR),
            1000L
    ) as SkeletonLayout
}

fun Animation.onAnimationStart(unit: () -> Unit) {
    // An Animation keeps a single listener, so this replaces any listener set before; repeat and
    // end events do nothing.
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
        }

        override fun onAnimationStart(animation: Animation?) {
            unit()
        }

    })
}

@SuppressLint("RestrictedApi")
fun BottomNavigationView.disableShiftMode() {
    // The first child must be a BottomNavigationMenuView, or the cast throws before the try block.
    val menuView = getChildAt(0) as BottomNavigationMenuView
    try {
        // mShiftingMode is a private field, reached by reflection; if it is absent, the catch
        // below logs it and the items keep their shifting mode.
        val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
        shiftingMode.isAccessible = true
        shiftingMode.setBoolean(menuView, false)
        shiftingMode.isAccessible = false
        for (i in 0 until menuView.childCount) {
            val item = menuView.getChildAt(i)
            item as BottomNavigationItemView
            item.setShifting(false)
            // Re-applying the item's current checked state refreshes its look after shifting is
            // turned off.
            item.setChecked(item.itemData.isChecked)
        }
    } catch (e: NoSuchFieldException) {
        Log.e("BNVHelper", "Unable to get shift mode field", e)
    } catch (e: IllegalAccessException) {
        Log.e("BNVHelper", "Unable to change value of shift mode", e)
    }
}

//设置 view 的高度占满状态栏
fun View.setFitStatuBarHeight() {
    // Below KitKat the height becomes 0. The view must already have layout params, and the new
    // height is applied on the next layout pass.
    layoutParams.height = if (VersionUtils.isAtLeast(Build.VERSION_CODES.KITKAT)) BarUtils.getStatusBarHeight() else 0
}

/**
 * The activity that shows this object: itself, a fragment's or dialog's activity, the activity
 * behind a view's or holder's context; otherwise the top activity.
 */
fun Any.findActivity(): Activity {
    // An unattached fragment gives a null activity, and a dialog without an owner gives its plain
    // context; both then reach the unwrapping loop or the fallback below.
    var ctx: Context? = when (this) {
        is Activity -> return this
        is android.support.v4.app.Fragment -> activity
        is android.app.Fragment -> activity
        is Dialog -> ownerActivity ?: context
        is View -> context
        is RecyclerView.ViewHolder -> itemView.context
        is Context -> this
        else -> null
    }
    // Contexts such as theme wrappers are unwrapped through baseContext until an Activity appears;
    // an application context ends the loop without one.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return getTopAct()
}

/**
 * The context of this object (view, fragment, dialog, holder or context); otherwise the
 * application context.
 */
fun Any.findContext(): Context = when (this) {
    is Context -> this
    is View -> context
    is android.support.v4.app.Fragment -> context ?: getAppContext()
    is Dialog -> context
    is RecyclerView.ViewHolder -> itemView.context
    else -> getAppContext()
}

fun Any.getActivity(): Activity = findActivity()

/**
 * This property and the hostActivity() function below share a name but both forward to
 * findActivity.
 */
val Any.hostActivity: Activity
    get() = findActivity()

fun Any.hostActivity(): Activity = findActivity()
/**
 * Unlike hostActivity, this ignores the receiver and always returns the top activity.
 */
fun Any.currentActivity(): Activity = getTopAct()

fun Any.hostContext(): Context = findContext()

fun Any.appContext(): Context = getAppContext()

val Any.viewContext: Context
    get() = findContext()

fun contextOf(any: Any): Context = any.findContext()

//点击扩展，都是防抖点击
fun View.onClick(action: () -> Unit) = setDelayClick(action)
/**
 * Each of these aliases shares the single global debounce record, so a click through one alias can
 * suppress a repeat through another on the same view.
 */
fun View.setOnClick(action: () -> Unit) = setDelayClick(action)
fun View.setClick(action: () -> Unit) = setDelayClick(action)
fun View.click(action: () -> Unit) = setDelayClick(action)
fun View.clicks(action: () -> Unit) = setDelayClick(action)
fun View.setOnClickAction(action: () -> Unit) = setDelayClick(action)
fun View.onViewClick(action: () -> Unit) = setDelayClick(action)
fun View.clickDelay(action: () -> Unit) = setDelayClick(action)
fun View.setViewClick(action: () -> Unit) = setDelayClick(action)
fun View.onSingleClick(action: () -> Unit) = setDelayClick(action)
fun View.onSingleClickNew(action: () -> Unit) = setDelayClick(action)
fun View.single(action: () -> Unit) = setDelayClick(action)
fun View.clickEvent(action: () -> Unit) = setDelayClick(action)
fun View.setClickListener(action: () -> Unit) = setDelayClick(action)
/**
 * viewId must exist inside itemView; a missing id gives a null view, which fails when it is passed
 * as the non-null receiver.
 */
fun RecyclerView.ViewHolder.setViewClick(@IdRes viewId: Int, action: () -> Unit) =
        itemView.findViewById<View>(viewId).setDelayClick(action)

/**
 * The functions of this file, called on an object.
 */
object ViewUtils {
    // With a null view, nothing is registered and the call returns null.
    fun setOnClick(view: View?, action: () -> Unit) = view?.setDelayClick(action)
    fun onClick(view: View?, action: () -> Unit) = view?.setDelayClick(action)
    fun setClickListener(view: View?, action: () -> Unit) = view?.setDelayClick(action)
    fun setClick(view: View?, action: () -> Unit) = view?.setDelayClick(action)
    fun setViewClick(view: View?, action: () -> Unit) = view?.setDelayClick(action)
    fun onSafeClick(view: View?, action: () -> Unit) = view?.setDelayClick(action)
    fun setOnSingleClick(view: View?, action: () -> Unit) = view?.setDelayClick(action)
    fun setClickAction(view: View?, action: () -> Unit) = view?.setDelayClick(action)

    // These names all resolve through findActivity and its top-activity fallback.
    fun getActivity(any: Any): Activity = any.findActivity()
    fun activityOf(any: Any): Activity = any.findActivity()
    fun toActivity(any: Any): Activity = any.findActivity()
    fun findActivity(any: Any): Activity = any.findActivity()
    // These names resolve through findContext, where an unmatched object yields the application
    // context.
    fun getContext(any: Any): Context = any.findContext()
    fun toContext(any: Any): Context = any.findContext()
    fun getOwnerContext(any: Any): Context = any.findContext()

    fun setupActivity(activity: AppCompatActivity) = activity.setTranslucentStatus()

    fun setGuideImages(banner: BGABanner, pictures: IntArray) = banner.setData(pictures)

    fun addItemDivider(recyclerView: RecyclerView, @ColorRes color: Int, @DimenRes size: Int, horizontal: Boolean = true) =
            recyclerView.addDivider(color, size, horizontal)

    /**
     * Binds the activity's @Receive methods, unless they are bound already.
     */
    fun bindApollo(activity: BaseActivity) {
        if (activity.mBinder == null) activity.registerEvent()
    }
}
