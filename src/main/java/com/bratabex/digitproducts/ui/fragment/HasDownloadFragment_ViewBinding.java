/*
 * Binds HasDownloadFragment's single pager field from the layout and clears it on unbind. There
 * are no click handlers, so there are no listeners to detach. A second unbind throws, because the
 * first call nulls target at its end.
 */
package com.bratabex.digitproducts.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class HasDownloadFragment_ViewBinding<T extends HasDownloadFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HasDownloadFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.vVpContainer = Utils.findRequiredViewAsType(source, R.id.has_download_vp_container, "field 'vVpContainer'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vVpContainer = null;

        this.target = null;
    }
}
