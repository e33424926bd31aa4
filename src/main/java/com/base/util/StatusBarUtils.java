/*
 * Static helpers for an Activity window's system bars: translucency flags, bar colors, light-icon
 * mode, a colored view standing in for the status bar on API 19, and size and presence queries.
 * The enable* methods all go through setTransparentFlags, which sets or clears both translucency
 * flags in one pass. Version checks use SdkVersion.INSTANCE, except where Build.VERSION.SDK_INT is
 * read directly. The height and presence queries read the theme's action bar size, real against
 * usable display metrics, or the decor view's visible frame, and none of them keeps state.
 */
package com.base.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    /**
     * Throwing blocks instantiation even through reflection.
     */
    private StatusBarUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * 面向 API 19 状态栏处理兼容(沉浸式状态栏)
     *
     * @param activity The activity.
     * @param color    The status bar's color.
     * @return the status bar view
     */
    public static View addStatusBarView(Activity activity, @ColorInt final int color) {
        // Exact equality means only API 19 gets the added view; every other version returns null,
        // so callers must handle null.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            return createStatusBarView(activity, decorView, color);
        }
        return null;
    }

    /**
     * 设置透明状态栏（SDK 19 及以上）
     *
     * @param activity The activity.
     */
    public static void enableTransparentStatusBar(Activity activity) {
        if (!SdkVersion.INSTANCE.isAtLeast(Build.VERSION_CODES.KITKAT)) {// sdk 19
            return;
        }
        // Passing false also clears FLAG_TRANSLUCENT_NAVIGATION, which undoes an earlier
        // enableTransparentNavigationBar.
        setTransparentFlags(activity, true, false);
    }

    /**
     * 设置透明底部虚拟按键栏（SDK 19 及以上）
     *
     * @param activity The activity.
     */
    public static void enableTransparentNavigationBar(Activity activity) {
        if (!SdkVersion.INSTANCE.isAtLeast(Build.VERSION_CODES.KITKAT)) {// sdk 19
            return;
        }
        // Likewise, this clears any translucent status flag set earlier.
        setTransparentFlags(activity, false, true);
    }

    public static void enableTransparentBars(Activity activity) {
        if (!SdkVersion.INSTANCE.isAtLeast(Build.VERSION_CODES.KITKAT)) {// sdk 19
            return;
        }
        setTransparentFlags(activity, true, true);
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity Activity
     * @param color    The status bar's color.
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int color) {
        // On versions the guard rejects, nothing happens; for API 19, the colored bar comes from
        // addStatusBarView instead.
        if (SdkVersion.INSTANCE.isAbove(Build.VERSION_CODES.KITKAT_WATCH)) {// sdk 20
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 设置底部虚拟按键颜色
     *
     * @param activity Activity
     * @param color    The navigation bar's color.
     */
    public static void setNavigationBarColor2(Activity activity, @ColorInt int color) {
        if (SdkVersion.INSTANCE.isAbove(Build.VERSION_CODES.KITKAT_WATCH)) {// sdk 20
            activity.getWindow().setNavigationBarColor(color);
        }
    }

    /**
     * Set translucent status bar.
     *
     * @param activity                 The activity.
     * @param translucentStatusEnabled True to set translucent status bar, false otherwise.
     * @param navigationBarEnabled     The navigation bar.
     */
    @TargetApi(19)
    public static void setTransparentFlags(Activity activity, boolean translucentStatusEnabled, boolean navigationBarEnabled) {
        // Repeats the callers' guard, so direct calls on older versions also do nothing.
        if (!SdkVersion.INSTANCE.isAtLeast(Build.VERSION_CODES.KITKAT)) {
            return;
        }
        Window window = activity.getWindow();
        // Read-modify-write keeps every other window flag, and the changes only take effect once
        // passed back through setAttributes.
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Translucent status bar.
        if (translucentStatusEnabled) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            // ANDing with the complement removes just this bit, e.g. flags 0b1100 with bit 0b0100
            // cleared become 0b1000.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Translucent navigation bar.
        if (navigationBarEnabled) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        window.setAttributes(attrs);
    }


    /**
     * 设置浅色状态栏(使图标变成灰色)
     *
     * @param activity The activity.
     * @param isLight  true调整为浅色
     */
    @TargetApi(23)
    public static void setLightStatusBarMode(Activity activity, boolean isLight) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Starts from the current visibility so other system UI flags survive; the light flag asks
        // for dark status bar icons.
        int vis = decorView.getSystemUiVisibility();
        if (isLight) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);

        //状态栏
        SystemBarModeUtils.setStatusBarLightMode(window, isLight);
        //底部虚拟按键
        SystemBarModeUtils.setNavigationBarLightMode(window, isLight);
    }

    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    private static final String NAVIGATION_BAR_HEIGHT_RES_NAME = "navigation_bar_height";


    /**
     * Add the custom status bar view.
     *
     * @param context     The context.
     * @param decorView   The decorView.
     * @param statusColor The status' color.
     * @return the status bar view
     */
    public static View createStatusBarView(Context context, ViewGroup decorView, @ColorInt int statusColor) {
        View statusBarView = new View(context);
        statusBarView.setBackgroundColor(statusColor);
        // The height comes from BarUtils.getStatusBarHeight so the view matches the system status
        // bar, and FrameLayout params with TOP gravity pin it to the decor view's top edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight());
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        // Index 0 makes it the first child, so it is drawn before, and beneath, the content added
        // later.
        decorView.addView(statusBarView, 0);
        return statusBarView;
    }

    /**
     * 获取actionbar高度
     */
    public static int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        // Resolves the theme's actionBarSize and converts the complex dimension to pixels; a theme
        // without the attribute gives 0.
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
            return actionBarHeight;
        }
        return 0;
    }

    /*
    获取底部虚拟按键是否存在
     */
    public static boolean hasNavigationBar(Context context) {
        // Before API 17, real display metrics are unavailable, so presence is inferred from keys:
        // a hardware menu key or a back key (code 4) means no on-screen bar.
        if (Build.VERSION.SDK_INT < 17) {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            boolean hasMenuKey = viewConfiguration.hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(4);
            if (hasMenuKey || hasBackKey) {
                return false;
            }
            return true;
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            int realHeight = realMetrics.heightPixels;
            int realWidth = realMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            // The bar takes screen space that the usable metrics exclude; e.g. a real height of
            // 1920 against a usable 1794 leaves 126 px and gives true, while equal sizes give
            // false.
            int widthDiff = realWidth - displayWidth;
            int heightDiff = realHeight - displayHeight;
            return widthDiff > 0 || heightDiff > 0;
        }
    }

    /**
     * 获取当前activity可见窗口区域的顶部位置
     */
    public static int getWindowTopInset(final Context context) {
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

}
