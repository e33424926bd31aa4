package com.base.helper;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup window PopupHelper shows: a PopupWindow around the content view at the given size.
 */
public class CustomPopupWindow extends PopupWindow {
    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
