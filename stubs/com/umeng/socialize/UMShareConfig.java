package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's settings (the SDK can't be had here): sign-in never gets as
 * far as the user info, so the setting changes nothing.
 */
public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
