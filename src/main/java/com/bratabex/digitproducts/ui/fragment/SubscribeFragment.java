/*
 * Shows two swipeable pages under a tab strip: a book list page and a subscription page. initData
 * rebuilds both pages from scratch, putting a login prompt page in place of the subscription list
 * when no user is logged in. It then refreshes the holder for the remembered page. The static
 * currentIndex carries the selected page across instances and across reload, which rebuilds and
 * jumps back to it. Title-bar clicks open the download and history pages.
 */
package com.bratabex.digitproducts.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseFragment;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.ViewPagerAdapter;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.ui.widget.holder.SubscribeListViewHolder;
import com.bratabex.digitproducts.ui.widget.refresh.SwipeRefreshLayout;
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFragment extends BaseFragment {
    // 缓存当前的index,静态字段在新建的实例中也会保留
    private static int currentIndex;

    @BindView(R.id.subscribe_pager_tab_strip)
    PagerSlidingTabStrip vPagerTabStrip;
    @BindView(R.id.subscribe_vp_container)
    ViewPager vVpContainer;

    @BindView(R.id.subscribe_layout_container)
    LinearLayout vSubscribeLayoutContainer;

    /**
     * Holds one holder per list page: two when logged in, and only the first when logged out,
     * because the login page has none. Holder index equals page index only when logged in.
     */
    private List<SubscribeListViewHolder> holders = new ArrayList<>();
    private List<View> pageViews = new ArrayList<>();

    private SubscribeListViewHolder currentHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        return view;
    }

    @Override
    protected void initData() {
        // Clearing both lists and the pager's views first lets reload call initData again without
        // stacking duplicate pages.
        pageViews.clear();
        holders.clear();
        vVpContainer.removeAllViews();

        final View commonListView = View.inflate(getActivity(), R.layout.layout_list_common_book_container, null);
        SubscribeListViewHolder commonListHolder = new SubscribeListViewHolder(commonListView, "0");
        holders.add(commonListHolder);
        commonListView.setTag("推荐");
        pageViews.add(commonListView);

        final View subscribeListView;
        if (!AppUtils.isLoggedIn()) {
            subscribeListView = createLoginView();
        } else {
            subscribeListView = View.inflate(getContext(), R.layout.layout_list_common_subscribe_container, null);
            SubscribeListViewHolder subscribeListHolder = new SubscribeListViewHolder(subscribeListView, "1");
            holders.add(subscribeListHolder);
        }

        subscribeListView.setTag("已订阅");
        pageViews.add(subscribeListView);

        vVpContainer.setAdapter(new ViewPagerAdapter(pageViews));

        vPagerTabStrip.setViewPager(vVpContainer);

        // Logged out, holders has a single entry, so a remembered index of 1 falls back to it.
        currentHolder = holders.get(Math.min(currentIndex, holders.size() - 1));
        // For a logged-in user with currentIndex 1, min(1, 1) picks the subscription holder, so
        // that list is the one refreshed.
        currentHolder.refreshIfNeeded();
    }

    @Override
    protected void initListeners() {
        vPagerTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                // The index is recorded even when logged out, so after a login and reload the
                // pager returns to the last chosen page.
                currentIndex = position;

                // When logged out, position 1 is the login page with no holder. This guard keeps
                // holders.get(1) from running on a one-entry list.
                if (AppUtils.isLoggedIn()) {
                    currentHolder = holders.get(position);
                    currentHolder.refreshIfNeeded();
                }
            }

        });
    }

    @Override
    public void setupContent() {

    }

    public void showRefreshing(SubscribeListViewHolder holder) {
        // Converts 32dp to pixels for the current screen density before it is used as the progress
        // offset.
        int offset = DensityUtils.dpToPx(getActivity(), 32f);
        SwipeRefreshLayout refreshLayout = holder.getRefreshLayout();

        // Holders whose page has no refresh layout are skipped.
        if (refreshLayout != null) {
            refreshLayout.setProgressViewOffset(false, 0, offset);
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Needed after the login state changes, since initData picks between the login page and the
     * subscription list only when it runs.
     */
    public void reload() {
        initData();
        // Runs after the new adapter is set, so the index applies to the rebuilt pages.
        vVpContainer.setCurrentItem(currentIndex);
    }

    @OnClick({R.id.custom_title_bar_right_title, R.id.custom_title_bar_right_title_ext})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.custom_title_bar_right_title:
                UiHelper.openDownloadPage(getContext());
                break;

            case R.id.custom_title_bar_right_title_ext:
                UiHelper.openHistoryPage(getContext());
                break;

            default:
                break;
        }
    }

    private View createLoginView() {
        View view = View.inflate(getContext(), R.layout.layout_common_logout_container, null);

        TextView loginTextView = UiHelper.findView(view, R.id.login_tv_container);

        // A new builder is created on each tap, and the chooser is anchored to the fragment's
        // container.
        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowManager.PopWindowBuilder popWindowBuilder = new PopWindowManager.PopWindowBuilder(getActivity());
                popWindowBuilder.clearItems();
                popWindowBuilder.showLoginModeDialog(vSubscribeLayoutContainer);
            }
        });

        return view;
    }

}
