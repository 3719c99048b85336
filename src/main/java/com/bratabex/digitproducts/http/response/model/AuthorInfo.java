/*
 * Adds an author's icon and describe text to everything ProductListData already holds, so one
 * response carries both the author profile and that inherited list.
 */
package com.bratabex.digitproducts.http.response.model;

import com.bratabex.digitproducts.http.response.data.ProductListData;

/**
 * 作者信息：头像、简介和作者的作品列表（productList），见 ReadBookAuthorIntroActivity
 */
public class AuthorInfo extends ProductListData {

    //------------- MEMBERS ------------------
    private String icon;// 头像
    private String describe;// 简介
    //------------- INIT ---------------------
    public String getIcon() {
        return icon;
    }

    public String getDescribe() {
        return describe;
    }
}
