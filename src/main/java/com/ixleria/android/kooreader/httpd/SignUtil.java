/*
 * Signs reader requests by copying the map into a TreeMap, which sorts the keys, and passing it to
 * SignUtils.buildSign.
 */
package com.ixleria.android.kooreader.httpd;

import com.bratabex.digitproducts.util.SignUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名，与应用的接口签名相同
 */
public class SignUtil {

    public static String createSign(Map<String, Object> params) {
        return SignUtils.buildSign(new TreeMap<>(params));
    }
}
