/*
 * A RelativeLayout that the user can drag around the screen. onMeasure caches the view's size and
 * the screen limits. onTouchEvent turns finger movement into new bounds, clamps them to those
 * limits and applies them with layout. onLayout reapplies the stored bounds on later changed
 * layout passes, so the view stays where it was dragged. A measure pass must happen before a drag,
 * because the clamping uses the cached sizes.
 */
package com.ralrilin.bhty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 自由拖动的自定义View
 */
public class FreeView extends RelativeLayout {
    /**
     * Set in onLayout to record whether the last changed pass used dragged bounds; cleared on each
     * touch down.
     */
    private boolean customLayout = false;
    private boolean dragged = false;
    int originLeft;
    int originTop;
    int originRight;
    int originBottom;

    private float downX, downY;

    /**
     * Last bounds produced by a drag, reused by onLayout.
     */
    int top;
    int bottom;
    int left;
    int right;

    private int width;
    private int height;
    private int maxWidth; // 最大宽度
    private int maxHeight; // 最大高度

    private Context context;

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean isCustomLayout() {
        return customLayout;
    }

    @Override
    protected void onLayout(boolean changed, int paramLeft, int paramTop, int paramRight, int paramBottom) {
        if(changed){//布局变化时处理

            // dragged is false while no drag has happened yet.
            if(!dragged){//未拖动时使用默认布局
                customLayout = false;
                super.onLayout(true, paramLeft, paramTop, paramRight, paramBottom);
            }else{
                customLayout = true;
                // Applies the dragged bounds instead of the parent's placement, so a relayout does
                // not snap the view back.
                layout(left, top, right, bottom);
            }
        }else{
            super.onLayout(changed, paramLeft, paramTop, paramRight, paramBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        maxWidth = getScreenWidth(context);
        // The height limit excludes the status bar, so the bottom clamp stops that many pixels
        // above the screen's height.
        maxHeight = getScreenHeight(context) - getStatusBarHeight();
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    /**
     * 获取底部导航栏高度
     */
    public int getNavigationBarHeight() {
        // True only when the system bool resource is defined and set.
        int showId = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = showId != 0 && getResources().getBoolean(showId);
        if (hasNavigationBar) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        } else
            return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // A disabled view still runs the parent's handling above, but then declines the gesture.
        if (this.isEnabled() == false) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                customLayout = false;
                downX = event.getX();
                downY = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                // getX is relative to this view, and the view moves by the same distance on each
                // step, so downX and downY need no update during the drag.
                float disX = event.getX() - downX;
                float disY = event.getY() - downY;

                // Moves of 6 pixels or less on both axes are ignored, so a tap is not treated as a
                // drag.
                if (Math.abs(disX) > 6 || Math.abs(disY) > 6) {
                    dragged = true;
                    // Example: getLeft 10 and disX -30 give left -20, which clamps to left 0 and
                    // right equal to width. Only one side per axis is ever clamped.
                    left = (int) (getLeft() + disX);
                    right = left + width;
                    top = (int) (getTop() + disY);
                    bottom = top + height;

                    // 如果超过边界
                    if (left < 0) {
                        left = 0;
                        right = left + width;
                    } else if (right > maxWidth) {
                        right = maxWidth;
                        left = right - width;
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + height;
                    } else if (bottom > maxHeight) {
                        bottom = maxHeight;
                        top = bottom - height;
                    }
                    layout(left, top, right, bottom);// 重新布局
                }
                break;
            case MotionEvent.ACTION_UP:
                this.setPressed(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.setPressed(false);
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }


    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
