package com.bratabex.digitproducts.http.service;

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

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MainApi {
    /**
     * 获取首页数据
     *
     * @return Call
     */
    @GET("app/operate/homepage/get.ht")
    Call<BaseResponse<IndexData>> getHomePage();

    /**
     * 获取轮播内容
     *
     * @param site 站点
     *
     * @return Call
     */
    @GET("app/operate/homepage/getbanner.ht")
    Call<BaseResponse<IndexBannerData>> getBanners(@Query("site") int site);

    /**
     * 提交用户标签
     *
     * @param ids 标签ID
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/operate/tagPage/appsubmittags.ht")
    Call<BaseResponse<BaseData>> submitTags(@Field("ids") String ids);

    /**
     * 获取支付信息
     *
     * @param orderId 订单ID
     * @param from    客户端标志
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recordorder/getpayinfo.ht")
    Call<BaseResponse<PayEntity>> getPayInfo(@Field("orderId") String orderId, @Field("from") int from);

    /**
     * 获取产品详情
     *
     * @param id   产品ID
     * @param type 产品类型
     *
     * @return Call
     */
    @GET("app/product/productget/getproduct.ht")
    Call<BaseResponse<DetailsData>> getProductDetails(@Query("id") String id, @Query("type") String type);

    /**
     * 领取免费商品
     *
     * @param id   商品ID
     * @param type 商品类型
     * @param from 客户端系统
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recordbuy/receiveproductforfree.ht")
    Call<BaseResponse<Void>> claimFreeProduct(@Field("id") String id, @Field("type") String type, @Field("appsystem") int from);

    /**
     * 分享笔记
     *
     * @param id      分享内容ID
     * @param title   分享内容标题
     * @param context 分享内容信息
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recordnote/appsharenote.ht")
    Call<BaseResponse<ShareData>> shareNote(@Field("id") String id, @Field("text") String title, @Field("content") String context);

    /**
     * 获取产品下载列表
     *
     * @param ids   产品ID
     * @param type  产品类型
     * @param chids 章节ID
     * @param sht   章节类型
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recorddownload/appdownload.ht")
    Call<BaseResponse<List<DownloadInfo>>> getDownloadList(@Field("id") String ids, @Field("type") String type,
                                                           @Field("chapterids") String chids, @Field("chaptertype") String sht);

    /**
     * 获取专题列表
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/operate/subject/getsubjectlist.ht")
    Call<BaseResponse<List<SubjectData>>> getSubjectList(@QueryMap Map<String, Object> params);

    /**
     * 获取用户标签
     *
     * @return Call
     */
    @GET("app/operate/tagPage/appgettags.ht")
    Call<BaseResponse<TagsData>> getTags();

    /**
     * 获取充值金额
     *
     * @param from 当前系统
     *
     * @return 充值面额列表
     */
    @GET("app/sys/rechargeprice/list.ht")
    Call<BaseResponse<List<String>>> getRechargePrices(@Query("appsystem") int from);

    /**
     * 获取产品分类列表
     *
     * @param type 分类类型
     *
     * @return Call
     */
    @GET("app/product/productlist/getcategorylist.ht")
    Call<BaseResponse<List<ClassifyData>>> getCategories(@Query("type") String type);

    /**
     * 获取产品目录
     *
     * @param id   产品ID
     * @param type 产品类型
     *
     * @return Call
     */
    @GET("app/product/productget/appgetproductdirectory.ht")
    Call<BaseResponse<List<ChapterItem>>> getProductCatalog(@Query("id") String id, @Query("type") String type);

    /**
     * 获取资讯列表
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/product/productinformation/getinformationlist.ht")
    Call<BaseResponse<List<NewsData>>> getNewsList(@QueryMap Map<String, Object> params);

    /**
     * 查找历史搜索
     */
    @GET("app/experience/recordsearch/list.ht")
    Call<BaseResponse<SearchRecord>> getSearchRecords();

    /**
     * 检测APP版本更新
     *
     * @param from 当前系统
     *
     * @return 版本信息
     */
    @GET("app/sys/vesion/check")
    Call<BaseResponse<VersionData>> checkVersion(@Query("appsystem") int from);

    /**
     * 获取专题绑定信息
     *
     * @param id 专题ID
     *
     * @return Call
     */
    @GET("app/operate/subject/appgetsubjectbind.ht")
    Call<BaseResponse<SubjectData>> getSubjectBinding(@Query("id") String id);

    /**
     * 获取指定分享参数
     *
     * @param id   分享内容ID
     * @param type 分享内容类型
     *
     * @return Call
     */
    @GET("app/experience/share/getInfo.ht")
    Call<BaseResponse<ShareData>> getShareInfo(@Query("id") String id, @Query("type") String type);

    /**
     * 获取产品列表
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/product/productlist/getproductlist.ht")
    Call<BaseResponse<ProductListData>> getProductList(@QueryMap Map<String, Object> params);

    /**
     * 清空阅读历史
     */
    @POST("app/experience/recordhistory/clear.ht")
    Call<BaseResponse<Void>> clearHistory();

    /**
     * 搜索产品列表
     *
     * @param keywords 关键词
     *
     * @return 搜索列表
     */
    @GET("app/product/productlist/search.ht")
    Call<BaseResponse<List<SearchResult>>> searchProducts(@Query("keywords") String keywords);

    /**
     * 为您猜测喜欢
     */
    @GET("app/experience/recordorder/guessYourFavorite.ht")
    Call<BaseResponse<IndexGuessLike>> getGuessYouLike(@Query("id") String id, @Query("type") String type);

    /**
     * 获取文本评论
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/experience/recordcomment/list.ht")
    Call<BaseResponse<List<CommentItem>>> getComments(@QueryMap Map<String, Object> params);

    /**
     * 清除搜索记录
     */
    @POST("app/experience/recordsearch/clear.ht")
    Call<BaseResponse<Void>> clearSearchRecords();

    /**
     * 获取产品下载列表
     *
     * @param id   产品ID
     * @param type 产品类型
     *
     * @return Call
     */
    @GET("app/experience/recorddownload/appgetdownloadproductlist.ht")
    Call<BaseResponse<List<ChapterItem>>> getDownloadedProducts(@Query("id") String id, @Query("type") String type);

    /**
     * 写文本评论
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recordcomment/comment.ht")
    Call<BaseResponse<Void>> postComment(@FieldMap Map<String, Object> params);

    /**
     * 获取历史记录
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/experience/recordhistory/list.ht")
    Call<BaseResponse<HistoryRecordData>> getHistoryRecords(@QueryMap Map<String, Object> params);

    /**
     * 收藏/点赞
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recordcollection/appcollectionorthumbsup.ht")
    Call<BaseResponse<Void>> collectOrThumbUp(@FieldMap Map<String, Object> params);

    /**
     * 创建订单
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recordorder/createOrder.ht")
    Call<BaseResponse<OrderData>> createOrder(@FieldMap Map<String, Object> params);

    /**
     * 余额充值
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recordorder/rechargeorder.ht")
    Call<BaseResponse<PayEntity>> createRechargeOrder(@FieldMap Map<String, Object> params);

    /**
     * 充值完成
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recordorder/rechargedone.ht")
    Call<BaseResponse<AmountData>> completeRecharge(@FieldMap Map<String, Object> params);

    /**
     * 购买商品
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recordorder/buyproduct.ht")
    Call<BaseResponse<AmountData>> buyProduct(@FieldMap Map<String, Object> params);

    /**
     * 下单支付订单
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recordorder/payOrder.ht")
    Call<BaseResponse<Void>> payOrder(@FieldMap Map<String, Object> params);

    /**
     * 获取目录内容
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/product/productget/appgetcatelog.ht")
    Call<BaseResponse<ChapterItem>> getCatalog(@QueryMap Map<String, Object> params);
}
