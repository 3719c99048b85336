/*
 * Hosts the subscription list inside a view holder and maps the title bar's three buttons to back,
 * the download page and the history page.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.holder.SubscribeListViewHolder;

/**
 * 订阅列表页
 */
public class SubscribeListActivity extends BaseActivity {

    private SubscribeListViewHolder listViewHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches off the base class's pull-to-refresh before the layout is set.
        setRefreshEnabled(false);

        // The layout is inflated by hand so the holder can be built over it, with the argument
        // "0", before it becomes the content view.
        View view = View.inflate(this, R.layout.activity_subscribe_list, null);
        listViewHolder = new SubscribeListViewHolder(view, "0");
        setContentView(view);
    }

    @Override
    protected void initViews() {
        // The holder decides whether to load; this activity does no loading of its own.
        listViewHolder.refreshIfNeeded();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.custom_title_bar_left_icon, R.id.custom_title_bar_right_title, R.id.custom_title_bar_right_title_ext})
    public void onViewClicked(View view) {
        // Each of the three ids in the annotation has its own case here.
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
