/*
 * Maps the store endpoints of a MainApi service onto methods the rest of the app calls: home page,
 * categories, subjects, news, products, comments, search, orders, recharge, sharing, downloads and
 * version checks. Most methods dispatch asynchronously through the inherited enqueue, which fires
 * onStart, registers the call with CallManager and returns the Call. The two share-data methods
 * instead block on execute and return the parsed body directly. Request beans are flattened with
 * map(), and several endpoints receive a fixed numeric argument set here rather than by the
 * caller.
 */
package com.bratabex.digitproducts.http.api;

import com.bratabex.digitproducts.http.service.MainApi;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.CommentReqBean;
import com.bratabex.digitproducts.http.request.OrderReqBean;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.request.PayReqBean;
import com.bratabex.digitproducts.http.request.UserOperateReqBean;
import com.bratabex.digitproducts.http.response.BaseResponse;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.http.response.data.HistoryRecordData;
import com.bratabex.digitproducts.http.response.data.IndexBannerData;
import com.bratabex.digitproducts.http.response.data.IndexData;
import com.bratabex.digitproducts.http.response.data.OrderData;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.http.response.data.SearchResult;
import com.bratabex.digitproducts.http.response.data.TagsData;
import com.bratabex.digitproducts.http.response.data.VersionData;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.http.response.model.ChapterItem;
import com.bratabex.digitproducts.http.response.model.ClassifyData;
import com.bratabex.digitproducts.http.response.model.CommentItem;
import com.bratabex.digitproducts.http.response.model.DetailsData;
import com.bratabex.digitproducts.http.response.model.DownloadInfo;
import com.bratabex.digitproducts.http.response.model.IndexGuessLike;
import com.bratabex.digitproducts.http.response.model.NewsData;
import com.bratabex.digitproducts.http.response.model.SearchRecord;
import com.bratabex.digitproducts.http.response.model.ShareData;
import com.bratabex.digitproducts.http.response.model.SubjectData;
import com.bratabex.digitproducts.share.pay.PayEntity;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

/**
 * 商城接口
 */
public class StoreCalls extends ApiCallExecutor {
    /**
     * Unlike the other call classes, the constructor does not check this for null. A null service
     * is only noticed as a NullPointerException when the first method dereferences it.
     */
    private MainApi service = null;
    public StoreCalls(MainApi service) {
        this.service = service;
    }

    /**
     * 首页数据
     **/
    public Call<BaseResponse<IndexData>> getIndex(ApiCallback<IndexData> callBack) {
        return enqueue(service.getHomePage(), callBack);
    }

    /**
     * 首页滚动广告
     **/
    public Call<BaseResponse<IndexBannerData>> getIndexBanner(ApiCallback<IndexBannerData> callback) {
        // The banner endpoint always receives 1 from here; callers cannot choose another value.
        return enqueue(service.getBanners(1), callback);
    }

    /**
     * 分类
     **/

    public Call<BaseResponse<List<ClassifyData>>> getClassify(String code, ApiCallback<List<ClassifyData>> callback) {
        return enqueue(service.getCategories(code), callback);
    }
    //专题
    public Call<BaseResponse<List<SubjectData>>> getSubjects(PageReqBean pageReqBean, ApiCallback<List<SubjectData>> callback) {
        return enqueue(service.getSubjectList(pageReqBean.map()), callback);
    }

    //专题绑定的数据
    public Call<BaseResponse<SubjectData>> getSubject(String code, ApiCallback<SubjectData> callback) {
        return enqueue(service.getSubjectBinding(code), callback);
    }

    //基本信息：提交用户选择的标签
    public Call<BaseResponse<BaseData>> getBaseInfo(String code, ApiCallback<BaseData> callback) {
        return enqueue(service.submitTags(code), callback);
    }

    //标签
    public Call<BaseResponse<TagsData>> getTags(ApiCallback<TagsData> callback) {
        return enqueue(service.getTags(), callback);
    }

    //资讯
    public Call<BaseResponse<List<NewsData>>> getNews(PageReqBean pageReqBean, ApiCallback<List<NewsData>> callback) {
        return enqueue(service.getNewsList(pageReqBean.map()), callback);
    }

    public Call<BaseResponse<ProductListData>> getProducts(PageReqBean pageReqBean, ApiCallback<ProductListData> callback) {
        // A null pageReqBean throws from map() before onStart runs or the call is registered, as
        // in every bean-taking method here.
        return enqueue(service.getProductList(pageReqBean.map()), callback);
    }

    //商品详情
    public Call<BaseResponse<DetailsData>> getDetails(String code , String id, ApiCallback<DetailsData> callback) {
        // getDetails and getChapters take the same code and id pair; one goes to getProductDetails
        // and the other to getProductCatalog.
        return enqueue(service.getProductDetails(code, id), callback);
    }

