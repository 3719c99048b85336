/*
 * Hosts two fixed pages in a ViewPager with a tab strip and keeps each page's list current.
 * initViews installs the adapter and links the strip; initData attaches the page-change listener
 * that refreshes the page being shown; onMessageEvent reacts to event messages. The two fragment
 * fields are the only link to the pages, and the adapter rewrites them with whatever instance the
 * fragment manager actually shows.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.fragment.DownloadingFragment;
import com.bratabex.digitproducts.ui.fragment.HasDownloadFragment;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;

/**
 * 下载管理：两个标签页，"下载中"（DownloadingFragment）和"已下载"（HasDownloadFragment）。
 * A page's list is reloaded when its tab is selected, and the downloaded list also when event 900
 * says that a product's last downloaded file was deleted.
 */
public class DownloadActivity extends BaseActivity {

    @BindView(R.id.download_pager_tab_strip)
    PagerSlidingTabStrip vPagerTabStrip;
    @BindView(R.id.download_vp_container)
    ViewPager vVpContainer;

    /**
     * Its length, 2, is the page count; index 0 is the downloading page and any other index is the
     * downloaded page.
     */
    private String[] titles = new String[]{"下载中", "已下载"};
    /**
     * Created with the activity, but replaced in instantiateItem when the manager already holds a
     * page, such as after the activity is recreated.
     */
    private DownloadingFragment downloadingFragment = new DownloadingFragment();
    private HasDownloadFragment hasDownloadFragment = new HasDownloadFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
    }

    @Override
    protected void initViews() {
        vVpContainer.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? downloadingFragment : hasDownloadFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The superclass returns an existing fragment found under this pager's tag rather
                // than calling getItem, so the field is reassigned to keep later refresh calls
                // aimed at the attached page.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    downloadingFragment = (DownloadingFragment) fragment;
                } else {
                    hasDownloadFragment = (HasDownloadFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        vPagerTabStrip.setViewPager(vVpContainer);
    }

    @Override
    protected void initData() {
        vPagerTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: swiping to 已下载 gives position 1 and reloads that list only when logged
                // in; going back to position 0 refreshes the downloading list.
                if (position == 0) {
                    downloadingFragment.refreshList();
                } else {
                    reloadDownloaded();
                }
            }
        });
    }

    /**
     * Logged out, the downloaded page shows only its empty view and has no list to reload.
     */
    private void reloadDownloaded() {
        if (AppUtils.isLoggedIn()) {
            hasDownloadFragment.reloadList();
        }
    }

    @Override
    public void onMessageEvent(Message msg) {
        // Other message codes are ignored here.
        if (msg.what == AppUtils.CODE_900) {
            reloadDownloaded();
        }
    }

    @OnClick(R.id.custom_title_bar_left_icon)
    public void onViewClicked(View view) {
        finish();
    }
}
