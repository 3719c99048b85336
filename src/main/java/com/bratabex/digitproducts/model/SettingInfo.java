/*
 * A mutable bean for one settings list row; each field is read and written through a plain getter
 * and setter with no checks.
 */
package com.bratabex.digitproducts.model;

/**
 * 设置、我的页面的列表项
 */
public class SettingInfo {

    //------------- MEMBERS ------------------
    private String key;// 标题
    /**
     * Until set, the strings are null, level is 0 and visible is false.
     */
    private String title;
    private String subtitle;
    private int level;// 图标资源ID
    private boolean visible;
    //------------- INIT ---------------------
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Stores any int, negative included; nothing here checks it against resources.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
