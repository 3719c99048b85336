/*
 * Wraps another PagerAdapter so its pages seem endless. It reports a huge count, maps each
 * position back onto the wrapped adapter with a modulo, and passes every other call through
 * unchanged.
 */
package com.bratabex.digitproducts.ui.widget.autopager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 无限翻页
 */
class InfinitePagerAdapter extends PagerAdapter {
    private PagerAdapter delegate;

    InfinitePagerAdapter(PagerAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        // With exactly one real page the count stays 1, so a single banner cannot be swiped. Any
        // other real count, zero included, reports Integer.MAX_VALUE.
        return delegate.getCount() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return delegate.isViewFromObject(view, o);
    }

    private int getRealCount() {

        return delegate.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no real pages nothing is created and null is returned, so there is no modulo by
        // zero.
        if (getRealCount() == 0) {
            return null;
        }

        // Over 5 real pages, position 302 asks the delegate for page 2. Several positions share
        // one real index, so the delegate must be able to give out more than one view per page.
        return delegate.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (getRealCount() == 0) {
            return;
        }

        delegate.destroyItem(container, position % getRealCount(), object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        delegate.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }
}
