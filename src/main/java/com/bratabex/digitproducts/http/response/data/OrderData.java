/*
 * Holds one order and its goods: the order id, payment state, dates, payment method and the list
 * of products in it.
 */
package com.bratabex.digitproducts.http.response.data;

import java.util.List;

/**
 * 订单数据
 */
public class OrderData extends BaseData {

    //------------- MEMBERS ------------------
    private String orderId;
    /**
     * Kept as a string, so checks must compare with "1" or "0" rather than with numbers.
     */
    private String status;// "1" 已支付 / "0" 未支付
    private String orderDate;
    private String payDate;
    /**
     * An int, unlike the other fields, so an unfilled value reads as 0.
     */
    private int type;// 支付方式
    private List<GoodsListBean> goodsList;
    //------------- INIT ---------------------
    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored list itself, or null when the order carried none.
     */
    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * 订单中的商品
     */
    public static class GoodsListBean {
        /**
         * Each good is a product summary; all its fields, including price and episode count, are
         * text with getters only.
         */
        private String id;
        private String type;
        private String img;
        private String title;
        private String subTitle;
        private String author;
        private String price;
        private String playBlues;// 集数

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getImg() {
            return img;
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

        public String getPrice() {
            return price;
        }

        public String getPlayBlues() {
            return playBlues;
        }
    }
}
