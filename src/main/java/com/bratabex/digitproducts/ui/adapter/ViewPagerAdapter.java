/*
 * Pages through a fixed list of prebuilt views. Each page's key object is the view itself, added
 * to the container when instantiated and removed when destroyed. A page's title is read from its
 * view's tag.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> pages;
    public ViewPagerAdapter(List<View> pageViews){
        this.pages = pageViews;
    }
    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares by identity, because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skips removal when the position lies past the end of the list.
        if(position < pages.size())
            container.removeView(pages.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each page view's tag is expected to be a CharSequence or null.
        return (CharSequence) pages.get(position).getTag();
    }
}
