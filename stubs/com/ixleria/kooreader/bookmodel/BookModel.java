package com.ixleria.kooreader.bookmodel;

/**
 * Stand-in for the KooReader e-book engine's model of the open book (the engine can't be had
 * here): its table of contents.
 */
public class BookModel {

    public final TOCTree TOCTree;

    public BookModel(TOCTree tocTree) {
        TOCTree = tocTree;
    }
}
