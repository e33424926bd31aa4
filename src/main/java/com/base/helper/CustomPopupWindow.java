package com.base.helper;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The window that PopupHelper keeps: a PopupWindow over the given content view and size, which
 * its callers show where they need it.
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
