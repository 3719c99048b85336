/*
 * Builds a request signature: the TreeMap's entries, in key order and without null or empty
 * values, are joined as "name=value&..." and hashed with MD5 into 32 lowercase hex digits.
 */
package com.bratabex.digitproducts.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名：按参数名排序的 "name=value&..."（空值不参与）的 MD5，小写十六进制
 */
public class SignUtils {

    public static String buildSign(TreeMap<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Skips values that are null or whose toString is empty, so they neither add text nor
            // an extra '&'. Example: {a=1, b=, c=3} gives "a=1&c=3".
            if (entry.getValue() == null || "".equals(entry.getValue().toString())) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // The mask keeps negative bytes from printing as sign-extended ints, so each byte
                // is exactly two hex digits.
                sign.append(String.format("%02x", b & 0xff));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is always provided by the Java platform, so this only wraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
