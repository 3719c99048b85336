/*
 * Carries the home page payload: a search keyword plus one field per home section, each set and
 * read through plain accessors. It extends BaseData and has no logic of its own, so a section that
 * is never set stays null when read. Most sections are lists of their own model types. The ranking
 * and guess sections share the IndexRanking element type, and the special section is a single
 * IndexSpecial rather than a list.
 */
package com.bratabex.digitproducts.http.response.data;

import com.bratabex.digitproducts.http.response.model.IndexArticle;
import com.bratabex.digitproducts.http.response.model.IndexFreeData;
import com.bratabex.digitproducts.http.response.model.IndexHot;
import com.bratabex.digitproducts.http.response.model.IndexOffer;
import com.bratabex.digitproducts.http.response.model.IndexRanking;
import com.bratabex.digitproducts.http.response.model.IndexSpecial;
import com.bratabex.digitproducts.http.response.model.IndexTheme;

import java.util.List;

/**
 * 首页数据
 */
public class IndexData extends BaseData{

    //------------- MEMBERS ------------------
    private String searchKey;//首页搜索关键字
    private List<IndexArticle> articleList;//首页精选文章列表
    private List<IndexFreeData> freeList;//首页的免费精品产品
    /**
     * Despite the list-like name, this field holds one IndexSpecial object, not a List.
     */
    private IndexSpecial speciaList;//首页的特刊推荐
    private List<IndexTheme> themeList;//首页专题
    private List<IndexHot> hotList;//首页热门内容
    private List<IndexOffer> offerList;//首页限时优惠的产品
    private List<IndexRanking> rankingList;//首页排行榜数据
    /**
     * Shares the IndexRanking element type with rankingList, so both sections carry items of the
     * same shape.
     */
    private List<IndexRanking> guessList;//猜你喜欢数据





    //------------- INIT ---------------------
    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Getters return the stored reference as is, so a caller that changes a returned list changes
     * this object's state too.
     */
    public List<IndexArticle> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<IndexArticle> articleList) {
        this.articleList = articleList;
    }

    public List<IndexFreeData> getFreeList() {
        return freeList;
    }

    public void setFreeList(List<IndexFreeData> freeList) {
        this.freeList = freeList;
    }

    /**
     * The accessor keeps the field's spelling, speciaList, for a single IndexSpecial value.
     */
    public IndexSpecial getSpeciaList() {
        return speciaList;
    }

    public void setSpeciaList(IndexSpecial speciaList) {
        this.speciaList = speciaList;
    }

    public List<IndexTheme> getThemeList() {
        return themeList;
    }

    public void setThemeList(List<IndexTheme> themeList) {
        this.themeList = themeList;
    }

    public List<IndexHot> getHotList() {
        return hotList;
    }

    public void setHotList(List<IndexHot> hotList) {
        this.hotList = hotList;
    }

    public List<IndexOffer> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<IndexOffer> offerList) {
        this.offerList = offerList;
    }

    public List<IndexRanking> getRankingList() {
        return rankingList;
    }

    public void setRankingList(List<IndexRanking> rankingList) {
        this.rankingList = rankingList;
    }

    public List<IndexRanking> getGuessList() {
        return guessList;
    }

    public void setGuessList(List<IndexRanking> guessList) {
        this.guessList = guessList;
    }


    //------------- METHODS ------------------

}
