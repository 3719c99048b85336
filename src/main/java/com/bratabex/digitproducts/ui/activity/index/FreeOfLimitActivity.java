package com.bratabex.digitproducts.ui.activity.index;

/**
 * 限时免费: the products of list type "40", which ProductPageViewHolder shows with FreeOfLimitAdapter.
 */
public class FreeOfLimitActivity extends ProductChannelActivity {
    public FreeOfLimitActivity() {
        super("限时免费", "40");
    }
}
