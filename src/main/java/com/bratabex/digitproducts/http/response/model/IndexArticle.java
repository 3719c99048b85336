/*
 * One home-page article: a title and the url it opens, both plain strings.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 首页精选文章
 */
public class IndexArticle {

    //------------- MEMBERS ------------------
    private String url;
    private String title;
    //------------- INIT ---------------------
    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
