/*
 * Connects DownloadingFragment's annotated fields to views in its layout and routes clicks from
 * both buttons to onClickView; unbind undoes all of this. The constructor looks each view up by id
 * from the source view and casts it to the field's type. It keeps the two clicked views in fields
 * so unbind can detach their listeners. A second call to unbind throws, because the first call
 * clears target at its end.
 */
package com.bratabex.digitproducts.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.DrawableHorizontalButton;

public class DownloadingFragment_ViewBinding<T extends DownloadingFragment> implements Unbinder {
    protected T target;

    private View view2131230974;

    private View view2131230973;

    @UiThread
    public DownloadingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.vDownloadingListContainer = Utils.findRequiredViewAsType(source, R.id.downloading_list_container, "field 'vDownloadingListContainer'", ListView.class);
        // The pause-all button is both a field and a click source, so one lookup serves both. Its
        // description names both for error messages.
        view = Utils.findRequiredView(source, R.id.downloading_btn_pause_all, "field 'vBtnPauseAll' and method 'onClickView'");
        target.vBtnPauseAll = Utils.castView(view, R.id.downloading_btn_pause_all, "field 'vBtnPauseAll'", DrawableHorizontalButton.class);
        view2131230974 = view;
        // A debouncing listener keeps near-simultaneous taps from each calling onClickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.vLayoutListEmpty = Utils.findRequiredViewAsType(source, R.id.layout_list_empty, "field 'vLayoutListEmpty'", LinearLayout.class);
        // The clear-all button has no field on the fragment; it is kept here only so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.downloading_btn_clear_all, "method 'onClickView'");
        view2131230973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these stops the fragment from holding its views after unbinding.
        target.vDownloadingListContainer = null;
        target.vBtnPauseAll = null;
        target.vLayoutListEmpty = null;

        view2131230974.setOnClickListener(null);
        view2131230974 = null;
        view2131230973.setOnClickListener(null);
        view2131230973 = null;

        this.target = null;
    }
}
