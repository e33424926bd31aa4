// Stand-in for Aliyun player SDK (com.aliyun.player), written from this app's calls.
package com.aliyun.player.bean;

public enum ErrorCode {
    /** No data source was set before prepare(). */
    ERROR_NO_SOURCE(1),
    /** The source could not be opened or read. */
    ERROR_SOURCE_UNREADABLE(2);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
