/*
 * The two ad kinds an AdLoadable can report: fullscreen video and reward video.
 */
package com.special.assistant.model;

/**
 * Kinds of assistant video ads.
 */
public enum AdType {
    FULLSCREEN_VIDEO_AD, REWARD_VIDEO_AD
}
