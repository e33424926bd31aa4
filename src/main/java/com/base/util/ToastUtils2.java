/*
 * Static front for the ToastManager singleton. Resource ids are shown with a long or short
 * duration, while text goes to showText; showToast, toast and showToastMessage all reach that same
 * call.
 */
package com.base.util;

import android.widget.Toast;

import com.base.widget.ToastManager;

/**
 * 统一toast服务类
 *
 */

public class ToastUtils2 {
    /**
     * strId must be a string resource id, not the text itself.
     */
    public static void showLongToast(int strId) {
        ToastManager.INSTANCE.show(strId, Toast.LENGTH_LONG, false);
    }

    public static void showShortToast(int strId) {
        ToastManager.INSTANCE.show(strId, Toast.LENGTH_SHORT, false);
    }

    /**
     * 显示文本内容Toast
     */
    public static void showToastString(String message) {
        ToastManager.INSTANCE.showText(message);
    }

    public static void showToast(String message) {
        showToastString(message);
    }

    public static void toast(String message) {
        showToastString(message);
    }

    /**
     * 显示文本内容
     */
    public static void showToastMessage(String tips) {

        ToastManager.INSTANCE.showText(tips);

    }

}
