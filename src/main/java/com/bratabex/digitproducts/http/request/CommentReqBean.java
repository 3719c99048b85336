/*
 * Carries the parameters of comment operations, covering both voting on a comment and posting one;
 * fields that are never set are omitted from the request.
 */
package com.bratabex.digitproducts.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * 评论操作请求参数
 */
public class CommentReqBean extends BaseReqBean {

    //------------- MEMBERS ------------------
    private String id;// 产品ID
    private String type;
    private String commentid;
    private String operation;// 1 顶 / 2 踩
    /**
     * The field is named source but goes out under the key from, which setFrom fills.
     */
    @SerializedName("from")
    private String source;// 来自的设备
    private String comment;// 发表的评论内容（ReadBookInputCommentActivity）
    //------------- INIT ---------------------
    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setFrom(String source) {
        this.source = source;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
