/*
 * Turns raw AppBarLayout offsets into three states and calls onStateChanged only when the state
 * differs from the stored currentState. Repeated offsets within the same band produce no callback.
 */
package com.base.widget;

import android.support.design.widget.AppBarLayout;

/**
 * 回调的AppBarLayout的折叠状态
 *
 */
public abstract class OffsetStateListener implements AppBarLayout.OnOffsetChangedListener {

  public enum State {
    EXPANDED,//完全展开
    COLLAPSED,//完全收缩
    IDLE//中间状态
  }

  /**
   * Starts as IDLE, so a first intermediate offset fires nothing, while a first offset of 0 fires
   * EXPANDED.
   */
  private State currentState = State.IDLE;

  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
    if (offset == 0) {
      if (currentState != State.EXPANDED) {
        onStateChanged(appBarLayout, State.EXPANDED);
      }
      currentState = State.EXPANDED;
    }
    else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
      if (currentState != State.COLLAPSED) {
        onStateChanged(appBarLayout, State.COLLAPSED);
      }
      currentState = State.COLLAPSED;
    }
    else {
      if (currentState != State.IDLE) {
        onStateChanged(appBarLayout, State.IDLE);
      }
      currentState = State.IDLE;
    }
  }

  public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

}
