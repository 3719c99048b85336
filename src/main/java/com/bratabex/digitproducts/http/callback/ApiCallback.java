/*
 * Turns a Retrofit result wrapped in BaseResponse into calls to onSuccess, onError, onErrorCode
 * and onFinish. These are delivered through a Handler on the thread that constructed the callback.
 * The network callbacks only post messages, and dispatchMessage runs the hooks when the handler
 * processes them. Callbacks built with a tag are kept in a static map so that cancelByTag can drop
 * their pending messages and block any later delivery.
 */
package com.bratabex.digitproducts.http.callback;

import android.os.Handler;
import android.os.Message;

import com.bratabex.digitproducts.http.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Api回调
 */

public abstract class ApiCallback<T> implements retrofit2.Callback<BaseResponse<T>> {

    private static final int MSG_SUCCESS = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_START = 3;
    private static final int MSG_FINISH = 4;
    /**
     * Shared by all callbacks. An entry stays until cancelByTag is called with its tag.
     */
    private static Map<Object, List<ApiCallback>> pendingByTag = new HashMap<>();

    private CallbackHandler handler;

    /**
     * Only detaches the handlers; the network calls themselves are not cancelled here.
     */
    public static void cancelByTag(Object tag) {
        if (pendingByTag.containsKey(tag)) {
            for (ApiCallback callback : pendingByTag.get(tag)) {
                callback.releaseHandler();
            }

            pendingByTag.remove(tag);
        }
    }

    /**
     * 构造
     */
    public ApiCallback() {
        // Handler() binds to the Looper of the constructing thread, so a callback must be built on
        // a thread that has one.
        handler = new CallbackHandler(this);
    }

    /**
     * 构造
     *
     * @param tag 标签
     */
    public ApiCallback(Object tag) {
        this();
        // Null tags and tags whose toString is empty are not registered, so cancelByTag cannot
        // reach them.
        if (tag != null && !"".equals(tag.toString())) {
            if (pendingByTag.containsKey(tag)) {
                pendingByTag.get(tag).add(this);
            } else {
                List<ApiCallback> group = new ArrayList<>();
                group.add(this);
                pendingByTag.put(tag, group);
            }
        }
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        // A null handler means that cancelByTag has already released this callback.
        if (handler != null && !call.isCanceled()) {
            if (response.isSuccessful()) {
                BaseResponse<T> baseBean = response.body();

                // Status 100 counts as success. Any other status goes to onError with the server
                // message and to onErrorCode with that status.
                if (baseBean.getStatus() == 100) {
                    T result = baseBean.getData();

                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = MSG_SUCCESS;
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.obj = new Throwable(baseBean.getMsg());
                    msg.arg1 = baseBean.getStatus();
                    msg.what = MSG_ERROR;
                    handler.sendMessage(msg);
                }
            } else {
                // HTTP-level failures pass the HTTP status code to onErrorCode.
                String errorMessage = "Error code:" + response.code() + ", message:" + response.message();

                Message msg = Message.obtain();
                msg.obj = new Throwable(errorMessage);
                msg.arg1 = response.code();
                msg.what = MSG_ERROR;
                handler.sendMessage(msg);
            }

            // Posted after the result message, so onFinish runs after onSuccess or onError.
            handler.sendEmptyMessage(MSG_FINISH);

            // Handles a cancel that arrives while the messages are being posted: they are removed
            // before the handler runs them.
            if (call.isCanceled()) {
                releaseHandler();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        if (handler != null && !call.isCanceled()) {
            // Here the finish message is posted first, so onFinish runs before onError, which
            // receives code -99.
            handler.sendEmptyMessage(MSG_FINISH);

            Message msg = Message.obtain();
            msg.obj = new Throwable("网络请求失败，请稍后重试");
            msg.arg1 = -99;
            msg.what = MSG_ERROR;
            handler.sendMessage(msg);

            if (call.isCanceled()) {
                releaseHandler();
            }
        }
    }

    /**
     * Clearing the handler makes later onResponse and onFailure calls return without posting
     * anything.
     */
    private void releaseHandler() {
        handler.removeMessages(MSG_SUCCESS);
        handler.removeMessages(MSG_ERROR);
        handler.removeMessages(MSG_START);
        handler.removeMessages(MSG_FINISH);
        handler = null;
    }

    public void onErrorCode(int code) {
        // 默认空实现
    }

    public void onStart() {
        // 开始请求时调用
    }

    public void onFinish() {
        // 结束请求时调用
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_SUCCESS:
                // 请求成功
                onSuccess((T) msg.obj);
                break;
            case MSG_ERROR:
                // 请求异常
                onError((Throwable) msg.obj);
                onErrorCode(msg.arg1);
                break;
            case MSG_START:
                // 开始请求
                onStart();
                break;
            case MSG_FINISH:
                // 结束请求
                onFinish();
                break;
            default:
                break;
        }
    }

    public abstract void onSuccess(T result);

    public abstract void onError(Throwable t);

    private static class CallbackHandler extends Handler {
        // 强引用：回调多为匿名类，只由这里持有，弱引用会在回复送达前被回收
        private ApiCallback callbackRef = null;

        private CallbackHandler(ApiCallback callback) {
            callbackRef = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callbackRef != null) {
                callbackRef.dispatchMessage(msg);
            }
        }
    }
}
