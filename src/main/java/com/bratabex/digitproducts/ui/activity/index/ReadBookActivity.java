package com.bratabex.digitproducts.ui.activity.index;

/**
 * 电子书 channel: the products of type "1" (e-books).
 */
public class ReadBookActivity extends ProductChannelActivity {
    public ReadBookActivity() {
        super("电子书", "1");
    }
}
