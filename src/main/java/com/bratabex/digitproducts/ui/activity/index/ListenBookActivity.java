package com.bratabex.digitproducts.ui.activity.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.holder.ProductPageViewHolder;

/**
 * 有声书 channel: the products of type "8" (audiobooks). ProductPageViewHolder owns the list, its
 * paging and the item clicks; this activity only handles the title bar.
 */
public class ListenBookActivity extends BaseActivity {
    private ProductPageViewHolder contentHolder = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder listens to the refresh layout of its view, so the base pull-to-refresh is off.
        setRefreshEnabled(false);
        contentHolder = new ProductPageViewHolder(View.inflate(this, R.layout.activity_listen_book, null), "8", "0");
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
