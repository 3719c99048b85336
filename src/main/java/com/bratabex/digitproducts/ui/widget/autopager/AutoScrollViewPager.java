/*
 * A ViewPager that advances itself: startAutoScroll sets the flag and posts scrollTask, which
 * moves one page and reposts itself through scheduleNext every interval ms. stopAutoScroll clears
 * the flag and drops the pending task. Touches pause the timer on down and restart a full interval
 * on up or cancel, but only while the flag is set.
 */
package com.bratabex.digitproducts.ui.widget.autopager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page every interval while auto-scroll is on. From the last
 * page it goes back to the first when cycling, and otherwise stays. A touch holds the timer until
 * the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {

    private int interval = 2000;
    private boolean cycle = false;
    private boolean autoScroll = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With no adapter or only one page nothing moves, but the task still reschedules
            // itself.
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next < count) {
                    // Example: 3 pages on page 1 moves to page 2; on page 2, next is 3, which is
                    // not below 3, so it wraps or stays.
                    setCurrentItem(next, true);
                } else if (cycle) {
                    // The jump back to page 0 is not animated; without cycle the pager stays on
                    // the last page and keeps rescheduling.
                    setCurrentItem(0, false);
                }
            }
            scheduleNext();
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void startAutoScroll() {
        autoScroll = true;
        scheduleNext();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(scrollTask);
    }

    private void scheduleNext() {
        // Clearing first keeps at most one task pending, however often this runs.
        removeCallbacks(scrollTask);
        if (autoScroll) {
            postDelayed(scrollTask, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(scrollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scheduleNext();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
