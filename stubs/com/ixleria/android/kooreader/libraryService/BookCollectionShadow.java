package com.ixleria.android.kooreader.libraryService;

import android.app.Activity;

import com.ixleria.kooreader.book.Book;

/**
 * Stand-in for the KooReader e-book engine's book library service (the engine can't be had here).
 * The stand-in library lives in the app itself, so there is no service to bind: the action runs at
 * once, and a book is the file it is asked for.
 */
public class BookCollectionShadow {

    public void bindToService(Activity activity, Runnable onBindAction) {
        onBindAction.run();
    }

    public Book getBookByFile(String path) {
        return new Book(path);
    }

    public void unbind() {
    }
}
