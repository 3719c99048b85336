package com.android.green.model;

/**
 * A row of the book catalog as the notes screen reads it. Book2 is the stored entity.
 */
public interface BookCatalog {

    /**
     * The chapter id of the entry.
     */
    String getChapterId();
}
