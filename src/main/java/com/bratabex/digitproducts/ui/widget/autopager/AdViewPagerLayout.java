/*
 * Banner carousel layout that stacks an AutoScrollViewPager with a row of indicator dots pinned to
 * its bottom edge. setItems wraps the given recyclers in AdViewPagerAdapter, and also in
 * InfinitePagerAdapter when enableInfiniteLoop was called first. It then rebuilds one indicator
 * per item. Page changes come back through onPageSelected, which maps the pager position to a real
 * index, disables the selected dot and re-enables the previous one. The remaining public methods
 * adjust indicator look and placement, auto-scroll timing, and touch handling against a
 * surrounding SwipeRefreshLayout.
 */
package com.bratabex.digitproducts.ui.widget.autopager;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告页自动滚动切换布局；
 */
public class AdViewPagerLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {

    // 自动滚动ViewPager
    private AutoScrollViewPager viewPager;

    // 视图指标布局
    private LinearLayout indicatorLayout;

    // ViewPager中目标项数量
    private int itemCount;

    // 指标
    private List<ImageView> indicators = new ArrayList<>();

    // 当前页面位置
    private int currentPosition = 0;

    // 指示器资源
    private int indicatorRes;

    // 是否显示指示器
    private boolean indicatorVisible = true;

    // 是否无限循环
    private boolean infiniteLoop = false;

    // 无限循环适配器
    private InfinitePagerAdapter infiniteAdapter;

    public AdViewPagerLayout(Context context) {
        this(context, null);
    }

