/*
 * Table indexed by RefreshState ordinal that gives each listed state a branch number from 1 to 6.
 */
package com.base.widget;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import kotlin.Metadata;

/**
 * RefreshState 到 when 分支序号的映射
 */
@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, k = 3)
public final class RefreshStateMapping {

  // Sized to every RefreshState value. States not set below keep 0.
  public static final int[] $EnumSwitchMapping$0 = new int[RefreshState.values().length];

  static {
    $EnumSwitchMapping$0[RefreshState.None.ordinal()] = 1;
    $EnumSwitchMapping$0[RefreshState.PullUpToLoad.ordinal()] = 2;
    $EnumSwitchMapping$0[RefreshState.Loading.ordinal()] = 3;
    $EnumSwitchMapping$0[RefreshState.LoadReleased.ordinal()] = 4;
    $EnumSwitchMapping$0[RefreshState.ReleaseToLoad.ordinal()] = 5;
    $EnumSwitchMapping$0[RefreshState.Refreshing.ordinal()] = 6;
  }

}
