/*
 * Shows a topic list whose whole content view comes from a TopicListViewHolder, and handles the
 * title bar's back, download and history buttons. The holder must exist before setContentView, and
 * initViews asks it to load if needed.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.holder.TopicListViewHolder;

public class TopicActivity extends BaseActivity {
    private TopicListViewHolder contentHolder = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the activity's own pull-to-refresh before the content is set; loading is asked
        // of the holder instead.
        setRefreshEnabled(false);
        contentHolder = new TopicListViewHolder(this, R.layout.activity_topic);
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
        // Each case matches one id in the @OnClick list; any other id does nothing.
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
