/*
 * Holds the history and hot search terms as two string lists; either may be null when its key is
 * absent.
 */
package com.bratabex.digitproducts.http.response.model;

import java.util.List;

/**
 * 搜索记录：本人的历史搜索词和热门搜索词
 */
public class SearchRecord {

    //------------- MEMBERS ------------------
    private List<String> historyList;// 历史搜索
    private List<String> hotList;// 热门搜索
    //------------- INIT ---------------------
    public List<String> getHistoryList() {
        return historyList;
    }

    public List<String> getHotList() {
        return hotList;
    }
}
