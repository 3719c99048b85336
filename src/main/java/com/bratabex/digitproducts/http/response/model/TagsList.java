/*
 * One tag with id and value from the server plus a check flag that only the client sets; check
 * starts false on each new instance.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 标签
 */
public class TagsList {

    //------------- MEMBERS ------------------
    private String id;
    private String value;
    private boolean check;// 是否选中，仅客户端
    //------------- INIT ---------------------
    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * The flag is held per instance, so single-choice behaviour means clearing the other tags as
     * well.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
