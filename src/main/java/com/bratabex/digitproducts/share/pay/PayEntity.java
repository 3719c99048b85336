/*
 * Carries the order id read by AlipayManager and WechatPay; only a getter is declared.
 */
package com.bratabex.digitproducts.share.pay;

/**
 * 充值订单的支付信息
 */
public class PayEntity {

    //------------- MEMBERS ------------------
    private String orderId;
    //------------- INIT ---------------------
    public String getOrderId() {
        return orderId;
    }
}
