/*
 * Lookup table from a SHARE_MEDIA constant's ordinal to a branch number: QQ is 1, WEIXIN 2, SINA
 * 3, and every other constant 0.
 */
package com.ralrilin.bhty.ui.custom;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * SHARE_MEDIA 到分支序号的映射
 */
public final class ShareMediaMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[SHARE_MEDIA.values().length];

    static {
        $EnumSwitchMapping$0[SHARE_MEDIA.QQ.ordinal()] = 1;
        $EnumSwitchMapping$0[SHARE_MEDIA.WEIXIN.ordinal()] = 2;
        $EnumSwitchMapping$0[SHARE_MEDIA.SINA.ordinal()] = 3;
    }
}
