package com.android.green.model;

import com.android.green.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity of BOOK_CATALOG: one chapter of a book. The accessors keep the entity's own names; the
 * columns are name = BOOK_ID, author = CHAPTER_ID, coverUrl = CHAPTER_TITLE, filePath = IS_FREE,
 * archived = IS_BUY, favorite = IS_LOAD (the chapter is read or loaded), pages = PARAGRAPH_INDEX.
 */
public class Book2 implements BookCatalog {

    private Long id;
    private String name;
    private String author;
    private String coverUrl;
    private String filePath;
    private boolean archived;
    private boolean favorite;
    private int pages;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<Note> notes;
    private List<Bookmark2> bookmarks;

    public Book2(String bookId, String chapterId) {
        this.name = bookId;
        this.author = chapterId;
    }

    public Book2(Long id, String name, String author, String coverUrl, String filePath, boolean archived,
                 boolean favorite, int pages) {
        this.id = id;
        this.name = name;
        this.author = author;
        this.coverUrl = coverUrl;
        this.filePath = filePath;
        this.archived = archived;
        this.favorite = favorite;
        this.pages = pages;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void updateArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void updateFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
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
                notes = session().getBookNoteDao().queryByBookCatalogId(id);
            }
            cached = notes;
        }
        List<Note> result = new ArrayList<>();
        for (Note note : cached) {
            if (uid != null && uid.equals(note.getQuote())) {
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

    private DaoSession session() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession;
    }
}
