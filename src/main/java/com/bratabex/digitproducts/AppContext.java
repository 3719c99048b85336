/*
 * Runs once per process, before any activity starts. It initialises the database manager, stores
 * the device id and app version on first launch, and sets up the reader, book cache, sharing and
 * download singletons. It also registers for push messages. AppUtils.openBook later reads back the
 * stored device_id and version_name.
 */
package com.bratabex.digitproducts;

import android.app.Application;

import com.android.green.DaoManager;
import com.android.green.manager.UserConfigManager;
import com.b.a.BookCache;
import com.ixleria.klibrary.ui.android.library.ZLAndroidApplication;
import com.bratabex.digitproducts.download.DownloadManager;
import com.bratabex.digitproducts.share.umeng.ShareManager;
import com.bratabex.digitproducts.util.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class AppContext extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        DaoManager.getInstance().init(this);
        initDeviceInfo();

        ZLAndroidApplication.getInstance().init(this);
        BookCache.getInstance().setContext(this);
        ShareManager.getInstance().init(getApplicationContext());

        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务
        mPushAgent.setDebugMode(false);
        // The callback only logs the token on success and ignores failure, so nothing later in
        // startup depends on registration succeeding.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Logger.error("deviceToken:" +deviceToken);
            }
            @Override
            public void onFailure(String s, String s1) {

            }
        });
        DownloadManager.getInstance().init(this);
    }

    /**
     * 初始化设备信息
     */
    private void initDeviceInfo() {
        // Each key is written only when absent, so the first stored value is kept on later
        // launches. This keeps device_id stable even when getDeviceId falls back to a random UUID.
        if (!UserConfigManager.getInstance().contains("device_id")) {//判断是否有设备信息
            String deviceId = AppUtils.getDeviceId(getApplicationContext());
            UserConfigManager.getInstance().putString("device_id", deviceId);
        }
        if (!UserConfigManager.getInstance().contains("version_name")) {//判断是否有版本信息
            String phoneVersion = AppUtils.getAppVersionName(getApplicationContext());
            UserConfigManager.getInstance().putString("version_name", phoneVersion);
        }
    }

}
