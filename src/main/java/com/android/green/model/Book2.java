/*
 * Holds one BOOK_CATALOG row and, once a DaoSession is attached, loads the notes and bookmarks
 * that point at its id. findNotes and findBookmarks each query their DAO on first use and cache
 * the full result, for every user, in a field. On each call they filter that cache by uid into a
 * fresh list. resetNotes and resetBookmarks drop the caches so the next call queries again.
 * attachDao has to run before either find method, or session() throws.
 */
package com.android.green.model;

import com.android.green.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity of BOOK_CATALOG: one chapter of a book. isLoad tells whether the chapter is read or loaded.
 */
public class Book2 implements BookCatalog {

    /**
     * The row id that notes and bookmarks match in their BOOK_CATALOG_ID; the two-argument
     * constructor leaves it null.
     */
    private Long id;
    private String bookId;
    private String chapterId;
    private String chapterTitle;
    /**
     * Kept as a String, unlike the boolean isBuy and isLoad.
     */
    private String isFree;
    private boolean isBuy;
    private boolean isLoad;
    private int paragraphIndex;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Caches of every user's rows for this chapter; null means not loaded yet. Both are set and
     * cleared under this object's monitor.
     */
    private List<Note> notes;
    private List<Bookmark2> bookmarks;

    /**
     * Leaves id null and the other fields at their defaults: false, 0 or null.
     */
    public Book2(String bookId, String chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    public Book2(Long id, String bookId, String chapterId, String chapterTitle, String isFree, boolean isBuy,
                 boolean isLoad, int paragraphIndex) {
        this.id = id;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.isFree = isFree;
        this.isBuy = isBuy;
        this.isLoad = isLoad;
        this.paragraphIndex = paragraphIndex;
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

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public boolean getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    /**
     * Has the same effect as setIsBuy.
     */
    public void updateIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public boolean getIsLoad() {
        return isLoad;
    }

    public void setIsLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    public void updateIsLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * The notes of this chapter written by uid. The chapter's notes are loaded once and kept until
     * resetNotes.
     */
    public List<Note> findNotes(String uid) {
        List<Note> cached;
        synchronized (this) {
            if (notes == null) {
                // Loads every user's notes for this row once; later calls reuse the list until
                // resetNotes.
                notes = session().getBookNoteDao().queryByBookCatalogId(id);
            }
            // Copying the reference under the lock lets the loop below run on a list that a
            // concurrent resetNotes cannot set to null.
            cached = notes;
        }
        List<Note> result = new ArrayList<>();
        for (Note note : cached) {
            // A null uid matches nothing and yields an empty list. For example, cached notes with
            // uids a, b and a, searched with "a", give the two notes of a.
            if (uid != null && uid.equals(note.getUid())) {
                result.add(note);
            }
        }
        return result;
    }

    public synchronized void resetNotes() {
        notes = null;
    }

    /**
     * The bookmarks of this chapter set by uid, cached like the notes.
     */
    public List<Bookmark2> findBookmarks(String uid) {
        synchronized (this) {
            if (bookmarks == null) {
                // id is unboxed to the long parameter, so a chapter with a null id throws
                // NullPointerException here.
                bookmarks = session().getBookmarkDao().queryByBookCatalogId(id);
            }
        }
        List<Bookmark2> result = new ArrayList<>();
        for (Bookmark2 bookmark : bookmarks) {
            if (uid != null && uid.equals(bookmark.getUid())) {
                result.add(bookmark);
            }
        }
        return result;
    }

    public synchronized void resetBookmarks() {
        bookmarks = null;
    }

    /**
     * Throws DaoException when attachDao was never called.
     */
    private DaoSession session() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession;
    }
}
