/*
 * Fetches share info on a worker thread, then on the main thread shares it as a web page to WeChat
 * through the Umeng ShareAction and toasts the outcome. init must run first for activity results
 * to be forwarded to UMShareAPI and for release to do anything; the share path itself does not use
 * the stored API. showShare, handleActivityResult and handleResult are plain aliases of share and
 * onActivityResult.
 */
package com.bratabex.digitproducts.share.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享管理：先取分享信息，再通过友盟把网页分享到微信。
 */
public class ShareManager {

    /**
     * 提供分享信息；多数页面在这里同步请求服务器，所以在后台线程调用。返回 null 表示取不到。
     */
    public interface ShareInfoProvider {
        ShareInfo getShareInfo();
    }

    /**
     * 同 ShareInfoProvider（视频详情页用这个名字）。
     */
    public interface ShareProvider extends ShareInfoProvider {
    }

    private static volatile ShareManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until init; onActivityResult and release skip their work while it is null.
     */
    private UMShareAPI shareApi;

    private ShareManager() {
    }

    /**
     * Double-checked locking on the volatile field creates one instance.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        shareApi = UMShareAPI.get(context);
    }

    /**
     * Each call starts its own thread, so getShareInfo may block; its result, null included, is
     * handed to the main thread unchanged.
     */
    public void share(final Activity activity, final ShareInfoProvider provider) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ShareInfo info = provider.getShareInfo();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        shareToWeixin(activity, info);
                    }
                });
            }
        }).start();
    }

    public void showShare(Activity activity, ShareInfoProvider provider) {
        share(activity, provider);
    }

    private void shareToWeixin(final Activity activity, ShareInfo info) {
        // A null from the provider ends here with a toast and no share.
        if (info == null) {
            Toast.makeText(activity, "获取分享信息失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds one share to WeChat only; the callback toasts success, error or cancel, each on
        // the given activity.
        new ShareAction(activity).withMedia(info.toUMWeb(activity)).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                }).share();
    }

    /**
     * 分享页返回时调用，否则收不到分享结果。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing when init was never called.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Same as onActivityResult; handleResult below is a third name for it.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 在页面 onDestroy 时调用。
     */
    public void release() {
        // Does nothing before init.
        if (shareApi != null) {
            shareApi.release();
        }
    }
}
