/*
 * Carries the result of a version check: whether an update exists and, if so, the address to fetch
 * it from.
 */
package com.bratabex.digitproducts.http.response.data;

/**
 * 版本检查数据
 */
public class VersionData extends BaseData {

    //------------- MEMBERS ------------------
    private boolean update;// 是否有新版本
    /**
     * Only meaningful when update is true; otherwise it may be null.
     */
    private String url;// 新版本下载地址
    //------------- INIT ---------------------
    public boolean isUpdate() {
        return update;
    }

    public String getUrl() {
        return url;
    }
}
