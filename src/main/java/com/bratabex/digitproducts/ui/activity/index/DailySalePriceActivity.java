package com.bratabex.digitproducts.ui.activity.index;

/**
 * 每日特价: the products of list type "50", which ProductPageViewHolder shows with
 * DailySalePriceAdapter.
 */
public class DailySalePriceActivity extends ProductChannelActivity {
    public DailySalePriceActivity() {
        super("每日特价", "50");
    }
}
