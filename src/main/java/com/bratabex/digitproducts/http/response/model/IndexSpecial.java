/*
 * Holds the home-page column block: amount as text and one page of columns in list. amount comes
 * from the server, so it can exceed the size of list and should not be used as an index bound.
 * Each IndexSpecialItem carries its own isBuy flag, which defaults to false when absent.
 */
package com.bratabex.digitproducts.http.response.model;

import java.util.List;

/**
 * 首页专栏订阅
 */
public class IndexSpecial {

    //------------- MEMBERS ------------------
    private String amount;// 专栏总数
    /**
     * May be null or shorter than amount; check before indexing.
     */
    private List<IndexSpecialItem> list;
    //------------- INIT ---------------------
    public String getAmount() {
        return amount;
    }

    public List<IndexSpecialItem> getList() {
        return list;
    }

    /**
     * 专栏
     */
    public static class IndexSpecialItem {
        /**
         * isBuy is a primitive boolean, so a missing key reads as not bought.
         */
        private String id;
        private boolean isBuy;
        private String title;
        /**
         * Text, not a number; parse it before any arithmetic.
         */
        private String subScription;// 订阅数
        private String author;
        private String label;
        private String subTitle;
        private String updateMsg;
        private String img;

        public String getId() {
            return id;
        }

        public boolean isBuy() {
            return isBuy;
        }

        public String getTitle() {
            return title;
        }

        public String getSubScription() {
            return subScription;
        }

        public String getAuthor() {
            return author;
        }

        public String getLabel() {
            return label;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getUpdateMsg() {
            return updateMsg;
        }

        public String getImg() {
            return img;
        }
    }
}
