package com.bratabex.digitproducts.ui.activity.index;

/**
 * 热门推荐: every product (list type "110") ordered by heat (order id "1"), as the home page's hot
 * section is.
 */
public class HotRecommendActivity extends ProductChannelActivity {
    public HotRecommendActivity() {
        super("热门推荐", "110");
    }

    @Override
    protected void initViews() {
        // Order id "1" sorts by heat; setting it starts the first load.
        contentHolder.setOrderIdAndReload("1");
    }
}
