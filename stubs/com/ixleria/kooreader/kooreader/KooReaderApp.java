package com.ixleria.kooreader.kooreader;

import com.ixleria.klibrary.core.application.ZLApplication;
import com.ixleria.kooreader.bookmodel.BookModel;

/**
 * Stand-in for the KooReader e-book engine's reader application (the engine can't be had here):
 * the open book's model and the reading position, shared by the reading screen (KooReader) and
 * its catalog screen (TOCExtActivity). One is made for each book the reading screen opens.
 */
public class KooReaderApp extends ZLApplication {

    public BookModel Model;
    public final KooView BookTextView = new KooView();

    /**
     * The stand-in engine keeps no reading history to go back to, so the position before a jump is
     * not kept.
     */
    public void addInvisibleBookmark() {
    }

    /**
     * The reading screen shows BookTextView's position each time it comes to the front, so there
     * is nothing more to do here.
     */
    public void showBookTextView() {
    }
}
