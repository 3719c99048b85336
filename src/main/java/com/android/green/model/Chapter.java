package com.android.green.model;

/**
 * Entity of DOWN_CATALOG: one downloaded product. bookId holds its id (BOOK_ID), type its product
 * type (TYPE: 1 book, 2 and 8 audio, 3 video), status 1 once the download is complete (STATUS).
 */
public class Chapter {

    private Long id;
    private String bookId;
    private String type;
    private int status;

    public Chapter(Long id, String bookId, String type, int status) {
        this.id = id;
        this.bookId = bookId;
        this.type = type;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
