package com.bratabex.digitproducts.http.response.model;

/**
 * 作者信息（其页面不在本项目中，无字段被读取）
 */
public class AuthorInfo {
}
