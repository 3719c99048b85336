package com.bratabex.digitproducts.http.response.model;

/**
 * 首页专题: a topic as the home page lists it; its id, img and title are those of SubjectData.
 */
public class IndexTheme extends SubjectData {
}
