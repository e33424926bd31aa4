// Stand-in for Aliyun player SDK (com.aliyun.player), written from this app's calls.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new PlainAliPlayer();
    }
}
