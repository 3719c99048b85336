/*
 * Gathers, as read-only text, the product and chapter details for one download: the product id and
 * type, title texts, author, price, the download url, chapter id, type and title, and the media
 * icon, times, size, playBlues and dates. No field has a setter, so an instance describes exactly
 * what was mapped into it.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 下载信息（交给下载管理器）
 */
public class DownloadInfo {

    //------------- MEMBERS ------------------
    private String productId;
    private String type;// 产品类型
    private String img;
    private String title;
    private String subTitle;
    private String desc;
    /**
     * Check for null or empty text before queuing a download.
     */
    private String url;// 下载地址
    private String author;
    private String price;
    private String chapterId;
    private String chapterType;
    private String chapterTitle;
    private String icon;
    private String times;
    /**
     * Text as sent; convert before using it as a byte count or progress total.
     */
    private String size;
    /**
     * Kept as an opaque string; nothing here interprets it.
     */
    private String playBlues;
    private String dates;
    //------------- INIT ---------------------
    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthor() {
        return author;
    }

    public String getPrice() {
        return price;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterType() {
        return chapterType;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getTimes() {
        return times;
    }

    public String getSize() {
        return size;
    }

    public String getPlayBlues() {
        return playBlues;
    }

    public String getDates() {
        return dates;
    }
}
