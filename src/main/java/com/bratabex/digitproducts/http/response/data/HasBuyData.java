/*
 * Holds one purchased product's id, type, cover image and title, exposed through getters only; the
 * type stays text as received.
 */
package com.bratabex.digitproducts.http.response.data;

/**
 * 已购列表数据
 */
public class HasBuyData extends BaseData {

    //------------- MEMBERS ------------------
    private String id;
    private String type;// 产品类型
    private String img;
    private String title;
    //------------- INIT ---------------------
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
