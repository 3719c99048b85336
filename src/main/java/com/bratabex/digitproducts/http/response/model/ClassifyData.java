/*
 * One category entry with its id, display name and image address, all kept as text.
 */
package com.bratabex.digitproducts.http.response.model;

/**
 * 分类数据
 */
public class ClassifyData {

    //------------- MEMBERS ------------------
    private String classId;
    private String className;
    private String img;
    //------------- INIT ---------------------
    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getImg() {
        return img;
    }
}
