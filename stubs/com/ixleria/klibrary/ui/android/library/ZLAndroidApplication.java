package com.ixleria.klibrary.ui.android.library;

import android.app.Application;

/**
 * Stand-in for the KooReader e-book engine's start-up on the host (the engine can't be had here).
 * The stand-in engine needs nothing set up in advance: its reading screen opens the book file it
 * is given.
 */
public class ZLAndroidApplication {

    private static final ZLAndroidApplication INSTANCE = new ZLAndroidApplication();

    public static ZLAndroidApplication getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }
}