    public Call<BaseResponse<List<CommentItem>>> getComments(PageReqBean pageReqBean, ApiCallback<List<CommentItem>> callback) {
        return enqueue(service.getComments(pageReqBean.map()), callback);
    }
    public Call<BaseResponse<Void>> postComment(CommentReqBean commentReqBean, ApiCallback<Void> callback){
        // The data part is Void, so a successful post carries no payload beyond the BaseResponse
        // wrapper.
        return enqueue(service.postComment(commentReqBean.map()), callback);
    }
    //搜索记录
    public Call<BaseResponse<SearchRecord>> getSearchRecord(ApiCallback<SearchRecord> callback) {
        return enqueue(service.getSearchRecords(), callback);
    }
    public Call<BaseResponse<HistoryRecordData>> getHistoryRecords(PageReqBean pageReqBean, ApiCallback<HistoryRecordData> callback) {
        return enqueue(service.getHistoryRecords(pageReqBean.map()), callback);
    }
    public Call<BaseResponse<Void>> clearHistory(ApiCallback<Void> callback) {
        return enqueue(service.clearHistory(), callback);
    }
    public Call<BaseResponse<Void>> postUserOperate(UserOperateReqBean userOperateReqBean, ApiCallback<Void> callback){
        return enqueue(service.collectOrThumbUp(userOperateReqBean.map()), callback);
    }
    public Call<BaseResponse<List<ChapterItem>>> getChapters(String code , String id, ApiCallback<List<ChapterItem>> callback){
        return enqueue(service.getProductCatalog(code, id), callback);
    }
    public Call<BaseResponse<ChapterItem>> getChapter(UserOperateReqBean reqBean, ApiCallback<ChapterItem> callback) {
        // Sends the same UserOperateReqBean type as postUserOperate, but goes to getCatalog and
        // answers with a single ChapterItem.
        return enqueue(service.getCatalog(reqBean.map()), callback);
    }

    //订单
    public Call<BaseResponse<OrderData>> postOrder(OrderReqBean orderReqBean, ApiCallback<OrderData> callback) {
        return enqueue(service.createOrder(orderReqBean.map()), callback);
    }
    public Call<BaseResponse<PayEntity>> getPayEntity(String orderId,int payType, ApiCallback<PayEntity> callback) {
        // The order id string and payType integer go to getPayInfo unchanged. The reply is a
        // PayEntity, the same type postPay returns.
        return enqueue(service.getPayInfo(orderId,payType), callback);
    }
    //充值
    public Call<BaseResponse<PayEntity>> postPay(PayReqBean payReqBean, ApiCallback<PayEntity> callback) {
        return enqueue(service.createRechargeOrder(payReqBean.map()), callback);
    }
    public Call<BaseResponse<AmountData>> getAmount(PayReqBean payReqBean, ApiCallback<AmountData> callback){
        // getAmount and getDiscountAmount send the same PayReqBean map to different endpoints,
        // completeRecharge and buyProduct, and both answer with AmountData.
        return enqueue(service.completeRecharge(payReqBean.map()), callback);
    }
    //折扣充值
    public Call<BaseResponse<AmountData>> getDiscountAmount(PayReqBean payReqBean, ApiCallback<AmountData> callback){
        return enqueue(service.buyProduct(payReqBean.map()), callback);
    }

    public Call<BaseResponse<List<String>>> getKeywords(int type, ApiCallback<List<String>> callback){
        // The type integer goes straight to getRechargePrices, and the reply is a plain list of
        // strings.
        return enqueue(service.getRechargePrices(type), callback);
    }
    public Call<BaseResponse<Void>> cancelOrder(OrderReqBean orderReqBean, ApiCallback<Void> callback){
        return enqueue(service.payOrder(orderReqBean.map()), callback);
    }
    public BaseResponse<ShareData> getShareData(String code, String productId) throws IOException {
        // Synchronous: blocks the calling thread and throws IOException on network failure. It
        // returns body(), which Retrofit leaves null for a non-2xx response, so callers must check
        // for null. No callback is involved, so onStart never fires, although the call is still
        // registered with CallManager.
        return execute(service.getShareInfo(code, productId)).body();
    }
    public Call<BaseResponse<List<SearchResult>>> search(String key, ApiCallback<List<SearchResult>> callback) {
        return enqueue(service.searchProducts(key), callback);
    }
    //笔记二次分享
    public BaseResponse<ShareData> getShareDataByKey(String code, String productId, String chapterId) throws IOException {
        // Same blocking pattern and null-body rule as getShareData, with chapterId added to the
        // code and productId pair and sent to the shareNote endpoint.
        return execute(service.shareNote(code, productId, chapterId)).body();
    }

    public Call<BaseResponse<Void>> postDefault(ApiCallback<Void> callback) {
        // Calls the parameterless clearSearchRecords endpoint, a different endpoint from
        // clearHistory above.
        return enqueue(service.clearSearchRecords(), callback);
    }
    public Call<BaseResponse<IndexGuessLike>> getGuessLike(String code, String productId, ApiCallback<IndexGuessLike> callback) {
        return enqueue(service.getGuessYouLike(code, productId), callback);
    }
    public Call<BaseResponse<Void>> postTypedAction(String version, String ID, ApiCallback<Void> callback) {
        // The third argument to claimFreeProduct is fixed at 2; the version and ID strings pass
        // through unchanged.
        return enqueue(service.claimFreeProduct(version, ID,2), callback);
    }

    public Call<BaseResponse<List<ChapterItem>>> getChapterList(String version, String ID, ApiCallback<List<ChapterItem>> callback) {
        // Returns a list of ChapterItem, the same element type as getChapters, but fetched from
        // getDownloadedProducts using version and ID.
        return enqueue(service.getDownloadedProducts(version, ID), callback);
    }
    public Call<BaseResponse<List<DownloadInfo>>> getDownloads(String version, String id,String watermark, String productType, ApiCallback<List<DownloadInfo>> callback) {
        // All four strings pass through in order without validation, so empty or null values reach
        // the service as given.
        return enqueue(service.getDownloadList(version, id,watermark, productType), callback);
    }
    public Call<BaseResponse<VersionData>> getVersion(ApiCallback<VersionData> callback) {
        // checkVersion always receives 2 from here, so the caller supplies only the callback.
        return enqueue(service.checkVersion(2), callback);
    }
}
