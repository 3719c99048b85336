/*
 * Holds one BOOKMARK row as a plain bean whose fields BookmarkDao copies to and from columns in
 * constructor order; the getters and setters add no logic.
 */
package com.android.green.model;

/**
 * Entity of BOOKMARK: a place in a chapter (Book2 row bookCatalogId) that user uid marked, with
 * the position the reader jumps to (start, color, style) and the marked text (note).
 */
public class Bookmark2 {

    private Long id;
    private String bookId;
    /**
     * Primitive, so unlike id it cannot be null; Book2.findBookmarks finds a bookmark only when
     * this equals that chapter's id.
     */
    private long bookCatalogId;
    private String uid;
    private int start;
    private int color;
    private int style;
    private String note;

    /**
     * Argument order matches the column order read in BookmarkDao.readEntity, from _id through
     * NOTE.
     */
    public Bookmark2(Long id, String bookId, long bookCatalogId, String uid, int start, int color, int style,
                     String note) {
        this.id = id;
        this.bookId = bookId;
        this.bookCatalogId = bookCatalogId;
        this.uid = uid;
        this.start = start;
        this.color = color;
        this.style = style;
        this.note = note;
    }

    public Long getId() {
        return id;
    }

    /**
     * BookmarkDao sets this to the new row id after an insert.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public long getBookCatalogId() {
        return bookCatalogId;
    }

    public void setBookCatalogId(long bookCatalogId) {
        this.bookCatalogId = bookCatalogId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
