/*
 * Runs an Alipay payment off the main thread and reports its result status to one shared listener
 * on the main thread. The singleton holds a single PayListener, so the last setPayListener call
 * decides who hears every later result, and results that arrive while it is null are dropped. pay
 * starts a thread where payV2 blocks, posts the status through the main-looper handler, and
 * onResult picks the callback.
 */
package com.bratabex.digitproducts.share.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：用订单发起支付，结果在主线程交给 PayListener。
 */
public class AlipayManager {

    /**
     * 支付结果：成功 initCommon，失败 initTitleBar，用户取消 onPayCancelled。
     */
    public interface PayListener {
        void initCommon();

        void initTitleBar();

        void onPayCancelled();
    }

    private static volatile AlipayManager instance;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread payV2
     * used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PayListener payListener;

    private AlipayManager() {
    }

    public static AlipayManager getInstance() {
        if (instance == null) {
            synchronized (AlipayManager.class) {
                if (instance == null) {
                    instance = new AlipayManager();
                }
            }
        }
        return instance;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * 支付宝的支付调用会一直等到用户付完或放弃，所以放在后台线程里。
     */
    public void pay(final Activity activity, final PayEntity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(entity.getOrderId(), true);
                final String status = result.get("resultStatus");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(status);
                    }
                });
            }
        }).start();
    }

    /**
     * 9000 支付成功，6001 用户取消，其余都算失败。
     */
    private void onResult(String status) {
        if (payListener == null) {
            return;
        }
        // The literal goes first, so a null status is safe; null or any code other than these two
        // reaches initTitleBar.
        if ("9000".equals(status)) {
            payListener.initCommon();
        } else if ("6001".equals(status)) {
            payListener.onPayCancelled();
        } else {
            payListener.initTitleBar();
        }
    }
}
