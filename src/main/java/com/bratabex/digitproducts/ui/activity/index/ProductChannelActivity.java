package com.bratabex.digitproducts.ui.activity.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.TitleBarLayout;
import com.bratabex.digitproducts.ui.widget.holder.ProductPageViewHolder;

/**
 * A list of the products of one list type under a title bar (back, 下载, 历史); each subclass gives
 * the title and the list type. ProductPageViewHolder owns the list, its paging and the item clicks;
 * this activity only handles the title bar.
 */
public abstract class ProductChannelActivity extends BaseActivity {
    private final String title;
    private final String listType;
    protected ProductPageViewHolder contentHolder = null;

    protected ProductChannelActivity(String title, String listType) {
        this.title = title;
        this.listType = listType;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder listens to the refresh layout of its view, so the base pull-to-refresh is off.
        setRefreshEnabled(false);
        View view = View.inflate(this, R.layout.activity_product_channel, null);
        // Set before setContentView, so a title passed in the extras still replaces it.
        UiHelper.setCenterTitleText((TitleBarLayout) view.findViewById(R.id.custom_title_bar), title);
        contentHolder = new ProductPageViewHolder(view, listType, "0");
        setContentView(contentHolder.getRootView());
    }

    @Override
    protected void initViews() {
        contentHolder.refreshIfNeeded();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.custom_title_bar_left_icon
            , R.id.custom_title_bar_right_title
            , R.id.custom_title_bar_right_title_ext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.custom_title_bar_right_title:
                UiHelper.openDownloadPage(this);
                break;
            case R.id.custom_title_bar_right_title_ext:
                UiHelper.openHistoryPage(this);
                break;
        }
    }
}
