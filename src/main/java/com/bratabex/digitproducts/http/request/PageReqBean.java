/*
 * Carries paging and filter parameters for list requests. The page index and size are primitives
 * and so are always sent, while the string filters go out only when set.
 */
package com.bratabex.digitproducts.http.request;

/**
 * 分页列表请求参数
 */
public class PageReqBean extends BaseReqBean {

    //------------- MEMBERS ------------------
    private int pageindex;// 页码，从 1 开始
    private int pagesize;// 分页容量
    private String type;
    private String classid;
    private String orderid;// 排序
    private String keywords;
    private String id;
    private String isown;// "1" 只看自己的
    //------------- INIT ---------------------
    public PageReqBean(int pagesize) {
        // For example, new PageReqBean(20) gives pageindex 1 and pagesize 20, which map sends as
        // "1" and "20".
        this(1, pagesize);
    }

    public PageReqBean(int pageindex, int pagesize) {
        this.pageindex = pageindex;
        this.pagesize = pagesize;
    }

    /**
     * Callers move to another page by changing only the index; the size fixed at construction has
     * no setter.
     */
    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsown(String isown) {
        this.isown = isown;
    }
}
