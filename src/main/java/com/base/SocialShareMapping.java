/*
 * Maps the ordinal of each SHARE_MEDIA constant to a switch case number: WEIXIN 1, QQ 2, SINA 3,
 * and every other constant 0.
 */
package com.base;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @Description: SHARE_MEDIA 与 switch 分支序号的映射
 */
public final class SocialShareMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[SHARE_MEDIA.values().length];

    static {
        $EnumSwitchMapping$0[SHARE_MEDIA.WEIXIN.ordinal()] = 1;
        $EnumSwitchMapping$0[SHARE_MEDIA.QQ.ordinal()] = 2;
        $EnumSwitchMapping$0[SHARE_MEDIA.SINA.ordinal()] = 3;
    }
}
