/*
 * Groups news items under one day string, each NewsItem holding its own url, title, className,
 * time and day. NewsItem.day is the only field with a setter, so the group's day can be copied
 * onto each item when items are shown without their group.
 */
package com.bratabex.digitproducts.http.response.model;

import java.util.List;

/**
 * 资讯数据（按日分组）
 */
public class NewsData {

    //------------- MEMBERS ------------------
    private String day;
    /**
     * May be null when the key is absent; check before iterating.
     */
    private List<NewsItem> list;
    //------------- INIT ---------------------
    public String getDay() {
        return day;
    }

    public List<NewsItem> getList() {
        return list;
    }

    /**
     * 资讯
     */
    public static class NewsItem {
        private String url;
        private String title;
        private String className;
        private String time;
        private String day;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getClassName() {
            return className;
        }

        public String getTime() {
            return time;
        }

        public String getDay() {
            return day;
        }

        /**
         * Overwrites whatever day the item was mapped with.
         */
        public void setDay(String day) {
            this.day = day;
        }
    }
}
