/*
 * Fills HasBuyFragment's three view fields from the layout and forwards clicks on the two
 * right-hand title-bar items to onViewClicked. Every lookup is required, so a layout missing one
 * of these ids fails during binding rather than later. The two clicked views are kept in fields
 * only so unbind can remove their listeners. unbind then nulls the fragment's fields and target,
 * and a second call throws IllegalStateException.
 */
package com.bratabex.digitproducts.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;

public class HasBuyFragment_ViewBinding<T extends HasBuyFragment> implements Unbinder {
    protected T target;

    private View view2131230934;

    private View view2131230935;

    @UiThread
    public HasBuyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.vPagerTabStrip = Utils.findRequiredViewAsType(source, R.id.has_buy_pager_tab_strip, "field 'vPagerTabStrip'", PagerSlidingTabStrip.class);
        target.vVpContainer = Utils.findRequiredViewAsType(source, R.id.has_buy_vp_container, "field 'vVpContainer'", ViewPager.class);
        target.vHasBuyLayoutContainer = Utils.findRequiredViewAsType(source, R.id.has_buy_layout_container, "field 'vHasBuyLayoutContainer'", LinearLayout.class);
        // The title-bar items have no fields on the fragment; the description names the method for
        // error messages.
        view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title, "method 'onViewClicked'");
        view2131230934 = view;
        // Both listeners forward to the same method, which tells the items apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title_ext, "method 'onViewClicked'");
        view2131230935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vPagerTabStrip = null;
        target.vVpContainer = null;
        target.vHasBuyLayoutContainer = null;

        // Detaching the listeners releases their references to the fragment.
        view2131230934.setOnClickListener(null);
        view2131230934 = null;
        view2131230935.setOnClickListener(null);
        view2131230935 = null;

        this.target = null;
    }
}
