/*
 * Shows the user's product items as a paged list with two drop-down sort panels that share one
 * ListView, vListSort: one filters by category and the other orders by time. Clicking a header
 * text fills sortItems with that panel's labels and opens or closes vListSort. Picking a row
 * stores its index, writes the matching value into pageReq (type or orderid), clears the list and
 * starts a refresh. onRefresh asks for page 1 and replaces productItems through refreshCallback,
 * while onLoadMore asks for the current pageIndex and appends through loadMoreCallback. Each
 * non-empty page moves pageIndex on by one.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.PraiseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPraiseActivity extends BaseActivity {

    @BindView(R.id.praise_list_container)               ListView vListData;
    @BindView(R.id.my_praise_lv_sort_parent)            ListView vListSort;
    @BindView(R.id.my_praise_txt_times)                 TextView vTxtTimesSort;
    @BindView(R.id.my_praise_txt_classify)              TextView vTxtClassifySort;
    @BindView(R.id.layout_list_empty)                   LinearLayout vEmptyLayout;

    private PraiseListAdapter productAdapter = null;
    /**
     * pageReq keeps its own page index, so pageIndex must be copied into it before each request.
     */
    private int pageIndex = 1;                                  // 分页索引
    private int pageSize = 10;                                  // 分页大小
    private PageReqBean pageReq = new PageReqBean(pageIndex, pageSize);
    /**
     * The same list is held by productAdapter and read by position in the item click listener, so
     * every change must be followed by notifyDataSetChanged.
     */
    private List<ProductListData.ProductItem> productItems = new ArrayList<>();
    private AccountCalls request = ApiClient.getInstance().getUserRepository();
    /**
     * Flipped by each toggleSortPanel call and shared by both headers, so it tells whether
     * vListSort is open at all, not which panel is open.
     */
    private boolean sortShown = false;
    /**
     * Parallel to classifyValues: row i shows classifyLabels[i] and sends classifyValues[i] as the
     * request type.
     */
    private String[] classifyLabels = {"全部", "读书", "听书", "课程"};
    private String[] classifyValues = {"0", "1", "2", "3"};
    /**
     * Parallel to timeValues: row i shows timeLabels[i] and sends timeValues[i] as the orderid.
     */
    private String[] timeLabels = {"由近及远", "由远及近"};
    private String[] timeValues = {"1", "2"};
    /**
     * Row last chosen in each panel; getView highlights it and toggleSortPanel compares against
     * it.
     */
    private int classifyIndex = 0;
    private int timeIndex = 0;
    private ArrayAdapter<String> sortAdapter = null;
    private String selectedValue = "0";
    /**
     * Backing list of sortAdapter, refilled in place when the panel changes so the adapter sees
     * the new rows.
     */
    private List<String> sortItems = new ArrayList<>();
    /**
     * Which panel sortItems holds; it decides which index getView highlights and which request
     * field a row click sets.
     */
    private boolean classifyMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_praise);
    }

    @Override
    protected void initViews() {
        // "0" and "1" are index 0 of classifyValues and timeValues, which matches classifyIndex
        // and timeIndex starting at 0.
        pageReq.setType("0");
        pageReq.setOrderid("1");
        fillSortItems(classifyLabels);

        productAdapter = new PraiseListAdapter(this, productItems);
        vListData.setAdapter(productAdapter);

        // One adapter serves both panels: getView reads classifyMode at draw time to pick the
        // index to highlight.
        sortAdapter = new ArrayAdapter<String>(this, R.layout.item_list_top_list_sort, R.id.top_list_item_txt_sort_text, sortItems) {
            @Override
            public @NonNull View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView vTextSort = UiHelper.findView(view, R.id.top_list_item_txt_sort_text);
                // Rows are recycled, so the background and selected state are set again on every
                // draw; with classifyIndex 2 only row 2 is selected.
                vTextSort.setBackgroundColor(Color.WHITE);
                if( MyPraiseActivity.this.classifyMode ) {
                    vTextSort.setSelected(position == classifyIndex);
                } else {
                    vTextSort.setSelected(position == timeIndex);
                }
                return view;
            }
        };
        vListSort.setAdapter(sortAdapter);
    }

    @Override
    protected void initData() {
        vListData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes productItems directly; no header views are added to
                // vListData here.
                ProductListData.ProductItem item = productItems.get(position);
                UiHelper.openProductItem(MyPraiseActivity.this, item);
            }
        });
    }

    @OnClick({R.id.custom_title_bar_left_icon, R.id.my_praise_txt_times, R.id.my_praise_txt_classify})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                this.finish(); break;
            case R.id.my_praise_txt_classify:
                // classifyMode is set first because fillSortItems' caller, getView and
                // toggleSortPanel all read it.
                this.classifyMode = true;
                fillSortItems(classifyLabels);
                sortAdapter.notifyDataSetChanged();
                // Passing the current index makes toggleSortPanel's equality check return early,
                // so a header click only opens or closes the panel.
                toggleSortPanel(classifyIndex); break;
            case R.id.my_praise_txt_times:
                this.classifyMode = false;
                fillSortItems(timeLabels);
                sortAdapter.notifyDataSetChanged();
                toggleSortPanel(timeIndex);
        }
    }

    /**
     * Copies into the existing sortItems instead of replacing it, because sortAdapter holds that
     * list.
     */
    public void fillSortItems(String[] items) {
        sortItems.clear();
        for (int i = 0; i < items.length; i++) {
            sortItems.add(items[i]);
        }
    }

    @Override
    protected void onRefresh() {
        // Paging restarts at 1; after a non-empty answer refreshCallback raises it to 2 for the
        // next load-more.
        pageIndex = 1;
        pageReq.setPageindex(pageIndex);
        request.getPurchased(pageReq, refreshCallback);
    }



    @Override
    protected void onLoadMore() {
        // pageIndex already points at the next page because each successful page increments it.
        pageReq.setPageindex(pageIndex);
        request.getPurchased(pageReq, loadMoreCallback);
    }

    private ApiCallback<List<ProductListData.ProductItem>> refreshCallback =
            new ApiCallback<List<ProductListData.ProductItem>>() {
                @Override
                public void onSuccess(List<ProductListData.ProductItem> response) {
                    refreshLayout.setRefreshing(false);
                    // An empty or null first page shows the empty layout and returns before
                    // productItems or pageIndex are touched.
                    if (response == null || response.size() == 0) {
                        MyPraiseActivity.this.vEmptyLayout.setVisibility(View.VISIBLE);
                        MyPraiseActivity.this.vListData.setVisibility(View.GONE); return;
                    } else {
                        MyPraiseActivity.this.vEmptyLayout.setVisibility(View.GONE);
                        MyPraiseActivity.this.vListData.setVisibility(View.VISIBLE);
                    }
                    // A full page of pageSize (10) items suggests more pages, so load-more is
                    // switched on; a shorter page leaves the loading state as it was.
                    if (response.size() == pageSize) {
                        MyPraiseActivity.this.refreshLayout.setLoadingEnable(true);
                        MyPraiseActivity.this.refreshLayout.setLoading(true);
                    }
                    // The first page replaces the whole list, and pageIndex++ makes the next
                    // load-more request page 2.
                    productItems.clear();
                    productItems.addAll(response); pageIndex++;
                    productAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable error) {
                    refreshLayout.setRefreshing(false);
                }
            };

    private ApiCallback<List<ProductListData.ProductItem>> loadMoreCallback =
            new ApiCallback<List<ProductListData.ProductItem>>() {
                @Override
                public void onSuccess(List<ProductListData.ProductItem> response) {
                    // An empty page ends loading without advancing pageIndex.
                    if (response == null || response.size() == 0) {
                        refreshLayout.setLoading(false); return;
                    }
                    productItems.addAll(response);
                    // Loading stays on only for a full page: 10 items keeps it on, 7 turns it off.
                    refreshLayout.setLoading(response.size() >= pageSize);
                    pageIndex++;
                    productAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable error) {
                    refreshLayout.loadMoreFailed();
                }
            };

    /**
     * Each call flips the panel, so two clicks on the same header open and then close it.
     */
    private void toggleSortPanel(int index) {
        this.sortShown = !this.sortShown;
        int visibleState = this.sortShown ? View.VISIBLE : View.GONE;
        this.vListSort.setVisibility(visibleState);
        // When the panel closes, both headers lose their highlight before the active one is set
        // below.
        if (this.vListSort.getVisibility() == View.GONE) {
            this.vTxtClassifySort.setSelected(false);
            this.vTxtTimesSort.setSelected(false);
        }
        // The active header is highlighted to match the panel. An unchanged index returns early
        // and skips the label and adapter update. For example, classifyIndex 0 and index 3 stores
        // 3 and shows classifyLabels[3] on the header.
        if( classifyMode ) {
            this.vTxtClassifySort.setSelected(this.sortShown);
            if( classifyIndex == index ) return;
            this.classifyIndex = index;
            this.vTxtClassifySort.setText(classifyLabels[index]);
        } else {
            this.vTxtTimesSort.setSelected(this.sortShown);
            if( timeIndex == index ) return;
            this.timeIndex = index;
            this.vTxtTimesSort.setText(timeLabels[index]);
        }
        sortAdapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.my_praise_lv_sort_parent)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Old rows are cleared at once so items from the previous filter do not show while the new
        // request runs.
        this.productItems.clear();
        this.productAdapter.notifyDataSetChanged();
        // The panel was open when its row was clicked, so this call closes it and stores the
        // chosen index.
        toggleSortPanel(position);
        // The same position picks the value from the array parallel to the labels the row showed.
        selectedValue = this.classifyMode ? classifyValues[position] : timeValues[position];
        if( classifyMode ) pageReq.setType(selectedValue);
        else pageReq.setOrderid(selectedValue);
        // autoRefresh starts a refresh that runs with the updated pageReq.
        refreshLayout.autoRefresh();
    }

}
