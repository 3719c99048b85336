package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay pay SDK (Alipay and its pay service can't be had here). It takes no
 * money: payV2 answers at once that the user cancelled (resultStatus 6001). Only a test may set
 * paid, and then it answers that the order is paid (resultStatus 9000).
 */
public class PayTask {

    /** Set by tests alone. */
    public static boolean paid = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        return result;
    }
}
