package com.bratabex.digitproducts.http.service;

import com.bratabex.digitproducts.http.response.BaseResponse;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.http.response.data.ConsumeData;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.http.response.data.NotesData;
import com.bratabex.digitproducts.http.response.data.OrderData;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.http.response.data.RegisterData;
import com.bratabex.digitproducts.http.response.model.ImageUrlData;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UserApi {
    String APP_SYSTEM_ANDROID = "10";
    String APP_SYSTEM_IOS = "20";

    /**
     * 获取消费记录
     */
    @GET("app/experience/recordbuy/consume.ht")
    Call<BaseResponse<List<ConsumeData>>> getConsumeRecords();

    /**
     * 获取用户信息
     *
     * @param from 当前系统
     */
    @GET("app/sys/sysusercommon/appgetuserinfo.ht")
    Call<BaseResponse<LoginData>> getUserInfo(@Query("appsystem") int from);

    /**
     * 获取订单列表
     *
     * @param page   页码
     * @param offset 分页容量
     *
     * @return Call
     */
    @GET("app/experience/recordorder/getOrderList.ht")
    Call<BaseResponse<List<OrderData>>> getOrderList(@Query("pageindex") int page, @Query("pagesize") int offset);

    /**
     * 修改用户信息
     *
     * @param type  类型
     * @param value 值
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/sys/sysusercommon/appupduserinfo.ht")
    Call<BaseResponse<BaseData>> updateUserInfo(@Field("type") int type, @Field("value") String value);

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     * @param type   短信类型
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/sys/sysmessage/appsendnote.ht")
    Call<BaseResponse<BaseData>> sendSmsCode(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * 操作订单
     *
     * @param tagId 订单ID
     * @param id    ID
     * @param opt   操作类型
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recordorder/operateOrder.ht")
    Call<BaseResponse<BaseData>> operateOrder(@Field("orderid") String tagId, @Field("id") String id, @Field("operation") int opt);

    /**
     * 重置用户密码
     *
     * @param mobile    手机号
     * @param smsCode   短信验证码
     * @param password  重置密码
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/sys/sysusercommon/appfindpassword.ht")
    Call<BaseResponse<BaseData>> resetPassword(@Field("mobile") String mobile, @Field("mobilecode") String smsCode, @Field("password") String password);

    /**
     * 用户登录
     *
     * @param params 用户登录参数
     *
     * @return 操作结果
     */
    @FormUrlEncoded
    @POST("app/sys/sysusercommon/applogin.ht")
    Call<BaseResponse<LoginData>> login(@FieldMap Map<String, Object> params);

    /**
     * 上传图片
     *
     * @param file   文件部分
     * @param params 参数部分
     *
     * @return 图片信息
     */
    @Multipart
    @POST("app/experience/recorddownload/appuploadpic.ht")
    Call<BaseResponse<ImageUrlData>> uploadImages(@Part MultipartBody.Part file, @Part MultipartBody.Part params);

    @FormUrlEncoded
    @POST("app/experience/recordnote/appgetproductnotelist.ht")
    Call<BaseResponse<List<NotesData>>> getNoteList(@Field("pageindex") int pageIndex, @Field("pagesize") int offset);

    /**
     * 检测找回密码短信验证码
     *
     * @param mobile    手机号
     * @param smsCode   短信验证码
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/sys/sysmessage/appcheckedwithfindpassword.ht")
    Call<BaseResponse<BaseData>> verifyPasswordReset(@Field("mobile") String mobile, @Field("mobilecode") String smsCode);

    /**
     * 用户注册
     *
     * @param params 用户注册参数
     *
     * @return 操作结果
     */
    @FormUrlEncoded
    @POST("app/sys/sysusercommon/appregister.ht")
    Call<BaseResponse<RegisterData>> register(@FieldMap Map<String, Object> params);

    /**
     * 提交意见反馈
     *
     * @param type   意见类型
     * @param advise 意见建议
     *
     * @return Call
     */
    @FormUrlEncoded
    @POST("app/experience/recordfeedback/add.ht")
    Call<BaseResponse<Void>> submitFeedback(@Field("conactiontype") String type, @Field("advise") String advise);

    /**
     * 获取收藏列表
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/experience/recordcollection/appgetcollectionlist.ht")
    Call<BaseResponse<List<ProductListData.ProductItem>>> getCollectionList(@QueryMap Map<String, Object> params);

    /**
     * 点赞列表
     *
     * @param params 参数键值对
     *
     * @return Call
     */
    @GET("app/experience/recordthumbsup/appgetthumpbuplist.ht")
    Call<BaseResponse<List<ProductListData.ProductItem>>> getThumbsUpList(@QueryMap Map<String, Object> params);
}
