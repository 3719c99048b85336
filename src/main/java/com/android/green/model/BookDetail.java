/*
 * Carries the data of one download task as a plain bean. The constructor sets all 22 fields at
 * once, and each field has a getter and setter that return or store it unchanged, with no
 * validation. No method reads more than one field, so any agreement between values is kept by
 * callers.
 */
package com.android.green.model;

/**
 * Entity of DOWN_TASK_MODEL: one download task.
 */
public class BookDetail {

    /**
     * id is the only numeric field that can be null; downId and status are primitive ints and
     * isPlay a primitive boolean.
     */
    private Long id;
    private String productId;
    private String type;
    private String img;
    private String title;
    private String subTitle;
    private String desc;
    private int downId;
    private String url;
    private String path;
    private int status;
    private String author;
    /**
     * price, times, size and dates are Strings, so sorting or arithmetic on them needs parsing
     * first; this class does no conversion.
     */
    private String price;
    private String chapterId;
    private String chapterType;
    private String chapterTitle;
    private String icon;
    private String times;
    private String size;
    private String playBlues;
    private String dates;
    private boolean isPlay;

    /**
     * Most parameters are Strings, so swapping two of them still compiles; callers must keep this
     * exact order, which is also the field order.
     */
    public BookDetail(Long id, String productId, String type, String img, String title, String subTitle,
                      String desc, int downId, String url, String path, int status, String author,
                      String price, String chapterId, String chapterType, String chapterTitle, String icon,
                      String times, String size, String playBlues, String dates, boolean isPlay) {
        this.id = id;
        this.productId = productId;
        this.type = type;
        this.img = img;
        this.title = title;
        this.subTitle = subTitle;
        this.desc = desc;
        this.downId = downId;
        this.url = url;
        this.path = path;
        this.status = status;
        this.author = author;
        this.price = price;
        this.chapterId = chapterId;
        this.chapterType = chapterType;
        this.chapterTitle = chapterTitle;
        this.icon = icon;
        this.times = times;
        this.size = size;
        this.playBlues = playBlues;
        this.dates = dates;
        this.isPlay = isPlay;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * String setters such as this one accept null without any check.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDownId() {
        return downId;
    }

    public void setDownId(int downId) {
        this.downId = downId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterType() {
        return chapterType;
    }

    public void setChapterType(String chapterType) {
        this.chapterType = chapterType;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPlayBlues() {
        return playBlues;
    }

    public void setPlayBlues(String playBlues) {
        this.playBlues = playBlues;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    /**
     * Named getIsPlay rather than isPlay; it returns the flag unchanged.
     */
    public boolean getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }
}
