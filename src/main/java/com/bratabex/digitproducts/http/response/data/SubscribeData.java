/*
 * Models one subscription column as the server sends it, on top of BaseData: its identity, display
 * text, price and cycle, author, counters and the latest updates as ListBean entries. The class
 * has only getters and no constructor logic, so every field keeps whatever was mapped into it. A
 * key missing from the input leaves its String or List field null and isBuy false. Numeric-looking
 * values such as price and subscription stay text, so callers must parse them themselves before
 * doing any arithmetic.
 */
package com.bratabex.digitproducts.http.response.data;

import java.util.List;

/**
 * 专栏数据
 */
public class SubscribeData extends BaseData {

    //------------- MEMBERS ------------------
    private String id;
    private String type;
    private String title;
    private String subTitle;
    private String img;
    private String price;
    private String cycle;// 订阅周期
    /**
     * Primitive boolean, so an absent value reads as false (not bought), never as unknown.
     */
    private boolean isBuy;
    private String author;
    private String anthoricon;// 作者头像
    private String label;
    private String updatemsg;
    private String subscription;// 订阅人数
    private String describe;
    private String authorDescribe;
    private String notice;
    private String contentTitle;// 最新内容标题
    private String publishdate;
    private String url;
    /**
     * Can be null as well as empty, so check for null before iterating or taking its size.
     */
    private List<ListBean> list;// 最近更新
    //------------- INIT ---------------------
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getCycle() {
        return cycle;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public String getAuthor() {
        return author;
    }

    public String getAnthoricon() {
        return anthoricon;
    }

    public String getLabel() {
        return label;
    }

    public String getUpdatemsg() {
        return updatemsg;
    }

    public String getSubscription() {
        return subscription;
    }

    public String getDescribe() {
        return describe;
    }

    public String getAuthorDescribe() {
        return authorDescribe;
    }

    public String getNotice() {
        return notice;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getUrl() {
        return url;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 专栏最近更新
     */
    public static class ListBean {
        /**
         * ListBean carries only text; publishTime is an unparsed string, so any ordering or date
         * formatting is left to the caller.
         */
        private String title;
        private String subTitle;
        private String publishTime;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
