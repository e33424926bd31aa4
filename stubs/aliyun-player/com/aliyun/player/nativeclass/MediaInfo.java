// Stand-in for Aliyun player SDK (com.aliyun.player), written from this app's calls.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
