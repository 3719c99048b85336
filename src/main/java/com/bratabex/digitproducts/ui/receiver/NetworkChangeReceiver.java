/*
 * Compares the Wi-Fi state in each broadcast with the state stored from the previous broadcast.
 * The drop is therefore seen only across calls to the same registered instance.
 */
package com.bratabex.digitproducts.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化监听（视频播放器注册）：Wi-Fi 从连接变为断开时发出事件 701，视频详情页提示并暂停播放。
 * 注册时收到的当前状态只是起点，不算断开。
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Starts false, so the first broadcast after registering can only record the state and can
     * never post.
     */
    private boolean wifiConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo, as on a device without Wi-Fi, counts as not connected.
        boolean connected = wifi != null && wifi.isConnected();
        if (wifiConnected && !connected) {
            // Message.obtain takes the message from the platform's message pool instead of
            // creating a new one.
            Message message = Message.obtain();
            message.what = 701;
            EventBus.getDefault().post(message);
        }
        wifiConnected = connected;
    }
}
