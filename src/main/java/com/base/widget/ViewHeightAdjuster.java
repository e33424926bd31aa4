/*
 * Resizes a view whenever its window lays out, setting the view's height to the bottom of the
 * window's visible display frame. The frame shrinks when the soft keyboard covers part of the
 * window.
 */
package com.base.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 布局变化时把View的高度调整为窗口可见区域的底部位置.
 *
 */
public class ViewHeightAdjuster {

  private View targetView;
  private ViewGroup.LayoutParams layoutParams;
  private int lastHeight;

  /**
   * No reference is returned. The instance stays reachable through the layout listener it
   * registers.
   */
  public static void attach(View target) {
    new ViewHeightAdjuster(target);
  }

  private ViewHeightAdjuster(View target) {
    // A null target registers nothing.
    if (target != null) {
      targetView = target;
      targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          adjustHeight();
        }
      });
      layoutParams = targetView.getLayoutParams();
    }
  }

  private void adjustHeight() {
    int height = getVisibleBottom();
    // Skipping unchanged heights keeps requestLayout from re-triggering global layout endlessly.
    // lastHeight starts at 0, so the first layout applies any nonzero bottom.
    if (height != lastHeight) {
      layoutParams.height = height;
      targetView.requestLayout();
      lastHeight = height;
    }
  }

  private int getVisibleBottom() {
    Rect rect = new Rect();
    targetView.getWindowVisibleDisplayFrame(rect);
    return rect.bottom;
  }

}
