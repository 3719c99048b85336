package com.bratabex.digitproducts.http.request;

/**
 * 订单请求参数（本项目中没有设置参数的调用）
 */
public class OrderReqBean extends BaseReqBean {
}
