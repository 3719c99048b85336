package com.bratabex.digitproducts.ui.activity.index;

/**
 * 有声书 channel: the products of type "8" (audiobooks).
 */
public class ListenBookActivity extends ProductChannelActivity {
    public ListenBookActivity() {
        super("有声书", "8");
    }
}
