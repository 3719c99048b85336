/*
 * One home-page banner: what it shows (img), what it leads to (id and type, or url) and the
 * related author. isBuy is a primitive boolean and is false when the key is missing.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 首页滚动广告
 */
public class IndexBanner {

    //------------- MEMBERS ------------------
    private String id;
    private String type;
    private String img;
    private String url;
    /**
     * Primitive, so a missing value cannot be told apart from not bought.
     */
    private boolean isBuy;
    private String authorId;
    private String author;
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

    public String getUrl() {
        return url;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthor() {
        return author;
    }
}
