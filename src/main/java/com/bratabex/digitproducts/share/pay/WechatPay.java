/*
 * A stateless singleton that sends a WeChat pay request and turns its response code into either an
 * EventBus message or a toast.
 */
package com.bratabex.digitproducts.share.pay;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXPayAPI;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付：用订单发起支付。支付成功时发出事件 2，由充值页向服务器确认；取消或失败只提示。
 */
public class WechatPay {

    private static volatile WechatPay instance;

    private WechatPay() {
    }

    public static WechatPay getInstance() {
        if (instance == null) {
            synchronized (WechatPay.class) {
                if (instance == null) {
                    instance = new WechatPay();
                }
            }
        }
        return instance;
    }

    public void pay(final Activity activity, PayEntity entity) {
        PayReq req = new PayReq();
        req.prepayId = entity.getOrderId();
        WXPayAPI.sendReq(req, new WXPayAPI.RespHandler() {
            @Override
            public void onResp(int errCode) {
                if (errCode == WXPayAPI.ERR_OK) {
                    // Success posts a pooled Message with what 2 on the default EventBus;
                    // subscribers tell it apart from other messages by that what value.
                    Message message = Message.obtain();
                    message.what = 2;
                    EventBus.getDefault().post(message);
                } else {
                    // Any code besides success shows a toast on the activity given to pay; cancel
                    // gets its own text, and every other code gets the failure text.
                    Toast.makeText(activity, errCode == WXPayAPI.ERR_USER_CANCEL ? "支付取消" : "支付失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
