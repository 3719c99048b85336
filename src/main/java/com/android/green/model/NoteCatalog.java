package com.android.green.model;

import com.android.green.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity of NOTE_CATALOG: the notes of one user on one book. The accessors keep the entity's own
 * names; the columns are title = BOOK_ID, path = UID, summary = TITLE, sortKey = IMG,
 * owner = AUTHOR, archived = IS_BUY. Its notes are the BOOK_NOTE rows whose NOTE_CATALOG_ID is
 * this row's id.
 */
public class NoteCatalog {

    private Long id;
    private String title;
    private String path;
    private String summary;
    private String sortKey;
    private String owner;
    private boolean archived;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<Note> notes;

    public NoteCatalog(Long id, String title, String path, String summary, String sortKey, String owner,
                       boolean archived) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.summary = summary;
        this.sortKey = sortKey;
        this.owner = owner;
        this.archived = archived;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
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
