/*
 * Shows the user's purchased items in a single-page pager, or a login prompt when nobody is logged
 * in. initData rebuilds the page each time it runs. A logged-out user gets a prompt whose login
 * text opens a login-mode dialog. A logged-in user gets a refreshable grid backed by a
 * BoughtGridViewHolder, which starts loading at once. The page-change listener and initData share
 * currentPage and currentHolder, and the title-bar items open the download and history pages.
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
import com.bratabex.digitproducts.ui.widget.holder.BoughtGridViewHolder;
import com.bratabex.digitproducts.ui.widget.refresh.SwipeRefreshLayout;
import com.bratabex.digitproducts.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HasBuyFragment extends BaseFragment {

    @BindView(R.id.has_buy_pager_tab_strip)
    PagerSlidingTabStrip vPagerTabStrip;

    @BindView(R.id.has_buy_vp_container)
    ViewPager vVpContainer;

    @BindView(R.id.has_buy_layout_container)
    LinearLayout vHasBuyLayoutContainer;
    /**
     * These lists only stay in step when logged in. When logged out, pageHolders stays empty, so
     * every lookup into it sits behind a login check.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<BoughtGridViewHolder> pageHolders = new ArrayList<>();

    /**
     * Static, so the selected index is shared by all instances of this fragment and outlives each
     * of them. initData reads it to pick the holder to refresh.
     */
    private static int currentPage = 0;
    private BoughtGridViewHolder currentHolder = null;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_has_buy, container, false);
    }

    @Override
    public void initData() {

        // Both lists and the pager are cleared first so that a repeated initData does not add a
        // second page.
        pageViews.clear();
        pageHolders.clear();
        vVpContainer.removeAllViews();

        View itemView = null;
        if (!AppUtils.isLoggedIn()) {
            itemView = createLogoutView();
        } else {
            itemView = View.inflate(getActivity(), R.layout.item_view_vp_has_buy_refresh_list, null);
            BoughtGridViewHolder pageHolder = new BoughtGridViewHolder(getActivity(), itemView, String.valueOf(0));
            pageHolders.add(pageHolder);
        }

        itemView.setTag("全部");
        pageViews.add(itemView);

        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(pageViews);
        vVpContainer.setAdapter(vpAdapter);
        // The strip is bound to the pager before it is hidden, because the page-change listener
        // set in initListeners is registered on the strip.
        vPagerTabStrip.setViewPager(vVpContainer);

        vPagerTabStrip.setVisibility(View.GONE);

        if (AppUtils.isLoggedIn()) {
            currentHolder = pageHolders.get(currentPage);

            int refreshOffset = DensityUtils.dipToPx(getActivity(), 32.0F);
            SwipeRefreshLayout refreshLayout = currentHolder.getRefreshLayout();

            // The holder may have no refresh layout. When it has one, the spinner offset is set to
            // 32dp in pixels and refreshing is switched on, so the spinner shows while the first
            // load runs.
            if (refreshLayout != null) {
                refreshLayout.setProgressViewOffset(false, 0, refreshOffset);
                refreshLayout.setRefreshing(true);
            }


            // The loaded flag is reset first, so refreshIfNeeded always loads on entry rather
            // than keeping earlier data.
            currentHolder.setDataLoaded(false);
            currentHolder.refreshIfNeeded();

        }
    }

    @Override
    protected void initListeners() {

        vPagerTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pagePos) {
                // currentPage is updated even when logged out, so the static index still follows
                // the selection.
                currentPage = pagePos;
                if (AppUtils.isLoggedIn()) {
                    currentHolder = pageHolders.get(pagePos);
                    currentHolder.refreshIfNeeded();
                }
            }
        });
    }

    @Override
    public void setupContent() {

    }

    /**
     * Builds the logged-out placeholder with its own prompt text. The login dialog is anchored to
     * vHasBuyLayoutContainer, so that binding must be in place before the text is tapped.
     */
    public View createLogoutView() {

        View container = View.inflate(getContext(), R.layout.layout_common_logout_container, null);

        TextView vLoginTv = UiHelper.findView(container, R.id.login_tv_container);
        TextView vPromptTv = UiHelper.findView(container, R.id.common_logout_tv_prompt);

        vPromptTv.setText("你还没有购买哦...");

        vLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowManager.PopWindowBuilder builder =
                        new PopWindowManager.PopWindowBuilder(getActivity());
                builder.clearItems();
                builder.showLoginModeDialog(vHasBuyLayoutContainer);
            }
        });

        return container;
    }

    @OnClick({R.id.custom_title_bar_right_title, R.id.custom_title_bar_right_title_ext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_right_title_ext:
                UiHelper.openDownloadPage(getContext());
                break;
            case R.id.custom_title_bar_right_title:
                UiHelper.openHistoryPage(getContext());
                break;
        }
    }
}
