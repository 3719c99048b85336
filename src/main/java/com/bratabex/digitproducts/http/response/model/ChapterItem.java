/*
 * Describes one chapter: identity, media and manuscript addresses, size, timing, like state, plus
 * four client-side UI flags. Server fields are read-only through getters. Only check, download,
 * open and play have setters, so they are the only state the app changes after mapping, and they
 * start false on every new instance.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 章节数据
 */
public class ChapterItem {

    //------------- MEMBERS ------------------
    private String chaptersId;
    private String title;
    /**
     * Test for null and for empty text before starting playback.
     */
    private String resUrl;// 媒体地址，为空表示不可播放
    private boolean isBuy;// 是否可播放
    /**
     * Kept as text, so compare it with the string "1" and not as a boolean; a null value matches
     * neither "1" nor "0".
     */
    private String isFree;// "1" 免费 / "0" 收费
    /**
     * Stored as text; parse it before any arithmetic such as summing the sizes of several
     * chapters.
     */
    private String size;// 大小(MB)
    private String duration;
    private String totalTime;
    private String manuscript;// 文稿地址
    private String amount;// 点赞数
    private String isDZ;// "1" 已点赞
    /**
     * Not part of the server data; every new instance starts with all four flags false.
     */
    private boolean check;// 以下仅客户端
    private boolean download;
    private boolean open;
    private boolean play;
    //------------- INIT ---------------------
    public String getChaptersId() {
        return chaptersId;
    }

    public String getTitle() {
        return title;
    }

    public String getResUrl() {
        return resUrl;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getManuscript() {
        return manuscript;
    }

    public String getAmount() {
        return amount;
    }

    public String getIsDZ() {
        return isDZ;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
