package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK's enable/disable callback (the SDK can't be had here).
 */
public interface IUmengCallback {

    void onSuccess();

    void onFailure(String code, String message);
}
