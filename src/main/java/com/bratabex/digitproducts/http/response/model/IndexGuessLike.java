/*
 * Model that wraps a list of IndexRanking entries as goodsList, reusing the ranking item type.
 * Unlike the data classes, it does not extend BaseData.
 */
package com.bratabex.digitproducts.http.response.model;

import java.util.List;

/**
 * 猜你喜欢数据
 */
public class IndexGuessLike {

    //------------- MEMBERS ------------------
    private List<IndexRanking> goodsList;
    //------------- INIT ---------------------
    public List<IndexRanking> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<IndexRanking> goodsList) {
        this.goodsList = goodsList;
    }

    //------------- METHODS ------------------
}
