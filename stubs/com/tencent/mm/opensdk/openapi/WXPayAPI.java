package com.tencent.mm.opensdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat pay SDK (WeChat and its pay service can't be had here). It takes no
 * money: a request is answered on the main thread, as WeChat answers after its pay screen, with
 * ERR_USER_CANCEL. Only a test may set paid, and then the answer is ERR_OK. WeChat hands its answer
 * to an entry Activity of the app; the stand-in hands it to the handler given with the request.
 */
public class WXPayAPI {

    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    /** Set by tests alone. */
    public static boolean paid = false;

    public interface RespHandler {
        void onResp(int errCode);
    }

    public static void sendReq(PayReq req, final RespHandler handler) {
        final int errCode = paid ? ERR_OK : ERR_USER_CANCEL;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onResp(errCode);
            }
        });
    }
}
