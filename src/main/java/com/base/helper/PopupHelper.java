/*
 * Builds and configures one full-width, content-height popup window, which the caller then
 * displays through the public popupWindow field. showDimmed also halves the host activity window's
 * alpha and restores it on dismissal, while showPopup leaves the window's opacity alone. The
 * window is created on first use. Each dismiss listener sets it back to null and isShowing back to
 * false, so the next show call builds a fresh window. Neither show method displays the window
 * itself.
 */
package com.base.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {
    /**
     * Null until a show method builds it, and null again after each dismissal.
     */
    public CustomPopupWindow popupWindow;
    public Boolean isShowing = false;

    public interface OnPositionListener {
        void onSelected(int itemPos);
    }

    public interface OnResultListener {
        void onResult(String a, String b);
    }

    public interface PopupActionListener {
        void remove();

        void cancel();

        void onConfirm();
    }

    public interface PopupStateListener {
        void onOpen();

        void onClose();
    }

    @SuppressLint("WrongConstant")
    public void showDimmed(View view, final Activity activity, int animationStyle) {
        // A window left over from an earlier call is reused, so the passed view is ignored while
        // one exists.
        if (popupWindow == null) {
            popupWindow = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        if (animationStyle != 0)
            popupWindow.setAnimationStyle(animationStyle);//设置动画
        // Dims the whole activity window to half opacity before the popup appears; the dismiss
        // listener below brings it back to full opacity.
        setWindowAlpha(0.5f, activity);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f, activity);
                popupWindow = null;
                isShowing = false;
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setClippingEnabled(false);
    }


    @SuppressLint("WrongConstant")
    public void showPopup(View view, Activity context, int animationStyle) {
        if (popupWindow == null) {
            popupWindow = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        }

        if (animationStyle != 0)
            popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                popupWindow = null;
                isShowing = false;
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Dismissing runs the listener set by the last show call, which nulls popupWindow, so a second
     * dismiss does nothing.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * Writes alpha into the activity window's attributes and applies them; 0.5f halves the
     * window's opacity and 1f restores it.
     */
    public static void setWindowAlpha(float alpha, Activity context) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

}
