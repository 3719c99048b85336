/*
 * Wraps the single content address returned for a column; it is null if the key is absent.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 专栏内容地址
 */
public class ContentData {

    //------------- MEMBERS ------------------
    private String url;
    //------------- INIT ---------------------
    public String getUrl() {
        return url;
    }
}
