/*
 * Describes an online e-book to open, as public fields on a Serializable object so that it can
 * travel in an Intent extra. The constructors set only the ids, author and title; the other fields
 * start null or false.
 */
package com.ixleria.kooreader.book;

import java.io.Serializable;

/**
 * 要打开的网络电子书（随 Intent 交给阅读器）
 */
public class NetBook implements Serializable {
    public String bookId;
    public String chapterId;// 要打开的章节，为空时为第一章
    public String author;
    public String bookTitle;
    public String img;
    /**
     * A Long, so null means the book was not opened from a note.
     */
    public Long bookNoteId;// 从笔记打开时的笔记ID
    public boolean hasBuy;
    public boolean hasDownload;
    public boolean isChapterSel;

    public NetBook(String bookId) {
        this.bookId = bookId;
    }

    public NetBook(String bookId, String chapterId, String author, String bookTitle) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.author = author;
        this.bookTitle = bookTitle;
    }
}
