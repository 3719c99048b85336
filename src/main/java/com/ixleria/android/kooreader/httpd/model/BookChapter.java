/*
 * One chapter of an e-book: id, title, free flag, whether it was bought and its resource address.
 * Only getters exist, so nothing in this class sets the fields.
 */
package com.ixleria.android.kooreader.httpd.model;

/**
 * 电子书章节
 */
public class BookChapter {
    private String chaptersId;
    private String title;
    private String isFree;// "1" 免费 / "0" 收费
    private boolean isBuy;
    private String resUrl;// 章节压缩包地址，为空表示不可阅读

    public String getChaptersId() {
        return chaptersId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A String flag rather than a boolean, so compare with "1" and "0".
     */
    public String getIsFree() {
        return isFree;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public String getResUrl() {
        return resUrl;
    }
}
