/*
 * Shows a paged list of products filtered by a type and a class id taken from the launching
 * intent, and opens a product when its row is tapped. onRefresh asks for page 1 and, if the result
 * is not empty, replaces the list. onLoadMore asks for the next page and appends it. Both use one
 * PageReqBean, so each call sets the page index before sending, while the two callbacks advance
 * pageIndex and set the refresh layout's loading state. The title bar can close the screen or open
 * the download and history pages.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.SelectionDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListActivity extends BaseActivity {

    @BindView(R.id.classify_list_data)
    ListView vListData;

    private SelectionDataAdapter adapter = null;
    /**
     * A non-empty refresh sets this to 2 and each non-empty load-more page moves it on. For example,
     * a refresh fetches page 1 and leaves 2 for the next load-more.
     */
    private int pageIndex = 1;
    /**
     * Both callbacks compare page sizes against this value: a page of exactly this length is taken
     * to mean more items may follow.
     */
    private int pageSize = 10;
    /**
     * One request object serves every call. Type and class id are set once in initViews, and only
     * the page index changes after that.
     */
    private PageReqBean pageRequest = new PageReqBean(pageSize);
    /**
     * This list is shared with the adapter, so it must be changed in place and each change
     * followed by notifyDataSetChanged.
     */
    private List<ProductListData.ProductItem> productList = new ArrayList<>();
    private StoreCalls productService = ApiClient.getInstance().getMainRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_classify_list);
    }

    @Override
    protected void initViews() {
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle holding both keys.
        Bundle bundle = getIntent().getExtras();
        pageRequest.setType(bundle.getString("list_type"));
        pageRequest.setClassid(bundle.getString("class_id"));

        adapter = new SelectionDataAdapter(productList);
        vListData.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        vListData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes productList directly; this holds because the adapter was
                // built on this same list.
                UiHelper.openProductItem(adapterView.getContext(), productList.get(position));
            }
        });
    }

    @Override
    protected void onRefresh() {
        // Page 1 is set here rather than taken from pageIndex, which only the callbacks advance.
        pageRequest.setPageindex(1);
        productService.getProducts(pageRequest, refreshCallback);
    }

    @Override
    protected void onLoadMore() {
        // Uses the index left by the last successful refresh or load-more; right after a refresh
        // that is 2.
        pageRequest.setPageindex(pageIndex);
        productService.getProducts(pageRequest, loadMoreCallback);
    }

    private ApiCallback<ProductListData> refreshCallback = new ApiCallback<ProductListData>() {
        @Override
        public void onSuccess(ProductListData model) {
            handleRefresh(model);
        }

        @Override
        public void onError(Throwable e) {
            // On failure the list keeps its old contents and pageIndex does not change.
            refreshLayout.setRefreshing(false);
        }

        public void handleRefresh(ProductListData model) {
            refreshLayout.setRefreshing(false);
            // A null or empty result leaves the old list and pageIndex as they were.
            if (model.getProductList() != null && model.getProductList().size() != 0) {
                // A full page means more items may follow
                if (model.getProductList().size() == pageSize) {
                    refreshLayout.setLoadingEnable(true);
                    refreshLayout.setLoading(true);
                }

                // Clearing before adding makes a refresh replace the list instead of appending to
                // it.
                productList.clear();
                productList.addAll(model.getProductList());
                // The next load-more will ask for page 2.
                pageIndex = 2;
                adapter.notifyDataSetChanged();
            }
        }
    };

    private ApiCallback<ProductListData> loadMoreCallback = new ApiCallback<ProductListData>() {
        @Override
        public void onSuccess(ProductListData model) {
            handleLoadMore(model);
        }

        @Override
        public void onError(Throwable e) {
            // pageIndex is not advanced here, so a retry asks for the same page again.
            refreshLayout.loadMoreFailed();
        }

        public void handleLoadMore(ProductListData model) {
            if (model.getProductList() != null && model.getProductList().size() != 0) {
                productList.addAll(model.getProductList());
                // Loading stays on only for a full page: with pageSize 10, a page of 10 keeps it
                // on and a page of 7 turns it off.
                refreshLayout.setLoading(model.getProductList().size() >= pageSize);
                // Moves only after a non-empty page, for example from 2 to 3 after the first
                // load-more.
                pageIndex++;
                adapter.notifyDataSetChanged();
            } else {
                // An empty page ends loading and leaves pageIndex unchanged.
                refreshLayout.setLoading(false);
            }
        }
    };

    @OnClick({R.id.custom_title_bar_left_icon, R.id.custom_title_bar_right_title, R.id.custom_title_bar_right_title_ext})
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
        }
    }
}
