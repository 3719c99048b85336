/*
 * One hot home-page entry with the same five string fields as IndexFreeData (id, type, title,
 * author, img), kept as a separate type.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 首页热门推荐
 */
public class IndexHot {

    //------------- MEMBERS ------------------
    private String id;
    private String type;
    private String title;
    private String author;
    private String img;
    //------------- INIT ---------------------
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getImg() {
        return img;
    }
}
