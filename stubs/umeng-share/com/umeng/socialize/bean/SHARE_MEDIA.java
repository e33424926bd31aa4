// Stand-in for Umeng share SDK (com.umeng.socialize), written from this app's calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
