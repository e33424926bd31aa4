// Stand-in for Aliyun player SDK (com.aliyun.player), written from this app's calls.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource source);
}
