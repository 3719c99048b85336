/*
 * Shows the user's collected items in a ViewPager holding one page, whose list is run by a
 * ProductListViewHolder created with "0". pageViews and pageHolders are filled in matching order,
 * so a page index from the tab strip selects the matching holder. The first page loads in
 * initViews, and any page loads when it is selected. The tab strip is hidden.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.adapter.ViewPagerAdapter;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;
import com.bratabex.digitproducts.ui.widget.holder.ProductListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的中心->我的收藏
 */
public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.collect_pager_tab_strip) PagerSlidingTabStrip vCollectPagerTabStrip;
    @BindView(R.id.collect_vp_container) ViewPager vCollectVpContainer;
    /**
     * Shares its indices with pageHolders; the pager adapter shows these views.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<ProductListViewHolder> pageHolders = new ArrayList<>();
    /**
     * Holder of the page now shown, replaced on each page change.
     */
    private ProductListViewHolder currentHolder = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
    }

    @Override protected void initViews() {
        View view = View.inflate(this, R.layout.layout_list_user_operation_container, null);
        view.setTag("全部");
        pageViews.add(view);
        ProductListViewHolder holder = new ProductListViewHolder(this, view, "0");
        pageHolders.add(holder);

        vCollectVpContainer.setAdapter(new ViewPagerAdapter(pageViews));
        // initData listens for page changes through the strip, so the strip is attached to the
        // pager even though it is hidden.
        vCollectPagerTabStrip.setViewPager(vCollectVpContainer);
        vCollectPagerTabStrip.setVisibility(View.GONE);
        currentHolder = pageHolders.get(0);
        // Loads the first page at startup. refreshIfNeeded skips it when it has already loaded.
        currentHolder.refreshIfNeeded();
    }

    @Override protected void initData() {
        vCollectPagerTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                // position indexes pageHolders directly, so holders must be added in page order.
                currentHolder = pageHolders.get(position);
                currentHolder.refreshIfNeeded();
            }
        });
    }

    @OnClick(R.id.custom_title_bar_left_icon) public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            default:
                break;
        }
    }

    @Override public void onMessageEvent(Message msg) {
        // Leaves every message to BaseActivity.
        super.onMessageEvent(msg);
    }
}
