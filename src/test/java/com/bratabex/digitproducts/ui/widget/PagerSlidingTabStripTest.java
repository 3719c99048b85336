/*
 * Checks, under Robolectric, that a PagerSlidingTabStrip bound to a ViewPager turns a click on a
 * tab into a page change. The pager moves to that page, the listener given to the strip hears one
 * selection, and only the clicked tab is marked selected. Two plain Views, each tagged with a
 * title, serve as the pages.
 */
package com.bratabex.digitproducts.ui.widget;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.bratabex.digitproducts.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerSlidingTabStripTest {

    @Test
    public void tappingATabShowsItsPageAndTellsTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> pages = new ArrayList<>();
        for (String title : Arrays.asList("推荐", "已订阅")) {
            View page = new View(activity);
            // The title check below expects the second tab to show the second page's tag, so the
            // tag is what the strip should label each tab with.
            page.setTag(title);
            pages.add(page);
        }
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new ViewPagerAdapter(pages));
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(strip);
        root.addView(pager);
        activity.setContentView(root);

        strip.setViewPager(pager);
        final List<Integer> selected = new ArrayList<>();
        // The listener is given to the strip, not the pager, so the test checks that the strip
        // passes page selections on.
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });

        LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
        assertEquals("已订阅", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();

        assertEquals(1, pager.getCurrentItem());
        // Exactly one event, at position 1: binding the strip and setting the listener must not
        // raise a selection of their own.
        assertEquals(Arrays.asList(1), selected);
        assertEquals(true, tabs.getChildAt(1).isSelected());
        assertEquals(false, tabs.getChildAt(0).isSelected());
    }
}
