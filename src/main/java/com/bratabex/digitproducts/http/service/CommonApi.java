package com.bratabex.digitproducts.http.service;

/**
 * 空接口
 */

public interface CommonApi {
}
