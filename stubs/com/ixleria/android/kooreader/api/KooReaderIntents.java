package com.ixleria.android.kooreader.api;

import android.content.Intent;

import com.ixleria.kooreader.book.NetBook;

/**
 * Stand-in for the KooReader e-book engine's intent helpers (the engine can't be had here): they
 * carry the book's NetBook from screen to screen.
 */
public class KooReaderIntents {

    private static final String NET_BOOK = "kooreader.net_book";

    public static void putNetBookExtra(Intent intent, NetBook book) {
        intent.putExtra(NET_BOOK, book);
    }

    public static NetBook getNetBookExtra(Intent intent) {
        return (NetBook) intent.getSerializableExtra(NET_BOOK);
    }
}
