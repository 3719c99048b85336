package com.bratabex.digitproducts.http.response.data;

/**
 * 搜索结果（其页面不在本项目中，无字段被读取）
 */
public class SearchResult extends BaseData {
}
