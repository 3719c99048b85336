/*
 * Handler that holds its callback only through a WeakReference, so pending messages do not keep
 * the callback from being collected; messages that arrive after that are dropped.
 */
package com.bratabex.digitproducts.ui.helper;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T extends WeakHandler.Callback> extends Handler {

    private WeakReference<T> reference;

    public WeakHandler(T callback) {
        reference = new WeakReference<T>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T callback = reference.get();
        // 回调对象可能已被回收
        if (callback != null) {
            // Runs on the thread of the Looper this Handler was created on; the no-argument
            // constructor uses the current thread's Looper.
            callback.onMessage(msg);
        }
    }

    public static abstract class Callback {

        public abstract void onMessage(Message msg);
    }
}
