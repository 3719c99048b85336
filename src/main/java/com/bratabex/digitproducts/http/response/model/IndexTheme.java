package com.bratabex.digitproducts.http.response.model;

/**
 * 首页专题
 */
public class IndexTheme {

    //------------- MEMBERS ------------------
    private String id;
    private String img;
    private String title;
    //------------- INIT ---------------------
    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
