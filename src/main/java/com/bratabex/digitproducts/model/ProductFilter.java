/*
 * Holds three candidate lists and three selected values as a plain mutable bean with no checks, so
 * callers keep the lists and values consistent.
 */
package com.bratabex.digitproducts.model;

import java.util.List;

/**
 * 选择器的数据：三列候选项与各自的当前值
 */
public class ProductFilter {

    //------------- MEMBERS ------------------
    private List<String> tags;// 第一列（年）
    private List<String> authors;// 第二列（月）
    private List<String> categories;// 第三列（日）
    /**
     * The three selected values start as empty strings, so their getters return non-null until a
     * setter is given null; the three lists stay null until set.
     */
    private String keyword = "";// 第一列的当前值（没有生日时为空，选择器停在默认项）
    private String sortOrder = "";// 第二列的当前值
    private String range = "";// 第三列的当前值
    //------------- INIT ---------------------
    public List<String> getTags() {
        // Returns the stored list itself, so edits made through it change this filter too.
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public void setAuthors(List<String> authors) {
        this.authors = authors;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
