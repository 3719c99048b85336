/*
 * Base class for page items. It keeps every view it has made and hands back one with no parent
 * before making a new one through createView.
 */
package com.bratabex.digitproducts.ui.widget.autopager;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图复用
 */
public abstract class ViewRecycler {

    private List<View> cachedViews = new ArrayList<>();

    public View obtainView(Context context) {
        View reusedView = null;
        if (cachedViews.size() > 0) {
            for (View view : cachedViews) {
                // A view with no parent has been removed from the pager, so it can be reused. With
                // the infinite adapter, two live positions can map to one item, and the second
                // then gets a new view.
                if (view.getParent() == null) {
                    reusedView = view;
                    break;
                }
            }
        }

        if (reusedView == null) {
            reusedView = createView(context);
            // The cache only grows, and views are never dropped from it.
            cachedViews.add(reusedView);
        }

        return reusedView;
    }

    // 创建一个新的视图
    public abstract View createView(Context context);
}
