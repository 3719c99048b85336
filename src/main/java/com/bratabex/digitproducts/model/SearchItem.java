/*
 * An immutable row of search results: four values fixed by the constructor and read back through
 * getters.
 */
package com.bratabex.digitproducts.model;

import android.view.View;

/**
 * 搜索结果的一项
 */
public class SearchItem {

    //------------- MEMBERS ------------------
    private String title;
    private String summary;// 分组标题
    private boolean selected;// 是否显示"更多"
    private View.OnClickListener onClickListener;
    //------------- INIT ---------------------
    public SearchItem(String title, String summary, boolean selected, View.OnClickListener onClickListener) {
        this.title = title;
        this.summary = summary;
        this.selected = selected;
        this.onClickListener = onClickListener;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isSelected() {
        return selected;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
