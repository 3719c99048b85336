/*
 * Drives a SwipeRefreshLayout with synthetic upward drags and counts onLoadMore calls to check its
 * load-more rules. Nothing happens while load-more is off, and only one request is made while a
 * page is pending. A new request follows loadMoreFailed, and none comes once setLoading(false)
 * says no page is left.
 */
package com.bratabex.digitproducts.ui.widget.refresh;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeRefreshLayoutTest {

    /**
     * A field rather than a local, so the anonymous listener can increment it; JUnit makes a new
     * instance for each test, so it starts at 0.
     */
    private int loadMoreCalls = 0;

    @Test
    public void draggingUpAtTheEndLoadsOnePageAtATimeWhileMorePagesMayExist() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRefreshLayout layout = new SwipeRefreshLayout(activity);
        layout.addView(new ListView(activity));
        activity.setContentView(layout);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadMoreCalls++;
            }
        });

        dragUp(layout);
        assertEquals(0, loadMoreCalls); // load-more not switched on yet

        layout.setLoadingEnable(true);
        layout.setLoading(true);
        dragUp(layout);
        // Trace: the first drag raises the count to 1, and the second finds that page still
        // pending and adds nothing.
        dragUp(layout);
        assertEquals(1, loadMoreCalls); // the second drag waits for the first page

        layout.loadMoreFailed();
        dragUp(layout);
        assertEquals(2, loadMoreCalls); // a failed page is asked for again

        layout.setLoading(false);
        dragUp(layout);
        assertEquals(2, loadMoreCalls); // no more pages
    }

    /**
     * One gesture with a shared down time: press at y 400, move to y 200 and release there, a
     * 200-pixel drag upward over 20 ms.
     */
    private void dragUp(SwipeRefreshLayout layout) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 200, 0));
    }
}
