/*
 * Shared dispatch helpers for the call classes that extend this one. The asynchronous enqueue
 * fires the callback's onStart, optionally registers the call with CallManager, then hands it to
 * Retrofit. The blocking execute always registers the call first.
 */
package com.bratabex.digitproducts.http.api;

import com.bratabex.digitproducts.http.CallManager;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.BaseResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ApiCallExecutor {
    protected <T extends Object>Call<BaseResponse<T>> enqueue(Call<BaseResponse<T>> call, ApiCallback<T> callback, boolean tag) {
        // onStart runs synchronously on the caller's thread before the request is queued, so it
        // precedes any response callback.
        callback.onStart();
        if(tag)
            CallManager.getInstance().addCall(call);
        call.enqueue(callback);
        return call;
    }
    protected <T extends Object>Call<BaseResponse<T>> enqueue(Call<BaseResponse<T>> call, ApiCallback<T> callback) {
        return enqueue(call, callback, true);
    }
    protected <T extends Object>Response<BaseResponse<T>> execute(Call<BaseResponse<T>> call) throws IOException {
        CallManager.getInstance().addCall(call);
        // Blocks the calling thread until the response arrives; network failures propagate as
        // IOException.
        return call.execute();
    }
}
