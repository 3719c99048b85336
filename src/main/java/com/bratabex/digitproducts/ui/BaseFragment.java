package com.bratabex.digitproducts.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.refresh.SwipeRefreshLayout;

/**
 * Base of the tab fragments. Once the view the fragment's onCreateView returns exists, its
 * ButterKnife fields are bound, its refresh layout is wired to onRefresh/onLoadMore, and
 * initData, initListeners and setupContent run; a fragment with a refresh layout then refreshes
 * once.
 */
public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiHelper.bindTarget(this, view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        initData();
        initListeners();
        setupContent();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    protected abstract void initData();

    protected abstract void initListeners();

    public abstract void setupContent();

    /**
     * Fragments that load data override this; here a refresh just ends.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
    }
}
