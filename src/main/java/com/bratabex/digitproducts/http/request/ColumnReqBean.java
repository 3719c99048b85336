/*
 * Carries the three column content parameters; each setter fills one field, and a field never set
 * is left out of map.
 */
package com.bratabex.digitproducts.http.request;

/**
 * 专栏内容请求参数
 */
public class ColumnReqBean extends BaseReqBean {

    //------------- MEMBERS ------------------
    private String id;// 频道ID
    private String contentid;
    private String type;// "1" 阅读 / "2" 音频 / "3" 视频
    //------------- INIT ---------------------
    public void setId(String id) {
        this.id = id;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
