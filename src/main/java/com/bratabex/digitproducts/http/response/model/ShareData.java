/*
 * Holds what a share needs (title, describe, link and icon) and turns it into a ShareInfo for the
 * share module.
 */
package com.bratabex.digitproducts.http.response.model;

import com.bratabex.digitproducts.share.umeng.ShareInfo;

/**
 * 分享数据
 */
public class ShareData {

    //------------- MEMBERS ------------------
    private String title;
    private String describe;
    private String shareHtmlPath;// 分享链接
    /**
     * Whoever shows it must tell a numeric resource id apart from an image address before loading
     * it.
     */
    private String iconPath;// 图片地址，纯数字为资源id
    //------------- INIT ---------------------
    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getShareHtmlPath() {
        return shareHtmlPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    /**
     * Passes describe as the first two arguments, then title, shareHtmlPath and iconPath; the
     * order must match ShareInfo's constructor, or text lands in the wrong slots.
     */
    public ShareInfo convertToNoteShareInfo() {
        return new ShareInfo(describe, describe, title, shareHtmlPath, iconPath);
    }
}
