/*
 * Shows search results. initViews takes the word, the fallback word, the type and its label from
 * the extras and sets the title; initData sends one search request; showResults turns the answer
 * into rows. Every row goes through addRow, which keeps items (shown by the adapter) and results
 * aligned by index, so onItemClick can map a tapped position back to its result. The 更多 listener
 * reopens this screen with the group's type, which takes the single-type path.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.SearchResult;
import com.bratabex.digitproducts.model.SearchItem;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.SearchResultAdapter;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果。搜索词为 search_word，为空时为 server_search_word。type 为 "0" 时结果按产品类型分组，
 * 每组显示前 3 项，项数更多的组显示"更多"，打开只有该类型的结果页；否则只显示 type 类型的结果，
 * 组名为 type_name。
 */
public class SearchResultActivity extends BaseActivity {
    /**
     * Rows shown per group in the grouped view; a group with more results than this gets the 更多
     * marker on its first row.
     */
    private static final int GROUP_SIZE = 3;

    @BindView(R.id.search_result_lv_container)
    ListView vLvContainer;
    @BindView(R.id.search_result_txt_empty)
    TextView vTxtEmpty;

    private StoreCalls api = ApiClient.getInstance().getMainRepository();
    /**
     * After initViews this holds the word actually searched and shown as the title, with the
     * fallback already applied.
     */
    private String searchWord;
    private String serverSearchWord;
    private String type;
    private String typeName;
    /**
     * items are the rows the adapter shows; results holds the result behind each row at the
     * same index.
     */
    private List<SearchItem> items = new ArrayList<>();
    private List<SearchResult> results = new ArrayList<>();
    private SearchResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
    }

    @Override
    protected void initViews() {
        // UiHelper.openSearchResult always puts all four extras.
        Bundle extras = getIntent().getExtras();
        searchWord = extras.getString(UiHelper.searchWordKey);
        serverSearchWord = extras.getString(UiHelper.serverSearchWordKey);
        type = extras.getString(UiHelper.typeKey);
        typeName = extras.getString(UiHelper.typeNameKey);
        // Example: search_word "" and server_search_word "x" search for "x".
        if (TextUtils.isEmpty(searchWord)) {
            searchWord = serverSearchWord;
        }
        UiHelper.setCenterTitleText(titleBar, searchWord);

        adapter = new SearchResultAdapter(items);
        vLvContainer.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Only the word is sent; the type filter is applied locally in showResults.
        api.search(searchWord, new ApiCallback<List<SearchResult>>() {
            @Override
            public void onSuccess(List<SearchResult> list) {
                showResults(list);
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(SearchResultActivity.this, t.getMessage());
            }
        });
    }

    private void showResults(List<SearchResult> list) {
        // Both lists are cleared together so their indexes stay aligned; a null list ends up
        // showing the empty text.
        items.clear();
        results.clear();
        if (list != null) {
            if ("0".equals(type)) {
                addGroups(list);
            } else {
                for (SearchResult result : list) {
                    // results.isEmpty() is true only for the first matching result, so typeName
                    // heads the first row and later rows carry no summary.
                    if (result.getType().equals(type)) {
                        addRow(result, results.isEmpty() ? typeName : null, false, null);
                    }
                }
            }
        }
        // The empty text shows when no row was added, for example when no result has the requested
        // type.
        vTxtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Groups keep the order in which their type first appears in the results.
     */
    private void addGroups(List<SearchResult> list) {
        // Example: types 1,2,1,1,1 give group 1 with four results and group 2 with one; group 1
        // shows three rows with 更多 on its first row, and group 2 shows one row without it.
        Map<String, List<SearchResult>> groups = new LinkedHashMap<>();
        for (SearchResult result : list) {
            if (!groups.containsKey(result.getType())) {
                groups.put(result.getType(), new ArrayList<SearchResult>());
            }
            groups.get(result.getType()).add(result);
        }
        for (Map.Entry<String, List<SearchResult>> group : groups.entrySet()) {
            final String groupType = group.getKey();
            // Unknown type codes are labelled 其他, but each code still forms its own group with its
            // own 更多 link.
            final String groupName = getTypeName(groupType);
            List<SearchResult> groupResults = group.getValue();
            boolean hasMore = groupResults.size() > GROUP_SIZE;
            for (int i = 0; i < groupResults.size() && i < GROUP_SIZE; i++) {
                // Only a group's first row carries the label and the 更多 listener; later rows pass
                // null for both.
                if (i == 0) {
                    addRow(groupResults.get(i), groupName, hasMore, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the already resolved searchWord, so the new screen searches
                            // the same word even when it came from the fallback.
                            UiHelper.openSearchResult(SearchResultActivity.this, searchWord, serverSearchWord,
                                    groupType, groupName);
                        }
                    });
                } else {
                    addRow(groupResults.get(i), null, false, null);
                }
            }
        }
    }

    private void addRow(SearchResult result, String summary, boolean hasMore, View.OnClickListener moreListener) {
        // The row gets the title, the group label or null, the 更多 flag and its listener; the
        // result itself goes into results at the same index.
        items.add(new SearchItem(result.getTitle(), summary, hasMore, moreListener));
        results.add(result);
    }

    private static String getTypeName(String type) {
        switch (type) {
            case "1":
                return "电子书";
            case "2":
                return "音频课";
            case "8":
                return "有声书";
            case "3":
                return "视频课";
            case "4":
                return "专栏";
            case "6":
                return "专题";
            default:
                return "其他";
        }
    }

    @OnClick(R.id.custom_title_bar_left_icon)
    public void onViewClicked(View view) {
        finish();
    }

    @OnItemClick(R.id.search_result_lv_container)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps into results because addRow appends to both lists in step.
        SearchResult result = results.get(position);
        // Topics open by id; every other type opens as in the product lists.
        if ("6".equals(result.getType())) {
            UiHelper.openTopicDetails(this, result.getId());
        } else {
            UiHelper.openProductItem(this, result);
        }
    }
}
