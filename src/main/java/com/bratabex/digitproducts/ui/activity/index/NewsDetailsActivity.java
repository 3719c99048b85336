package com.bratabex.digitproducts.ui.activity.index;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.CustomWebView;

/**
 * 资讯详情：shows the page at the "url" extra. With "isHide" true (a column's articles) the title
 * bar is hidden and the page fills the screen.
 */
public class NewsDetailsActivity extends BaseActivity {

    @BindView(R.id.news_details_web_view)
    CustomWebView vWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
    }

    @Override
    protected void initViews() {
        // Both openers put the url, so extras are never null here.
        Bundle extras = getIntent().getExtras();
        if (extras.getBoolean(UiHelper.isHideKey)) {
            titleBar.setVisibility(View.GONE);
        }
        vWebView.loadUrl(extras.getString(UiHelper.urlKey));
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.custom_title_bar_left_icon)
    public void onViewClicked(View view) {
        finish();
    }
}
