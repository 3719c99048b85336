package com.ixleria.kooreader.book;

/**
 * Stand-in for the KooReader e-book engine's library entry (the engine can't be had here): the
 * book file the reading screen opens.
 */
public class Book {

    private final String myPath;

    public Book(String path) {
        myPath = path;
    }

    public String getPath() {
        return myPath;
    }
}
