/*
 * Runs WeChat login through the UMeng share SDK and passes the returned user info to one
 * registered callback. login configures the SDK, shows a loading dialog and requests platform
 * info. AuthListener dismisses the dialog on every outcome but forwards data only on completion.
 * The hosting Activity must route onActivityResult here and call release when done; both do
 * nothing until initConfig has created shareApi.
 */
package com.bratabex.digitproducts.share.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.ui.widget.LoadingDialog;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 授权管理类
 */

public class ShareAuthManager {
    /**
     * Replaced on each login call and dismissed by AuthListener, so it belongs to the activity
     * passed to the most recent login.
     */
    private LoadingDialog loadingDialog;
    /**
     * 微信授权成功后通过onUserInfo返回用户信息
     */
    public interface UserInfoCallback {
        void onUserInfo(Map<String, String> userInfo);
    }

    private static final String TAG = "UMENG";
    private UMShareAPI shareApi = null;
    private static volatile ShareAuthManager sInstance = null;
    /**
     * Only one callback is kept, and setting a new one replaces the old. It must be set before the
     * login completes for the user data to reach it.
     */
    private UserInfoCallback callback;

    public void setCallback(UserInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private ShareAuthManager() {
    }

    public static ShareAuthManager getInstance() {
        if(sInstance == null) {
            synchronized (ShareAuthManager.class) {
                if (sInstance == null) {
                    sInstance = new ShareAuthManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The context supplies shareApi; with a null context, shareApi keeps any earlier value. The
     * config asks the SDK to authorize before fetching user info, then the WeChat platform
     * settings are registered.
     */
    public void initConfig(Context context) {
        if (context != null){
            shareApi = UMShareAPI.get(context);
        }
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    public void login(Activity activity) {
        // initConfig must run before getPlatformInfo, because it creates shareApi from this
        // activity.
        initConfig(activity);
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new AuthListener());
    }

    private class AuthListener implements UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            loadingDialog.dismiss();
            // Data is forwarded only when both the data and a callback exist. Otherwise the result
            // is dropped once the dialog closes.
            if (data != null && callback != null) {
                callback.onUserInfo(data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.e(TAG, "get user info fail");
            loadingDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.e(TAG, "get user info cancel");
            loadingDialog.dismiss();
        }
    }

    /**
     * 在  Activity 的  onActivityResult()  方法中需要调用  ShareAPI的onActivityResult()  方法，
     * 否则无法获取到授权的回调。 最后，为避免内存泄露，需要在  onDestroy  方法调用  release方法；
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void release() {
        if (shareApi != null) {
            shareApi.release();
        }
    }
}
