package com.android.green.model;

import com.android.green.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity of NOTE_CATALOG: the notes of one user on one book. Its notes are the BOOK_NOTE rows whose
 * NOTE_CATALOG_ID is this row's id.
 */
public class NoteCatalog {

    private Long id;
    private String bookId;
    private String uid;
    private String title;
    private String img;
    private String author;
    private boolean isBuy;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<Note> notes;

    public NoteCatalog(Long id, String bookId, String uid, String title, String img, String author,
                       boolean isBuy) {
        this.id = id;
        this.bookId = bookId;
        this.uid = uid;
        this.title = title;
        this.img = img;
        this.author = author;
        this.isBuy = isBuy;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * To-many relationship, resolved on first access and kept until resetNotes.
     */
    public List<Note> getNotes() {
        if (notes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Note> notesNew = daoSession.getBookNoteDao().queryByNoteCatalogId(id);
            synchronized (this) {
                if (notes == null) {
                    notes = notesNew;
                }
            }
        }
        return notes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetNotes() {
        notes = null;
    }
}
