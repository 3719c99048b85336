/*
 * Holds the history-record page payload as one list of product items of the
 * ProductListData.ProductItem type. The getter and setter pass that list reference through without
 * copying it.
 */
package com.bratabex.digitproducts.http.response.data;

import java.util.List;

/**
 * 历史记录页面相关数据
 */
public class HistoryRecordData {

    //------------- MEMBERS ------------------
    private List<ProductListData.ProductItem> historyList;//历史记录数据

    //------------- INIT ---------------------
    public List<ProductListData.ProductItem> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<ProductListData.ProductItem> historyList) {
        this.historyList = historyList;
    }
    //------------- METHODS ------------------
}
