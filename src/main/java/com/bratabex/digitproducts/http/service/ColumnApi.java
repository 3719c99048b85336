package com.bratabex.digitproducts.http.service;

import com.bratabex.digitproducts.http.response.BaseResponse;
import com.bratabex.digitproducts.http.response.data.HasBuyData;
import com.bratabex.digitproducts.http.response.data.SubscribeData;
import com.bratabex.digitproducts.http.response.model.AuthorInfo;
import com.bratabex.digitproducts.http.response.model.ChannelData;
import com.bratabex.digitproducts.http.response.model.ColumnData;
import com.bratabex.digitproducts.http.response.model.ContentData;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ColumnApi {
    /**
     * 获取专栏整体信息
     *
     * @param id 专栏ID
     *
     * @return Call
     */
    @GET("app/product/productColumn/appgetcolumninfo.ht")
    Call<BaseResponse<SubscribeData>> getColumnInfo(@Query("id") String id);

    /**
     * 关注专栏
     *
     * @param id         专栏ID
     * @param channelIds 用户关注频道ID
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/product/productColumn/appuserpostconcernchannel.ht")
    Call<BaseResponse<Void>> subscribeChannels(@Field("id") String id, @Field("channelids") String channelIds);

    /**
     * 获取已购数据
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/experience/recordbuy/appgetboughtlist.ht")
    Call<BaseResponse<List<HasBuyData>>> getBoughtList(@QueryMap Map<String, Object> params);

    /**
     * 获取指定作者基本信息
     *
     * @param authorid 作者ID
     *
     * @return Call
     */
    @GET("app/operate/basicInfoIauthor/appgetauthorinfo.ht")
    Call<BaseResponse<AuthorInfo>> getAuthorInfo(@Query("authorid") String authorid);

    /**
     * 按关键字获取专栏列表
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/product/productColumn/appgetcolumnbykeywords.ht")
    Call<BaseResponse<List<SubscribeData>>> searchColumns(@QueryMap Map<String, Object> params);

    /**
     * 获取用户已选择的频道
     *
     * @param id 专栏ID
     *
     * @return Call
     */
    @GET("app/product/productColumn/appusergetconcernchannel.ht")
    Call<BaseResponse<ChannelData>> getConcernChannel(@Query("id") String id);

    /**
     * 获取已购专栏列表
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/product/productColumn/appgetisbuycolumnlist.ht")
    Call<BaseResponse<List<SubscribeData>>> getBoughtColumns(@QueryMap Map<String, Object> params);

    /**
     * 获取试读专栏列表
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/product/productColumn/getcolumnprobationlist.ht")
    Call<BaseResponse<List<SubscribeData>>> getProbationList(@QueryMap Map<String, Object> params);

    /**
     * 获取已购专栏信息
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/product/productColumn/alreadybuyusergetcolumninfo.ht")
    Call<BaseResponse<ColumnData>> getPurchasedColumnInfo(@QueryMap Map<String, Object> params);

    /**
     * 获取已购专栏频道列表
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/product/productColumn/alreadybuyusergetcolumnchannellist.ht")
    Call<BaseResponse<List<ColumnData.ListChildBean.ListBean>>> getPurchasedChannelList(@QueryMap Map<String, Object> params);

    /**
     * 获取已购专栏文章内容
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/product/productColumn/appusergetcolumncontenturl.ht")
    Call<BaseResponse<ContentData>> getColumnContentUrl(@QueryMap Map<String, Object> params);
}
