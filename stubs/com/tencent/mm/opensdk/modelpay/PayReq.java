package com.tencent.mm.opensdk.modelpay;

/**
 * Stand-in for the WeChat pay SDK's pay request (WeChat and its pay service can't be had here):
 * the order to pay.
 */
public class PayReq {

    public String prepayId;
}
