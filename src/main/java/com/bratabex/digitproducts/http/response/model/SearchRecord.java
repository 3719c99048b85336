package com.bratabex.digitproducts.http.response.model;

/**
 * 搜索记录（其页面不在本项目中，无字段被读取）
 */
public class SearchRecord {
}
