package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had here: no sign-in or
 * share service is reached, so the WeChat app key and secret are not kept.
 */
public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }
}
