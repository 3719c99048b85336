/*
 * One daily-offer home-page entry: id and type to open it, title, author, subTitle and image for
 * display, and a price.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 首页每日特价
 */
public class IndexOffer {

    //------------- MEMBERS ------------------
    private String id;
    private String type;
    private String title;
    private String author;
    private String subTitle;
    /**
     * Text as sent; parse it before any arithmetic or comparison of amounts.
     */
    private String price;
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

    public String getSubTitle() {
        return subTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }
}
