package com.bratabex.digitproducts.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.TitleBarLayout;
import com.bratabex.digitproducts.ui.widget.refresh.SwipeRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the screens. setContentView binds the ButterKnife fields, finds the title bar and the
 * refresh layout, runs initViews, initData and initEvents, then starts the first refresh. Events
 * posted on the EventBus reach onMessageEvent while the screen lives, and messages sent to handler
 * reach onHandleMessage.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected TitleBarLayout titleBar;
    protected SwipeRefreshLayout refreshLayout;

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    private boolean refreshEnabled = true;
    private boolean autoRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.registerEventBus(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterContentView();
    }

    private void afterContentView() {
        UiHelper.bindActivity(this);
        titleBar = findViewById(R.id.custom_title_bar);
        UiHelper.setTitleFromBundle(titleBar, getIntent().getExtras());
        // With refresh off, a refresh layout in the content belongs to a holder that listens to it.
        if (refreshEnabled) {
            refreshLayout = findViewById(R.id.refresh_layout);
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    BaseActivity.this.onRefresh();
                }

                @Override
                public void onLoadMore() {
                    BaseActivity.this.onLoadMore();
                }
            });
        }
        initViews();
        initData();
        initEvents();
        if (refreshLayout != null && autoRefresh) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Call before setContentView.
     */
    protected void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * Call before setContentView; false leaves the first refresh to the screen.
     */
    protected void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    protected void initViews() {
    }

    protected abstract void initData();

    protected void initEvents() {
    }

    /**
     * Screens that load data override this; here a refresh just ends.
     */
    protected void onRefresh() {
        refreshLayout.setRefreshing(false);
    }

    protected void onLoadMore() {
    }

    protected void onHandleMessage(Message msg) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
    }

    @Override
    protected void onDestroy() {
        UiHelper.unregisterEventBus(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
