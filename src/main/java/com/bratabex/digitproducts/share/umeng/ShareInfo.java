/*
 * Serializable holder for what gets shared: title, body, alternate body, click URL and image URL.
 * The five-argument constructor and setIconUrl both replace a null or empty icon URL with the
 * reserved field. toUMWeb builds the SDK web object from the click URL, title and body. Its
 * thumbnail comes from toUMImage, which treats an all-digit icon value as a drawable resource id
 * and anything else as an image URL.
 */
package com.bratabex.digitproducts.share.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;

/**
 * 用于分享的信息实体类
 */

public class ShareInfo implements Serializable {

    //------------- MEMBERS ------------------
    private String title; // 分享标题
    private String body; // 内容
    private String otherBody; // 其他的内容，每个分享平台可能有微小差异，但主题都是一个意思
    private String clickUrl;
    private String iconUrl;// 图片url
    private final String reserved = "";

    public ShareInfo() {
    }

    /**
     * The first argument fills body and the second fills otherBody, with title only third, so
     * callers must keep this order.
     */
    public ShareInfo(String content, String otherContent, String title, String clickUrl, String iconUrl) {
        this.body = content;
        this.otherBody = otherContent;
        this.title = title;
        this.clickUrl = clickUrl;
        this.iconUrl = iconUrl;
        if(iconUrl == null || "".equals(iconUrl)) {
            this.iconUrl = reserved;
        }
    }
    //------------- INIT ---------------------

    public String getOtherBody() {
        return otherBody;
    }

    public void setOtherBody(String otherBody) {
        this.otherBody = otherBody;
    }


    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        if(iconUrl == null || "".equals(iconUrl)) {
            this.iconUrl = reserved;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    //------------- METHODS ------------------
    @Override
    public String toString() {
        return "ShareInfo [iconUrl=" + iconUrl + ", title=" + title + ", body=" + body + ", otherbody=" + otherBody + ", clickUrl=" + clickUrl + "]";
    }

    /**
     * 将实体类转换成UMImage，纯数字的iconUrl视为资源id
     */
    UMImage toUMImage(Context context){
        boolean isDrawableId = isNumeric(iconUrl);
        // For example, an iconUrl of "12345" matches the digit pattern and is parsed as a resource
        // id, while a value starting with "http" goes to UMImage as a URL.
        UMImage image = isDrawableId ? new UMImage(context, Integer.parseInt(iconUrl)) : new UMImage(context,iconUrl);//网络图片
        return image;
    }

    /***
     * 将实体类转换成UMWeb
     */
    UMWeb toUMWeb(Context context) {
        UMWeb web = new UMWeb(clickUrl);
        web.setThumb(toUMImage(context));  //缩略图
        web.setTitle(title);//标题
        web.setDescription(body);//描述
        return web;
    }

    private boolean isNumeric(String str) {
        // The empty check is needed because \d* also matches an empty string. Without it, an empty
        // icon value would reach Integer.parseInt.
        return !TextUtils.isEmpty(str) && str.matches("\\d*");
    }
}
