/*
 * Keeps a row of TextView tabs inside the scroll view in step with a ViewPager, and setViewPager
 * must be called first. It registers pageListener, which records scrollPosition and scrollOffset,
 * scrolls the strip, recolours the tabs and then hands each callback to the delegate.
 * notifyDataSetChanged builds the tabs from the adapter, and onDraw reads the two recorded values
 * to place the underline.
 */
package com.bratabex.digitproducts.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, titled with the adapter's page titles. Tapping a tab shows its
 * page; the selected tab is coloured and underlined, and the strip scrolls to keep it in view. The
 * pager's page changes are passed on to the listener set with setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#03ADEE");
    private static final int NORMAL_COLOR = Color.parseColor("#323232");

    /**
     * Only notifyDataSetChanged adds children here, and each child is a TextView; updateTabColors
     * relies on this when it casts.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;

    private ViewPager pager;
    /**
     * Receives every pager callback after the strip has handled it; null means no delegate.
     */
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * scrollPosition is the index of the tab the underline starts from, and scrollOffset is the
     * fraction, 0 to 1, it has moved toward the next tab. Both are set from pager callbacks or
     * setCurrentTab and read in onDraw.
     */
    private int scrollPosition = 0;
    private float scrollOffset = 0f;
    private boolean shouldExpand = true;
    private int tabPadding;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The values are recorded first so that the invalidate below redraws the underline at
            // the new place.
            scrollPosition = position;
            scrollOffset = positionOffset;
            scrollToTab(position, positionOffset);
            invalidate();
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Colours change only on selection, while the underline moves with each scroll step.
            updateTabColors();
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets tabsContainer stretch to the strip's width when its tabs are narrower, so expanded
        // tabs share the whole strip.
        setFillViewport(true);
        // HorizontalScrollView, as a FrameLayout, skips onDraw by default; without this line the
        // underline would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // dpToPx truncates, so 2dp is 3px at density 1.5 and 1px at density 0.75.
        indicatorHeight = dpToPx(2);
        tabPadding = dpToPx(12);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing first stops a repeated call with the same pager from registering the listener
        // twice, which would double every callback.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // The underline starts at the pager's current page with no offset.
        scrollPosition = pager.getCurrentItem();
        scrollOffset = 0f;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // pager must already be set; a null adapter gives no tabs.
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // This copy is captured by the click listener so that each tab opens its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Expanded tabs get zero width with weight 1, so the container's width is split
            // equally among them. Otherwise each tab is as wide as its title plus tabPadding on
            // each side.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        // New tabs start in the normal colour, so the tab of the current page is marked here.
        updateTabColors();
        invalidate();
    }

    /**
     * Shows the page of tab position and marks the tab.
     */
    public void setCurrentTab(int position) {
        // Does nothing before setViewPager. The underline state is set here directly, at offset 0,
        // rather than left to the pager callbacks.
        if (pager != null) {
            pager.setCurrentItem(position);
            scrollPosition = position;
            scrollOffset = 0f;
            updateTabColors();
            scrollToTab(position, 0f);
            invalidate();
        }
    }

    /**
     * True (the default) shares the width among the tabs; false sizes each tab to its title.
     */
    public void setShouldExpand(boolean shouldExpand) {
        // The change takes effect only when the tabs are rebuilt: here if a pager is set,
        // otherwise in setViewPager.
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * The value is in pixels. Like setShouldExpand, it rebuilds the tabs only once a pager is set.
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    private void updateTabColors() {
        // -1 matches no index, so with no pager every tab is shown unselected.
        int selected = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void scrollToTab(int position, float offset) {
        // getChildAt returns null for a position with no tab, such as before notifyDataSetChanged,
        // so nothing scrolls then.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // This is the tab's centre, moved by the swipe fraction of its width. For example, a
            // tab at left 200 that is 100 wide, at offset 0.5, in a strip 360 wide, gives centre
            // 300 and scroll 120. HorizontalScrollView.scrollTo clamps to its range, so tabs near
            // either end scroll only as far as the content allows.
            int center = tab.getLeft() + (int) (offset * tab.getWidth()) + tab.getWidth() / 2;
            scrollTo(center - getWidth() / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No tab at scrollPosition, as when there is no adapter, means no underline is drawn.
        View tab = tabsContainer.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        // Both edges move toward the next tab by scrollOffset, so the underline changes width when
        // tabs differ in size. For example, a tab spanning 0 to 120 moving toward one spanning 120
        // to 300, at offset 0.25, gives an underline from 30 to 165.
        if (next != null && scrollOffset > 0f) {
            left += scrollOffset * (next.getLeft() - left);
            right += scrollOffset * (next.getRight() - right);
        }
        // The underline is drawn along the bottom, indicatorHeight pixels tall, in content
        // coordinates, so it scrolls with the tabs.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
