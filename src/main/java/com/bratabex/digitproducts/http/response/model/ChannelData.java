/*
 * Holds the two channel lists of one response, the followed ones and the rest, each entry having
 * only an id and a title.
 */
package com.bratabex.digitproducts.http.response.model;

import java.util.List;

/**
 * 专栏频道数据
 */
public class ChannelData {

    //------------- MEMBERS ------------------
    private List<ConcernListBean> concernList;// 已关注频道
    /**
     * Either list may be null when the key is absent, so check both before use.
     */
    private List<ConcernListBean> unConcernList;// 未关注频道
    //------------- INIT ---------------------
    public List<ConcernListBean> getConcernList() {
        return concernList;
    }

    public List<ConcernListBean> getUnConcernList() {
        return unConcernList;
    }

    /**
     * 频道
     */
    public static class ConcernListBean {
        /**
         * id is what identifies a channel; title is display text only and may repeat.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
