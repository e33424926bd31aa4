/*
 * Formats a millisecond duration as mm:ss, prefixed by hh: only when it is at least one hour.
 */
package com.ralrilin.bhty.ui.AliyunPlay.tips;

/**
 * 时间格式化
 */
public class TimeFormatter {

    public static String formatDuration(long duration) {
        // The sub-second remainder is truncated: 3,725,500 ms is 3725 s, so hour 1, min 2, sec 5,
        // giving "01:02:05".
        int allSec = (int) (duration / 1000);
        int sec = allSec % 60;
        int min = allSec / 60 % 60;
        int hour = allSec / 3600;

        StringBuilder sb = new StringBuilder("");

        // Hours above 9 print unpadded, e.g. 100:00:00.
        if (hour > 9) {
            sb.append(hour).append(":");
        } else if (hour > 0) {
            sb.append("0").append(hour).append(":");
        }
        if (min > 9) {
            sb.append(min).append(":");
        } else if (min > 0) {
            sb.append("0").append(min).append(":");
        } else {
            sb.append("00").append(":");
        }
        if (sec > 9) {
            sb.append(sec);
        } else if (sec > 0) {
            sb.append("0").append(sec);
        } else {
            sb.append("00");
        }
        return sb.toString();
    }
}
