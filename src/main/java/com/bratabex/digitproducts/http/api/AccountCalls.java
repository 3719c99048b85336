/*
 * Wraps each account endpoint of a UserApi service in a method that starts the request
 * asynchronously through the inherited enqueue and returns the Retrofit Call, so the caller keeps
 * a handle on it. Request beans are flattened with map() before they reach the service. Results
 * arrive through the ApiCallback passed in, after its onStart hook has run. Every method except
 * refreshLogin also registers its call with CallManager.
 */
package com.bratabex.digitproducts.http.api;

import com.bratabex.digitproducts.http.service.UserApi;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.request.RegisterBean;
import com.bratabex.digitproducts.http.request.UserLoginReqBean;
import com.bratabex.digitproducts.http.response.BaseResponse;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.http.response.data.ConsumeData;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.http.response.data.NotesData;
import com.bratabex.digitproducts.http.response.data.OrderData;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.http.response.data.RegisterData;
import com.bratabex.digitproducts.http.response.model.ImageUrlData;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class AccountCalls extends ApiCallExecutor {
    /**
     * Set once by the constructor and never reassigned; every method dereferences it without a
     * further check.
     */
    private UserApi service = null;

    public AccountCalls(UserApi service) {
        // Rejecting null here means a missing service fails when the object is built, rather than
        // as a NullPointerException inside the first request method.
        if(service == null)
            throw new RuntimeException("Service object must be not null!!!");
        this.service = service;
    }

    public Call<BaseResponse<LoginData>> login(UserLoginReqBean loginBean, ApiCallback<LoginData> callback) {
        // loginBean.map() is evaluated before enqueue is entered, so a null loginBean throws here,
        // before onStart runs or anything is registered.
        return enqueue(service.login(loginBean.map()), callback);
    }
    public Call<BaseResponse<BaseData>> sendCode(String phone, ApiCallback<BaseData> callback) {
        // sendCode and sendSecondaryCode hit the same sendSmsCode endpoint and differ only in the
        // fixed second argument: "10" here and "20" below.
        return enqueue(service.sendSmsCode(phone,"10"), callback);
    }

    public Call<BaseResponse<BaseData>> sendSecondaryCode(String phone, ApiCallback<BaseData> callback) {
        return enqueue(service.sendSmsCode(phone,"20"), callback);
    }

    public Call<BaseResponse<RegisterData>> register(RegisterBean registerBean, ApiCallback<RegisterData> callback) {
        return enqueue(service.register(registerBean.map()), callback);
    }
       public Call<BaseResponse<BaseData>> verifyAccount(String phone, String verificationCode, ApiCallback<BaseData> callback){
        return enqueue(service.verifyPasswordReset(phone,verificationCode), callback);
    }
    public Call<BaseResponse<BaseData>> resetPassword(String verificationCode,String password, String confirmPassword, ApiCallback<BaseData> callback){
        return enqueue(service.resetPassword(verificationCode,password, confirmPassword), callback);
    }
    public Call<BaseResponse<LoginData>> refreshLogin(int id, ApiCallback<LoginData> callback) {
        // Passing false keeps this call out of CallManager, the only method in this class that
        // does so. onStart still fires and the call is still queued.
        return enqueue(service.getUserInfo(id), callback, false);
    }
    public Call<BaseResponse<List<ProductListData.ProductItem>>> getPurchased(PageReqBean pageReqBean, ApiCallback<List<ProductListData.ProductItem>> callback) {
        return enqueue(service.getCollectionList(pageReqBean.map()), callback);
    }
    public Call<BaseResponse<List<ProductListData.ProductItem>>> getFavorites(PageReqBean pageReqBean, ApiCallback<List<ProductListData.ProductItem>> callback){
        return enqueue(service.getThumbsUpList(pageReqBean.map()), callback);
    }
    public Call<BaseResponse<List<OrderData>>> getOrders(int status, int page, ApiCallback<List<OrderData>> callback) {
        return enqueue(service.getOrderList(status,page), callback);
    }
    public Call<BaseResponse<BaseData>> updateProfile(String avatar, String nickname, int gender, ApiCallback<BaseData> callback) {
        return enqueue(service.operateOrder(avatar,nickname,gender), callback);
    }
    public Call<BaseResponse<BaseData>> updateField(int field, String value, ApiCallback<BaseData> callback) {
        return enqueue(service.updateUserInfo(field,value), callback);
    }
    /**
     * The data part is Void, so a successful reply carries nothing beyond the BaseResponse
     * wrapper.
     */
    public Call<BaseResponse<Void>> saveSettings(String title, String content, ApiCallback<Void> callback) {
        return enqueue(service.submitFeedback(title,content), callback);
    }
    public Call<BaseResponse<List<ConsumeData>>> getConsumeRecords(ApiCallback<List<ConsumeData>> callback){
        return enqueue(service.getConsumeRecords(), callback);
    }
    public Call<BaseResponse<List<NotesData>>> getNotes(int page, int size, ApiCallback<List<NotesData>> callback) {
        return enqueue(service.getNoteList(page,size), callback);
    }
    public Call<BaseResponse<ImageUrlData>> uploadImage(String type, File file, ApiCallback<ImageUrlData> callback) {
        // The file is wrapped, not read here. OkHttp reads its bytes when the request body is
        // written, so a missing or unreadable file surfaces as a failure through the callback
        // rather than as an exception from this method.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Builds two form parts: a plain "type" text field, and a "file" part whose filename is
        // the local file's name. For example, /tmp/a.png is sent with filename a.png.
        MultipartBody.Part body1 = MultipartBody.Part.createFormData("type", type);
        MultipartBody.Part body2 = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        return enqueue(service.uploadImages(body1,body2), callback);
    }
}
