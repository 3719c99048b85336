/*
 * Represents one comment: author name and icon, text, date, the source device, up and down counts
 * and details of the product commented on. Gson's SerializedName ties the field source to the JSON
 * key "from". The getter getFrom keeps that JSON name, so callers see the API's naming.
 */
package com.bratabex.digitproducts.http.response.model;

import com.google.gson.annotations.SerializedName;

/**
 * 评论数据
 */
public class CommentItem {

    //------------- MEMBERS ------------------
    private String commentid;
    private String name;
    private String icon;// 头像
    private String comment;
    private String date;
    /**
     * Without this annotation Gson would look for a JSON key named "source" and leave the field
     * null.
     */
    @SerializedName("from")
    private String source;// 来自的设备
    /**
     * up and down are counts held as text; parse them before adding to or comparing them.
     */
    private String up;// 顶
    private String down;// 踩
    private String productName;
    private String productAuthor;
    private String productImg;
    private String price;
    //------------- INIT ---------------------
    public String getCommentid() {
        return commentid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return source;
    }

    public String getUp() {
        return up;
    }

    public String getDown() {
        return down;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductAuthor() {
        return productAuthor;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getPrice() {
        return price;
    }
}
