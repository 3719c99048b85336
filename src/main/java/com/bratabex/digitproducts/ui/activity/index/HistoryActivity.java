package com.bratabex.digitproducts.ui.activity.index;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.ui.widget.holder.HistoryListViewHolder;
import com.bratabex.digitproducts.util.ToastUtils;

/**
 * 浏览历史。HistoryListViewHolder owns the list of every type ("0"), its paging and the item
 * clicks (products open as in the product lists); the title bar's right title clears the history
 * after a confirmation.
 */
public class HistoryActivity extends BaseActivity {
    private HistoryListViewHolder contentHolder = null;

    private StoreCalls api = ApiClient.getInstance().getMainRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh layout in the content belongs to the holder, so the base one stays off.
        setRefreshEnabled(false);
        View contentView = View.inflate(this, R.layout.activity_history, null);
        contentHolder = new HistoryListViewHolder(contentView, "0");
        setContentView(contentView);
    }

    @Override
    protected void initViews() {
        contentHolder.refreshIfNeeded();
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.custom_title_bar_left_icon
            , R.id.custom_title_bar_right_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.custom_title_bar_right_title:
                PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(this);
                builder.setTitle("提示");
                builder.setSubTitle("确认清空浏览历史？");
                builder.showBehaviorConfirmDialog(titleBar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearHistory();
                    }
                });
                break;
        }
    }

    private void clearHistory() {
        api.clearHistory(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The holder keeps its items on an empty page, so they are dropped here first.
                contentHolder.getItemList().clear();
                contentHolder.getAdapter().notifyDataSetChanged();
                contentHolder.reload();
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(HistoryActivity.this, t.getMessage());
            }
        });
    }
}
