package com.android.green.model;

/**
 * Entity of COMMENT_OPERATE: the votes one user (name, column BOOK_ID) cast on one comment (path,
 * column UID). pinned means voted up, hidden voted down.
 */
public class Shelf {

    private Long id;
    private String name;
    private String path;
    private boolean pinned;
    private boolean hidden;

    public Shelf() {
    }

    public Shelf(Long id, String name, String path, boolean pinned, boolean hidden) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.pinned = pinned;
        this.hidden = hidden;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getPinned() {
        return pinned;
    }

    public void updatePinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean getHidden() {
        return hidden;
    }

    public void updateHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
