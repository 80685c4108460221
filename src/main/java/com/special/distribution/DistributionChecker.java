/*
 * True only when ChannelReader.readLong(28) returns zero.
 */
package com.special.distribution;

/**
 * 渠道检测类
 */
public class DistributionChecker {

    public static boolean isAvailable() {
        return ChannelReader.readLong(28) == 0;
    }
}
