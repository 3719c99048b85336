package com.bratabex.digitproducts.ui.activity.index;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.widget.holder.NewsListViewHolder;

/**
 * 资讯列表。NewsListViewHolder owns the list, its paging and the item clicks (news details);
 * this activity only handles the back icon.
 */
public class NewsListActivity extends BaseActivity {
    private NewsListViewHolder contentHolder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh layout in the content belongs to the holder, so the base one stays off.
        setRefreshEnabled(false);
        contentHolder = new NewsListViewHolder(this, R.layout.activity_news_list);
        setContentView(contentHolder.getRootView());
    }

    @Override
    protected void initViews() {
        contentHolder.refreshIfNeeded();
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.custom_title_bar_left_icon)
    public void onViewClicked(View view) {
        finish();
    }
}
