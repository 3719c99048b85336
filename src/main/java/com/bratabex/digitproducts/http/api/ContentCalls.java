/*
 * Exposes the column, channel and subscription endpoints of a ColumnApi service as asynchronous
 * calls. Each one goes through the inherited two-argument enqueue, so every call is registered
 * with CallManager and the callback's onStart fires first. Paging and content request beans are
 * converted with map() before the service sees them, while string codes and ids pass through as
 * given. The returned Call lets the caller cancel or inspect the request.
 */
package com.bratabex.digitproducts.http.api;

import com.bratabex.digitproducts.http.service.ColumnApi;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.ColumnReqBean;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.BaseResponse;
import com.bratabex.digitproducts.http.response.data.HasBuyData;
import com.bratabex.digitproducts.http.response.data.SubscribeData;
import com.bratabex.digitproducts.http.response.model.AuthorInfo;
import com.bratabex.digitproducts.http.response.model.ChannelData;
import com.bratabex.digitproducts.http.response.model.ColumnData;
import com.bratabex.digitproducts.http.response.model.ContentData;

import java.util.List;

import retrofit2.Call;

// 专栏接口
public class ContentCalls extends ApiCallExecutor {

    /**
     * Assigned once in the constructor. The null check there lets every method use it without
     * checking.
     */
    private ColumnApi service = null;
    public ContentCalls(ColumnApi service) {
        if(service == null)
            throw new RuntimeException("Service object must be not null!!!");
        this.service = service;
    }

    /** 已购列表 **/
    public Call<BaseResponse<List<HasBuyData>>> getHasBuyData(PageReqBean pageReqBean, ApiCallback<List<HasBuyData>> callBack) {
        // A null pageReqBean throws from map() here, before onStart runs or the call is
        // registered. The same holds for every bean-taking method below.
        return enqueue(service.getBoughtList(pageReqBean.map()), callBack);
    }

    /** 订阅专栏列表 **/
    public Call<BaseResponse<List<SubscribeData>>> getSubscribeList(PageReqBean pageReqBean, ApiCallback<List<SubscribeData>> callBack) {
        return enqueue(service.searchColumns(pageReqBean.map()), callBack);
    }

    /** 专栏购买记录 **/
    public Call<BaseResponse<List<SubscribeData>>> getSubscribeHistory(PageReqBean pageReqBean, ApiCallback<List<SubscribeData>> callBack) {
        return enqueue(service.getBoughtColumns(pageReqBean.map()), callBack);
    }

    /** 专栏数据请求 **/
    public Call<BaseResponse<SubscribeData>> getSubscribe(String code, ApiCallback<SubscribeData> callBack) {
        // The code string is passed through unvalidated, so an empty or null code reaches the
        // service as given.
        return enqueue(service.getColumnInfo(code), callBack);
    }
    /** 专栏体验记录 **/
    public Call<BaseResponse<List<SubscribeData>>> getSubscribeRecords(PageReqBean pageReqBean, ApiCallback<List<SubscribeData>> callBack) {
        return enqueue(service.getProbationList(pageReqBean.map()), callBack);
    }

    /** 专栏作者信息 **/
    public Call<BaseResponse<AuthorInfo>> getAuthorInfo(String channelId, ApiCallback<AuthorInfo> callBack) {
        return enqueue(service.getAuthorInfo(channelId), callBack);
    }

    /** 专栏信息 **/
    public Call<BaseResponse<ColumnData>> getColumn(PageReqBean pageReqBean, ApiCallback<ColumnData> callBack) {
        // getColumn and getColumnList take the same kind of paging bean but hit different
        // endpoints. One returns the whole ColumnData wrapper; the other returns only a list of
        // its nested ListBean items.
        return enqueue(service.getPurchasedColumnInfo(pageReqBean.map()), callBack);
    }

    /** 专栏列表数据请求 **/
    public Call<BaseResponse<List<ColumnData.ListChildBean.ListBean>>> getColumnList(PageReqBean pageReqBean, ApiCallback<List<ColumnData.ListChildBean.ListBean>> callBack) {
        return enqueue(service.getPurchasedChannelList(pageReqBean.map()), callBack);
    }

    /** 频道数据请求 **/
    public Call<BaseResponse<ChannelData>> getChannel(String code, ApiCallback<ChannelData> callBack) {
        return enqueue(service.getConcernChannel(code), callBack);
    }

    /** 订阅接口 **/
    public Call<BaseResponse<Void>> postSubscribe(String code, String channelId, ApiCallback<Void> callBack) {
        // The data part is Void, so success carries no payload beyond the BaseResponse wrapper;
        // the callback only learns whether the request went through.
        return enqueue(service.subscribeChannels(code, channelId), callBack);
    }

    /** 专栏内容数据请求 **/
    public Call<BaseResponse<ContentData>> getContent(ColumnReqBean columnReqBean, ApiCallback<ContentData> callBack) {
        // Takes a ColumnReqBean instead of a PageReqBean, flattened the same way with map().
        return enqueue(service.getColumnContentUrl(columnReqBean.map()), callBack);
    }
}
