/*
 * Describes a topic: id and type, title and subTitle, price, the url of its page and an image.
 * IndexTheme extends it without adding fields, so home-page topics reuse these getters.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 专题数据
 */
public class SubjectData {

    //------------- MEMBERS ------------------
    private String id;
    private String title;
    /**
     * Text as sent; parse it before comparing prices.
     */
    private String price;
    private String type;
    private String url;// 专题页面
    private String img;
    private String subTitle;
    //------------- INIT ---------------------
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
