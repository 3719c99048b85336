/*
 * Holds the title, description, share page path and icon path of a book share as private fields,
 * with no constructor or accessor beyond the default.
 */
package com.ixleria.android.kooreader.httpd.model;

/**
 * 电子书分享数据
 */
public class BookShareData {

    //------------- MEMBERS ------------------
    private String title;
    private String describe;
    private String shareHtmlPath;
    private String iconPath;
    //------------- INIT ---------------------
}
