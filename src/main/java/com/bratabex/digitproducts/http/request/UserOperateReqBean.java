/*
 * Carries the product id, type, operation code and optional chapter id for collect, like and
 * chapter calls. The operation is text, so codes are set as strings such as "10".
 */
package com.bratabex.digitproducts.http.request;

/**
 * 收藏、点赞、章节请求参数
 */
public class UserOperateReqBean extends BaseReqBean {

    //------------- MEMBERS ------------------
    private String id;// 产品ID
    private String type;
    private String operation;// 10/11 收藏/取消收藏，20/21 点赞/取消点赞
    private String chapterid;
    //------------- INIT ---------------------
    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }
}
