/*
 * Passes each onScrollChanged call, after ScrollView has handled it, to the single listener set
 * with setScrollViewListener.
 */
package com.bratabex.digitproducts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll change to its listener.
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        /**
         * x and y are the new scroll offsets; oldX and oldY are the offsets before this change.
         */
        void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    private OnScrollChangedListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any previous listener; null stops the reporting.
     */
    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The ScrollView handling runs first, then the listener is called.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(this, x, y, oldX, oldY);
        }
    }
}
