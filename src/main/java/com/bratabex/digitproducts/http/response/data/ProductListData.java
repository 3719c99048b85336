/*
 * Wraps a list of product items shared by several screens; each item is a read-only summary whose
 * prices, counts and times stay text.
 */
package com.bratabex.digitproducts.http.response.data;

import java.util.List;

/**
 * 产品列表数据
 */
public class ProductListData extends BaseData {

    //------------- MEMBERS ------------------
    private List<ProductItem> productList;
    //------------- INIT ---------------------
    public List<ProductItem> getProductList() {
        // Returns the stored list itself, or null if it is absent.
        return productList;
    }

    /**
     * 产品列表项（产品列表、收藏、点赞、历史记录共用）
     */
    public static class ProductItem {
        private String id;
        private String type;// 产品类型
        /**
         * A primitive, so a missing value reads as false and the product shows as not bought; its
         * getter is isBuy().
         */
        private boolean isBuy;
        private String title;
        private String subTitle;
        private String author;
        private String img;
        private String price;
        /**
         * Both prices stay strings, so comparing them needs parsing by the caller.
         */
        private String salePrice;// 原价
        private String playBlues;// 集数
        /**
         * times, score and label are also text and may be null when a list does not send them.
         */
        private String times;
        private String score;
        private String label;
        private String viewTime;// 浏览时间

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public boolean isBuy() {
            return isBuy;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getAuthor() {
            return author;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getPlayBlues() {
            return playBlues;
        }

        public String getTimes() {
            return times;
        }

        public String getScore() {
            return score;
        }

        public String getLabel() {
            return label;
        }

        public String getViewTime() {
            return viewTime;
        }
    }
}
