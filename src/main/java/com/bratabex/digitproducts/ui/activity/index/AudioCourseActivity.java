/*
 * Presents two swipeable pages under a tab strip: a recommended product list and a category book
 * grid, each driven by its own holder. initViews inflates both pages, tags each one with a label
 * string, builds their holders and hands the pages to the pager. Only the recommended page is
 * loaded right away. initData adds a listener that refreshes the holder of whichever page becomes
 * selected. The title bar closes the screen or opens the download or history page.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.ViewPagerAdapter;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;
import com.bratabex.digitproducts.ui.widget.holder.BookGridHolder;
import com.bratabex.digitproducts.ui.widget.holder.ProductPageViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AudioCourseActivity extends BaseActivity {

    @BindView(R.id.audio_course_pager_tab_strip)
    PagerSlidingTabStrip vPagerTabStrip;
    @BindView(R.id.audio_course_vp_container)
    ViewPager vVpContainer;

    /**
     * Both holders are null until initViews runs. The page listener calls them, so it relies on
     * initViews having run first.
     */
    private ProductPageViewHolder recommendHolder = null;
    private BookGridHolder categoryHolder = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_course);
    }

    @Override
    protected void initViews() {
        View recommendView = View.inflate(this, R.layout.layout_list_common_book_container, null);
        recommendView.setTag("推荐");
        recommendHolder = new ProductPageViewHolder(recommendView, "120", "0");
        // ViewPager does not report the first page as selected, so page 0 is loaded here directly.
        recommendHolder.refreshIfNeeded();

        final View categoryView = View.inflate(this, R.layout.layout_grid_common_book_container, null);
        categoryView.setTag("分类");
        // The category page is not loaded here; it loads when it is first selected.
        categoryHolder = new BookGridHolder(categoryView, "8", "120");

        List<View> viewList = new ArrayList<>();
        viewList.add(recommendView);
        viewList.add(categoryView);

        vVpContainer.setAdapter(new ViewPagerAdapter(viewList));
        vPagerTabStrip.setViewPager(vVpContainer);
    }

    @Override
    protected void initData() {
        vPagerTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reload the content of the page that became visible
                switch (position) {
                    // Positions follow the order the views were added to viewList: 0 is the
                    // recommended page and 1 the category page. Any other position does nothing.
                    case 0:
                        recommendHolder.refreshIfNeeded();
                        break;

                    case 1:
                        categoryHolder.refreshIfNeeded();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.custom_title_bar_left_icon, R.id.custom_title_bar_right_title, R.id.custom_title_bar_right_title_ext})
    public void onViewClicked(View view) {
        // All three title bar clicks arrive here through the binding, and the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;

            case R.id.custom_title_bar_right_title:
                UiHelper.openDownloadPage(this);
                break;

            case R.id.custom_title_bar_right_title_ext:
                UiHelper.openHistoryPage(this);
                break;
        }
    }
}
