package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform list (the SDK can't be had here): only the platform
 * the app uses.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
