/*
 * Carries purchase and top-up parameters. The Integer fields stay null, and so are omitted, until
 * their setters are called.
 */
package com.bratabex.digitproducts.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * 购买、充值请求参数
 */
public class PayReqBean extends BaseReqBean {

    //------------- MEMBERS ------------------
    private String id;// 产品ID
    private String type;// 产品类型
    private String price;
    private Integer appsystem;// 当前系统
    /**
     * The field payFrom is sent under the key from through setFrom, the same key CommentReqBean
     * uses for its source device.
     */
    @SerializedName("from")
    private Integer payFrom;// 充值方式：1 支付宝 / 2 微信
    private String orderId;// 充值订单ID
    //------------- INIT ---------------------
    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setAppsystem(Integer appsystem) {
        this.appsystem = appsystem;
    }

    public void setFrom(Integer payFrom) {
        this.payFrom = payFrom;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
