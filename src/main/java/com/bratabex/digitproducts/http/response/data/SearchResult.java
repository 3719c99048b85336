package com.bratabex.digitproducts.http.response.data;

/**
 * 搜索结果：一个产品列表项（id、type、title 等，点击与产品列表相同）
 */
public class SearchResult extends ProductListData.ProductItem {
}
