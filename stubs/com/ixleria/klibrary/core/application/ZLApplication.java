package com.ixleria.klibrary.core.application;

/**
 * Stand-in for the KooReader e-book engine's application core (the engine can't be had here): it
 * keeps the reader application that was made last, which the engine's screens reach through
 * Instance().
 */
public abstract class ZLApplication {

    private static ZLApplication ourInstance;

    protected ZLApplication() {
        ourInstance = this;
    }

    public static ZLApplication Instance() {
        return ourInstance;
    }
}
