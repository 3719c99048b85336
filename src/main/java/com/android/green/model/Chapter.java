package com.android.green.model;

/**
 * Entity of DOWN_CATALOG: one downloaded product. title holds its id (BOOK_ID), url its product
 * type (TYPE: 1 book, 2 and 8 audio, 3 video), index 1 once the download is complete (STATUS).
 */
public class Chapter {

    private Long id;
    private String title;
    private String url;
    private int index;

    public Chapter(Long id, String title, String url, int index) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.index = index;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
