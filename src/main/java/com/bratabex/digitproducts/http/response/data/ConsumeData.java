/*
 * Holds one spending record for display: the item's id, name, type, amount and time. All values
 * are kept as text and have getters only, so amounts and dates are not parsed or checked here.
 */
package com.bratabex.digitproducts.http.response.data;

/**
 * 消费记录
 */
public class ConsumeData extends BaseData {

    //------------- MEMBERS ------------------
    private String id;
    private String title;// 商品名称
    private String price;// 消费金额
    private String type;// 商品类型
    private String date;// 消费时间
    //------------- INIT ---------------------
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }
}
