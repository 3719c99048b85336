/*
 * A mutable row of a simple list: a name, a second string held in url, and a flag, all set through
 * setters and all starting null or false.
 */
package com.bratabex.digitproducts.model;

/**
 * 列表中的一行：名称与值
 */
public class ChapterInfo {

    //------------- MEMBERS ------------------
    private String name;
    /**
     * A plain String with no parsing or validation; it can hold any text.
     */
    private String url;// 显示的值
    /**
     * Starts false, so a row shows no divider unless setFlag(true) is called.
     */
    private boolean flag;// 是否显示分隔线
    //------------- INIT ---------------------
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
