/*
 * Models a purchased column: its id, title, image, days and orderid, plus ListChildBean entries
 * for its channels. ListChildBean in turn scopes ListBean, which describes one piece of channel
 * content together with client-side open, check, play and download flags. All server values are
 * strings read through getters; only the client flags have setters.
 */
package com.bratabex.digitproducts.http.response.model;

import java.util.List;

/**
 * 已购专栏数据
 */
public class ColumnData {

    //------------- MEMBERS ------------------
    private String id;
    private String title;
    private String img;
    /**
     * Text, not a number; parse it before comparing or counting.
     */
    private String days;// 更新天数
    private String orderid;
    /**
     * May be null when the key is absent; check before iterating.
     */
    private List<ListChildBean> list;// 关注的频道
    //------------- INIT ---------------------
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDays() {
        return days;
    }

    public String getOrderid() {
        return orderid;
    }

    public List<ListChildBean> getList() {
        return list;
    }

    /**
     * 专栏频道
     */
    public static class ListChildBean {
        private String id;
        private String title;
        /**
         * A string code, so match it against the text values "1", "2" and "3", never against ints.
         */
        private String type;// "1" 阅读 / "2" 音频 / "3" 视频

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        /**
         * 频道内容
         */
        public static class ListBean {
            /**
             * ListChildBean has no field of this type; the nesting only scopes the name, so
             * instances are referred to as ColumnData.ListChildBean.ListBean.
             */
            private String id;
            private String type;
            private String title;
            private String subTitle;
            private String img;
            private String publishdate;
            private String times;// 时长
            /**
             * Includes a unit suffix, so "12.5M" must have the trailing M removed before it parses
             * as 12.5.
             */
            private String size;// 大小，如 "12.5M"
            private String subScription;
            /**
             * These flags start false on each new instance and are changed only by their setters.
             */
            private boolean open;// 以下仅客户端
            private boolean check;
            private boolean play;
            private boolean download;
            private long progress;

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

            public String getPublishdate() {
                return publishdate;
            }

            public String getTimes() {
                return times;
            }

            public String getSize() {
                return size;
            }

            public String getSubScription() {
                return subScription;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }

            public boolean isDownload() {
                return download;
            }

            public void setDownload(boolean download) {
                this.download = download;
            }

            public void setProgress(long progress) {
                this.progress = progress;
            }
        }
    }
}
