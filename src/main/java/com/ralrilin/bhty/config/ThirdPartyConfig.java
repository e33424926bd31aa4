/*
 * Groups string constants, by name prefix, that carry app ids, keys and secrets for third-party
 * sharing and push integrations, plus one SNS host address; it holds no logic.
 */
package com.ralrilin.bhty.config;

public class ThirdPartyConfig {
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String SINA_APP_SECRET_ALT = "YOUR_SINA_APP_SECRET_ALT";
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";

    /**
     * The only constant here that is a network address rather than an identifier or secret.
     */
    public static final String SNS_HOST = "http://sns.whalecloud.com";

    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_APP_SECRET = "YOUR_UMENG_APP_SECRET";
    public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    public static final String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";

    public static final String MI_APP_ID = "YOUR_MI_APP_ID";
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";

    /**
     * Sits apart from MEIZU_APP_KEY but belongs to the same MEIZU_ prefix group.
     */
    public static final String MEIZU_APP_ID = "YOUR_MEIZU_APP_ID";

    public static final String PUSH_APP_SECRET = "YOUR_PUSH_APP_SECRET";
}
