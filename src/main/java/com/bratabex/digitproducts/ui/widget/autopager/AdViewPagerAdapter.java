/*
 * Pager adapter that shows one page per ViewRecycler. It asks the recycler for a view in
 * instantiateItem and removes that view in destroyItem, so the recycler can hand it out again.
 */
package com.bratabex.digitproducts.ui.widget.autopager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告ViewPager 适配器
 */
public class AdViewPagerAdapter extends PagerAdapter {

    private int count;
    private List<ViewRecycler> items;

    public AdViewPagerAdapter(List<ViewRecycler> items) {
        this.items = items;
        // The count is read once here, so later changes to the list don't change getCount.
        count = items.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = items.get(position).obtainView(container.getContext());
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager rebuild every page on a data-set change instead of
        // keeping the existing ones.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
