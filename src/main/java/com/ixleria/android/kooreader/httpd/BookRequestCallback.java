/*
 * Relays each Retrofit outcome as messages to a Handler, so subclasses receive onComplete and then
 * either onSuccess or onFailure plus onFailureCode on the thread that built the callback. A status
 * of 100 inside the BaseResponse body counts as success, while any other status, a non-2xx
 * response or a transport failure counts as failure. Callbacks constructed with a tag are kept in
 * a static map, so cancel(tag) can drop pending messages for all of them and stop further
 * delivery.
 */
package com.ixleria.android.kooreader.httpd;

import android.os.Handler;
import android.os.Message;

import com.bratabex.digitproducts.http.response.BaseResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Retrofit callback that relays results through a Handler.
 */
public abstract class BookRequestCallback<T> implements retrofit2.Callback<BaseResponse<T>> {

    private static final int WHAT_SUCCESS   = 1;
    private static final int WHAT_FAILURE   = 2;
    private static final int WHAT_START     = 3;
    private static final int WHAT_COMPLETED = 4;

    /**
     * Handler() binds to the Looper of the constructing thread; cancelImmediate sets this field to
     * null, and onResponse and onFailure treat null as cancelled.
     */
    private   ResponseHandler             mHandler = new ResponseHandler(this);
    /**
     * Static and shared by callbacks of every type, keyed by the tag's equals and hashCode.
     */
    private static Map<Object, List<BookRequestCallback>> mTagList = new HashMap<>();

    /**
     * Cancels every callback registered under tag and forgets the tag; an unknown tag does
     * nothing.
     */
    public static void cancel(Object tag) {
        if (mTagList.containsKey(tag)) {
            for (BookRequestCallback requestCallback : mTagList.get(tag)) {
                requestCallback.cancelImmediate();
            }
            mTagList.remove(tag);
        }
    }

    public BookRequestCallback() {}

    public BookRequestCallback(Object tag) {
        // A null tag, or one whose toString is empty, is not registered, so such a callback cannot
        // be cancelled by tag.
        if (tag != null && !"".equals(tag.toString())) {
            if (mTagList.containsKey(tag)) {
                mTagList.get(tag).add(this);
            } else {
                List<BookRequestCallback> list = new ArrayList<>();
                list.add(this);
                mTagList.put(tag, list);
            }
        }
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        if (mHandler == null) {
            return;
        }

        if (call.isCanceled()) {
            return;
        }
        // WHAT_COMPLETED is queued before the result message, so onComplete runs before onSuccess
        // or onFailure.
        mHandler.sendEmptyMessage(WHAT_COMPLETED);
        if (response.isSuccessful()) {
            BaseResponse<T> baseResponse = response.body();
            // Only status 100 means success, e.g. a body with status 200 still fails, with arg1
            // 200 and its msg as the Throwable message.
            if (baseResponse.getStatus() == 100) {
                T data = baseResponse.getData();
                Message msg = Message.obtain();
                msg.obj = data;
                msg.what = WHAT_SUCCESS;
                mHandler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.obj = new Throwable(baseResponse.getMsg());
                msg.arg1 = baseResponse.getStatus();
                msg.what = WHAT_FAILURE;
                mHandler.sendMessage(msg);
            }
        } else {
            // Produces, for example, "Error code:500, message:Internal Server Error", with 500
            // passed on as the failure code.
            String errorMsg = "Error code:" + response.code() + ", message:" + response.message();
            Message msg = Message.obtain();
            msg.obj = new Throwable(errorMsg);
            msg.arg1 = response.code();
            msg.what = WHAT_FAILURE;
            mHandler.sendMessage(msg);
        }
        // Cancellation is checked again after queueing, so a call cancelled in between has its
        // queued messages removed before they are handled.
        if (call.isCanceled()) {
           cancelImmediate();
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        if (mHandler == null) {
            return;
        }

        if (call.isCanceled()) {
            return;
        }
        mHandler.sendEmptyMessage(WHAT_COMPLETED);
        Message msg = Message.obtain();
        msg.obj = t;
        // -99 is the code onFailureCode receives for transport failures, unlike the HTTP or body
        // status used elsewhere.
        msg.arg1 = -99;
        msg.what = WHAT_FAILURE;
        mHandler.sendMessage(msg);
        if (call.isCanceled()) {
            cancelImmediate();
        }
    }

    /**
     * Removes all four message kinds and drops the handler, so this callback delivers nothing
     * further.
     */
    private void cancelImmediate() {
        mHandler.removeMessages(WHAT_SUCCESS);
        mHandler.removeMessages(WHAT_FAILURE);
        mHandler.removeMessages(WHAT_START);
        mHandler.removeMessages(WHAT_COMPLETED);
        mHandler = null;
    }

    public void onStart() {}

    public void onComplete() {}

    public void onFailureCode(int code) {}

    /**
     * Runs on the Handler's thread; for a failure, onFailure runs before onFailureCode, which gets
     * arg1.
     */
    private void handMessage(Message msg) {
        switch (msg.what) {
            case WHAT_SUCCESS:
                onSuccess((T) msg.obj);
                break;
            case WHAT_FAILURE:
                onFailure((Throwable) msg.obj);
                onFailureCode(msg.arg1);
                break;
            case WHAT_START:
                onStart();
                break;
            case WHAT_COMPLETED:
                onComplete();
                break;
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable t);

    /**
     * Holds the callback weakly, so once nothing else references it, its queued messages are
     * dropped instead of delivered.
     */
    private static class ResponseHandler extends Handler {
        private WeakReference<BookRequestCallback> mObj = null;

        private ResponseHandler(BookRequestCallback obj) {
            mObj = new WeakReference<>(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mObj.get() != null) {
                mObj.get().handMessage(msg);
            }
        }
    }
}
