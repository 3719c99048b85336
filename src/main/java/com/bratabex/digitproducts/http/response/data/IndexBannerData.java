/*
 * Wraps the home banner list; the getter returns the stored list itself, which is null if none was
 * filled.
 */
package com.bratabex.digitproducts.http.response.data;

import com.bratabex.digitproducts.http.response.model.IndexBanner;
import java.util.List;

/**
 * 首页滚动广告数据
 */
public class IndexBannerData extends BaseData {

    //------------- MEMBERS ------------------
    private List<IndexBanner> bannerList;
    //------------- INIT ---------------------
    public List<IndexBanner> getBannerList() {
        return bannerList;
    }
}
