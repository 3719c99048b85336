package com.umeng.message;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK (the SDK and its push service can't be had here). Registering
 * hands back a device token made on this device for this run, which no server knows, so no push
 * message ever arrives; turning push on or off succeeds and changes nothing.
 */
public class PushAgent {

    private static PushAgent instance;

    private final String deviceToken = UUID.randomUUID().toString();

    /**
     * The context is not used: PushSettingActivity asks for the agent while it is still being
     * constructed.
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(deviceToken);
    }

    public void enable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        callback.onSuccess();
    }
}
