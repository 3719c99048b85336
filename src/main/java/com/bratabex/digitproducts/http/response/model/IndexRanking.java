/*
 * One ranking entry: id and type to open it, title and image to display, and readers as text.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 首页榜单、猜你喜欢
 */
public class IndexRanking {

    //------------- MEMBERS ------------------
    private String id;
    private String type;
    private String title;
    /**
     * A count held as a string; parse it before sorting entries by it.
     */
    private String readers;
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

    public String getReaders() {
        return readers;
    }

    public String getImg() {
        return img;
    }
}
