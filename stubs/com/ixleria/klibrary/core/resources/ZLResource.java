package com.ixleria.klibrary.core.resources;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the KooReader e-book engine's text resources (the engine and its resource files
 * can't be had here): a tree of named texts, reached key by key, holding only the texts the app
 * reads. A name with no text gives back its own path.
 */
public class ZLResource {

    private static final Map<String, String> VALUES = new HashMap<>();

    static {
        VALUES.put("selection/quoteFrom", "摘自《%s》");
    }

    private final String myPath;

    private ZLResource(String path) {
        myPath = path;
    }

    public static ZLResource resource(String key) {
        return new ZLResource(key);
    }

    public ZLResource getResource(String key) {
        return new ZLResource(myPath + "/" + key);
    }

    public String getValue() {
        String value = VALUES.get(myPath);
        return value != null ? value : myPath;
    }
}
