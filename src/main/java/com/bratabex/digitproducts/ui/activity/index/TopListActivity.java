/*
 * Shows a ranking screen of five product pages in a ViewPager under a tab strip, with one
 * drop-down sort list shared by all pages. Each page is a list layout driven by a
 * ProductPageViewHolder built with its own category code, and currentHolder tracks the holder of
 * the visible page. Selecting a page or a sort option calls setOrderIdAndReload on that holder
 * with currentSort, so only the visible page reloads; other pages take the sort when they are next
 * selected. sortExpanded and selectedSortIndex keep the list's visibility, its highlighted row and
 * the sort header text in step.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.ViewPagerAdapter;
import com.bratabex.digitproducts.ui.widget.PagerSlidingTabStrip;
import com.bratabex.digitproducts.ui.widget.TitleBarLayout;
import com.bratabex.digitproducts.ui.widget.holder.ProductPageViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 *
 */

public class TopListActivity extends BaseActivity {

    @BindView(R.id.custom_title_bar)
    TitleBarLayout customTitleBar;
    @BindView(R.id.top_list_txt_tab_sort)
    TextView vTxtTabSort;
    @BindView(R.id.top_list_lv_sort_parent)
    ListView vLvSortParent;
    @BindView(R.id.top_list_pager_tab_strip)
    PagerSlidingTabStrip vPagerTabStrip;
    @BindView(R.id.top_list_vp_container)
    ViewPager vVpContainer;

    /**
     * Whether the sort list is showing; only toggleSortList flips it.
     */
    private boolean sortExpanded = false;
    /**
     * Index into sortLabels and sortValues of the highlighted row; starts at 0 to match the
     * initial currentSort of "1".
     */
    private int selectedSortIndex = 0;

    /**
     * sortLabels and sortValues are parallel arrays: row i shows sortLabels[i] and sends
     * sortValues[i] as the order id.
     */
    private String[] sortLabels = new String[]{"按热度", "按时间"};
    private String[] sortValues = new String[]{"1", "2"};
    private ArrayAdapter<String> sortAdapter = null;

    /**
     * pageViews and pageHolders share indexes, so a ViewPager position picks the matching holder.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<ProductPageViewHolder> pageHolders = new ArrayList<>();
    /**
     * Order id passed on every reload, kept across page switches.
     */
    private String currentSort = "1";
    private ProductPageViewHolder currentHolder = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_list);
    }

    @Override
    protected void initViews() {
        //create pageViews and set adapter for ViewPager
        View pageView = View.inflate(this, R.layout.item_view_vp_refresh_list, null);
        // Each page repeats the same steps: inflate, tag, add to pageViews, then add its holder at
        // the same index; keep this order when adding pages.
        pageView.setTag("全部");
        pageViews.add(pageView);
        ProductPageViewHolder productPageViewHolder = new ProductPageViewHolder(pageView, "110", "0");
        pageHolders.add(productPageViewHolder);

        View pageView2 = View.inflate(this, R.layout.item_view_vp_refresh_list, null);
        pageView2.setTag("电子书");
        pageViews.add(pageView2);
        ProductPageViewHolder productPageViewHolder2 = new ProductPageViewHolder(pageView2, "80", "0");
        pageHolders.add(productPageViewHolder2);

        View pageView3 = View.inflate(this, R.layout.item_view_vp_refresh_list, null);
        pageView3.setTag("有声书");
        pageViews.add(pageView3);
        ProductPageViewHolder productPageViewHolder3 = new ProductPageViewHolder(pageView3, "90", "0");
        pageHolders.add(productPageViewHolder3);

        View pageView4 = View.inflate(this, R.layout.item_view_vp_refresh_list, null);
        pageView4.setTag("音频课");
        pageViews.add(pageView4);
        ProductPageViewHolder productPageViewHolder4 = new ProductPageViewHolder(pageView4, "130", "0");
        pageHolders.add(productPageViewHolder4);

        View pageView5 = View.inflate(this, R.layout.item_view_vp_refresh_list, null);
        pageView5.setTag("视频课");
        pageViews.add(pageView5);
        ProductPageViewHolder productPageViewHolder5 = new ProductPageViewHolder(pageView5, "100", "0");
        pageHolders.add(productPageViewHolder5);

        vVpContainer.setAdapter(new ViewPagerAdapter(pageViews));
        vPagerTabStrip.setViewPager(vVpContainer);

        sortAdapter = new ArrayAdapter<String>(this, R.layout.item_list_top_list_sort,
                R.id.top_list_item_txt_sort_text, sortLabels) {
            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Reuses the default row, then marks its text selected only for selectedSortIndex;
                // notifyDataSetChanged in toggleSortList re-runs this to move the highlight.
                convertView = super.getView(position, convertView, parent);

                TextView txtSort = UiHelper.findView(convertView, R.id.top_list_item_txt_sort_text);
                txtSort.setSelected(position == selectedSortIndex ? true : false);
                return convertView;
            }
        };

        vLvSortParent.setAdapter(sortAdapter);


        // Loads the first page with the default sort; later loads come only from page selection or
        // a sort choice.
        currentHolder = pageHolders.get(0);
        currentHolder.setOrderIdAndReload(currentSort);
    }

    @Override
    protected void initData() {
        // On each page change the new page's holder becomes current and reloads, e.g. after
        // picking the second sort option, moving to position 1 reloads that page with order id
        // "2".
        vPagerTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                currentHolder = pageHolders.get(position);
                currentHolder.setOrderIdAndReload(currentSort);
            }
        });
    }

    @OnClick({R.id.custom_title_bar_left_icon
            , R.id.custom_title_bar_right_title
            , R.id.custom_title_bar_right_title_ext
            , R.id.top_list_txt_tab_sort})
    public void onViewClicked(View view) {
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
            case R.id.top_list_txt_tab_sort:
                // Passes the current index, so the list only opens or closes and the selection
                // stays the same.
                toggleSortList(selectedSortIndex);
                break;
        }
    }

    @OnItemClick(R.id.top_list_lv_sort_parent)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list was visible to be clicked, so this collapses it and moves the highlight before
        // the reload.
        toggleSortList(position);

        currentSort = sortValues[position];
        // Only the visible page reloads; picking the already selected option still reloads it.
        currentHolder.setOrderIdAndReload(currentSort);
    }

    private void toggleSortList(int position) {
        sortExpanded = !sortExpanded;
        int visible = sortExpanded ? View.VISIBLE : View.GONE;
        vLvSortParent.setVisibility(visible);
        vTxtTabSort.setSelected(sortExpanded);
        //当点击的不是当前已选，则显示已选状态
        if (selectedSortIndex != position) {
            // Example: with index 0 and position 1, the header shows sortLabels[1] and the adapter
            // redraws so row 1 is highlighted; a position equal to the index changes only
            // visibility.
            selectedSortIndex = position;
            // 刷新已选列表项
            vTxtTabSort.setText(sortLabels[position]);

            sortAdapter.notifyDataSetChanged();

        }
    }

}
