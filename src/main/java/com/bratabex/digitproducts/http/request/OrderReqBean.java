/*
 * Carries order parameters for both calls; any fields a call leaves unset stay null and are left
 * out of map.
 */
package com.bratabex.digitproducts.http.request;

/**
 * 订单请求参数：下单（createOrder）用 id、type、price、appsystem，余额支付（payOrder）用 orderId
 */
public class OrderReqBean extends BaseReqBean {

    //------------- MEMBERS ------------------
    private String id;// 产品ID
    private String type;// 产品类型
    private String price;
    /**
     * Integer rather than int, so an unset value stays null and is omitted; a set value becomes
     * text in map.
     */
    private Integer appsystem;// 当前系统
    private String orderId;// 订单ID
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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