    public AdViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        setupViews();
    }

    private void setupViews() {
        // 创建viewpager
        viewPager = createViewPager();

        // Default interval, replaced by any later setAutoScrollTime call.
        viewPager.setInterval(2000);
        // This layout receives the page changes so it can move the indicator selection.
        viewPager.setOnPageChangeListener(this);
        addView(viewPager);

        // 创建指示器布局
        indicatorLayout = createIndicatorLayout();
        addView(indicatorLayout);
    }

    // 创建viewpager
    private AutoScrollViewPager createViewPager() {
        AutoScrollViewPager viewPager = new AutoScrollViewPager(getContext());

        // The fixed id lets the indicator layout, here and in setIndicatorGravity, anchor to the
        // pager's bottom through ALIGN_BOTTOM.
        viewPager.setId(R.id.auto_scroll_view_pager);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        viewPager.setLayoutParams(layoutParams);

        return viewPager;
    }

    // 创建指示器布局
    private LinearLayout createIndicatorLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Default placement is the bottom-right of the pager, 17dp up and 15dp in from the right.
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(ALIGN_BOTTOM, R.id.auto_scroll_view_pager);
        layoutParams.bottomMargin = dpToPx(17);
        layoutParams.rightMargin = dpToPx(15);
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    private ImageView createIndicatorView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each dot gets a 7dp gap on its right.
        layoutParams.rightMargin = dpToPx(7);
        ImageView indicatorView = new ImageView(getContext());
        indicatorView.setBackgroundResource(indicatorRes);
        indicatorView.setLayoutParams(layoutParams);
        // Enabled means not selected; the selected dot is the one set to disabled.
        indicatorView.setEnabled(true);
        return indicatorView;
    }

    // 刷新指示器
    private void refreshIndicators() {
        // The row is cleared first, so when hidden or with a single item no dots show at all.
        indicatorLayout.removeAllViews();
        if (!indicatorVisible || itemCount <= 1) {
            return;
        }

        for (int i = 0; i < itemCount; i++) {
            ImageView indicateItem;
            // Dots from earlier calls are reused by index, and new ones are made only past the
            // end, so the list never shrinks. Going from 5 items to 3, for example, shows the
            // first three and keeps the other two.
            if (i < indicators.size()) {
                // 复用
                indicateItem = indicators.get(i);
            } else {
                indicateItem = createIndicatorView();
                indicators.add(indicateItem);
            }

            indicatorLayout.addView(indicateItem);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps an infinite-loop position back to a real index, e.g. 3 items and
        // position 301 give 1. Without the infinite adapter, pos equals position.
        int pos = position % itemCount;
        // Needs more than one dot. After a shrink, indicators can hold more dots than itemCount,
        // and currentPosition still points at the previous page's dot.
        if (indicators != null && indicators.size() > 1) {
            indicators.get(currentPosition).setEnabled(true);
            indicators.get(pos).setEnabled(false);
        }

        currentPosition = pos;
    }

    /***********************************************************************************************
     * 对外接口方法

     ***********************************************************************************************/

    // ----------------------------指示器设置---------------------------------------

    /**
     * 设置指示器是否可显示；
     */
    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        // When hidden, the layout goes GONE and refreshIndicators also empties it. Showing it
        // again rebuilds the dots from itemCount.
        indicatorLayout.setVisibility(indicatorVisible ? VISIBLE : GONE);
        refreshIndicators();
    }

    /**
     * 设置指示器位置；
     */
    public void setIndicatorGravity(int gravity) {
        LayoutParams lp;
        // LEFT and CENTER start from fresh params, dropping the default right alignment and right
        // margin. Any other gravity keeps the current params and only gains the rule and margins
        // below.
        switch (gravity) {
            case Gravity.LEFT:
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.addRule(ALIGN_PARENT_LEFT);
                break;
            case Gravity.CENTER:
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.addRule(CENTER_HORIZONTAL);
                break;
            default:
                lp = (LayoutParams) indicatorLayout.getLayoutParams();
                break;
        }

        lp.addRule(ALIGN_BOTTOM, R.id.auto_scroll_view_pager);
        // The 15dp left margin and 17dp bottom margin apply to every gravity.
        lp.leftMargin = dpToPx(15);
        lp.bottomMargin = dpToPx(17);
        indicatorLayout.setLayoutParams(lp);
    }

    /**
     * @param resId 指示资源
     */
    public void setIndicatorRes(@DrawableRes int resId) {
        // Read only when a dot view is created, so it must be set before setItems; dots made
        // earlier keep their old drawable.
        this.indicatorRes = resId;
    }

    /**
     * 设置是否自动滚动；
     */
    public void setAutoScroll(boolean autoScroll) {
        if (viewPager != null) {
            if (autoScroll) {
                viewPager.startAutoScroll();
                // Turning auto-scroll on also turns cycling on, while turning it off leaves
                // cycling as it was.
                viewPager.setCycle(true);
            } else {
                viewPager.stopAutoScroll();
            }
        }
    }

    public void stopAutoScroll() {
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    /**
     * 自动转换时间；
     */
    public void setAutoScrollTime(Integer scrollTime) {
        if (viewPager != null) {
            viewPager.setInterval(scrollTime);
        }
    }

    /**
     * 绑定swipe refresher layout；
     */
    public void bindSwipeRefresh(final SwipeRefreshLayout refreshLayout) {
        if (viewPager == null || refreshLayout == null) {
            return;
        }

        // The pager holds one touch listener, so this and setViewPagerTouchListener replace each
        // other. The refresh layout is disabled while a finger moves over the pager and enabled
        // again on lift or cancel. Returning false leaves the touch to the pager's own handling.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        refreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setEnabled(false);
                        break;
                }
                return false;
            }
        });
    }

    public void setViewPagerTouchListener(OnTouchListener onTouchListener) {
        if (viewPager == null) {
            return;
        }
        viewPager.setOnTouchListener(onTouchListener);

    }

    // 无限翻页
    public void enableInfiniteLoop() {
        // Takes effect only at the next setItems, which is where the adapter is chosen.
        infiniteLoop = true;
    }

    /**
     * 设置适配器；

     */
    public void setItems(List<ViewRecycler> items) {
        // A null or empty list is ignored, and the previous adapter and indicators stay.
        if (items == null || items.size() == 0) {
            return;
        }

        itemCount = items.size();

        // Rebuilds the dots for the new count before the adapter is set.
        refreshIndicators();

        AdViewPagerAdapter adapter = new AdViewPagerAdapter(items);

        if (infiniteLoop) {
            infiniteAdapter = new InfinitePagerAdapter(adapter);
            viewPager.setAdapter(infiniteAdapter);
            // Starts far from zero so the user can swipe backward at once. itemCount * 100 is a
            // multiple of itemCount, so the first page shown is real item 0, e.g. 4 items give
            // position 400, and 400 % 4 is 0.
            viewPager.setCurrentItem(itemCount * 100);
        } else {
            viewPager.setAdapter(adapter);

            // 调整游标
            if (currentPosition < indicators.size()) {
                indicators.get(currentPosition).setEnabled(true);
                indicators.get(0).setEnabled(false);
            }

            currentPosition = 0;
        }
    }

    private int dpToPx(float dpValue) {
        // Converts dp to pixels with the display density and truncates, e.g. 15dp at density 2
        // gives 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}
