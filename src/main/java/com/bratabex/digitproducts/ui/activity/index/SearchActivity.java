/*
 * Runs the search entry screen. initViews reads the suggested word from the extras and attaches
 * the history adapter. onResume then asks the server for the history and hot words, and
 * showRecords fills the shared records list and rebuilds the hot-word tags. Clicks on a tag, a
 * history row or the search button all end in search, which hands the word to the result screen.
 * The clear button asks the server to empty the history and empties records only once it answers.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.model.SearchRecord;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.CustomTagViewGroup;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：输入框、热门搜索词和本人的搜索历史（可清空）。点一个词或按"搜索"打开搜索结果；
 * 输入为空时搜索首页带来的词（server_search_word，显示为输入框的提示）。
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_edt_input)
    EditText vEdtInput;
    @BindView(R.id.search_vg_hot_keywords)
    CustomTagViewGroup vVgHotKeywords;
    @BindView(R.id.search_lv_record)
    ListView vLvRecord;

    private StoreCalls api = ApiClient.getInstance().getMainRepository();
    /**
     * Null when the screen was opened without extras or without this key; search then needs a
     * typed or tapped word.
     */
    private String serverSearchWord;
    /**
     * The adapter shows this list; it is changed in place.
     */
    private List<String> records = new ArrayList<>();
    private ArrayAdapter<String> recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            serverSearchWord = extras.getString(UiHelper.serverSearchWordKey);
        }
        // An empty or missing suggestion leaves the layout's own hint in place.
        if (!TextUtils.isEmpty(serverSearchWord)) {
            vEdtInput.setHint(serverSearchWord);
        }
        // Built over records itself, so showRecords and clearRecords only change that list and
        // call notifyDataSetChanged.
        recordAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, records);
        vLvRecord.setAdapter(recordAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every search is recorded by the server, so the records are reloaded on each return.
        loadRecords();
    }

    private void loadRecords() {
        api.getSearchRecord(new ApiCallback<SearchRecord>() {
            @Override
            public void onSuccess(SearchRecord searchRecord) {
                // A null answer leaves the previous history and hot words on screen.
                if (searchRecord != null) {
                    showRecords(searchRecord);
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(SearchActivity.this, t.getMessage());
            }
        });
    }

    private void showRecords(SearchRecord searchRecord) {
        // Cleared first so a reload replaces the history rather than appending to it; a null
        // history list leaves the list empty.
        records.clear();
        if (searchRecord.getHistoryList() != null) {
            records.addAll(searchRecord.getHistoryList());
        }
        recordAdapter.notifyDataSetChanged();

        // The tags are rebuilt from scratch on every load; with a null hot list the group stays
        // empty.
        vVgHotKeywords.removeAllViews();
        if (searchRecord.getHotList() != null) {
            // 8dp converted to pixels for this screen's density, used as horizontal padding with
            // half of it vertically; at density 3 that is 24px left and right and 12px top and
            // bottom.
            int padding = DensityUtils.dipToPx(this, 8.0F);
            for (final String word : searchRecord.getHotList()) {
                TextView tag = new TextView(this);
                tag.setText(word);
                tag.setPadding(padding, padding / 2, padding, padding / 2);
                tag.setBackgroundColor(0xFFEEEEEE);
                tag.setTextColor(0xFF333333);
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search(word);
                    }
                });
                vVgHotKeywords.addView(tag);
            }
        }
    }

    /**
     * An empty word falls back to serverSearchWord in the result screen; with neither there is
     * nothing to search.
     */
    private void search(String word) {
        // For example, an empty input with a suggestion passes "" and the suggestion on, while an
        // empty input without one only shows the toast.
        if (TextUtils.isEmpty(word) && TextUtils.isEmpty(serverSearchWord)) {
            ToastUtils.showToast(this, "请输入搜索内容");
            return;
        }
        // Type "0" with the label 全部 makes the result screen group results of every type.
        UiHelper.openSearchResult(this, word, serverSearchWord, "0", "全部");
    }

    private void clearRecords() {
        // The request this screen sends to empty the history; records change only on success, so a
        // failed call leaves the list as shown.
        api.postDefault(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                records.clear();
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(SearchActivity.this, t.getMessage());
            }
        });
    }

    @OnClick({R.id.custom_title_bar_left_icon
            , R.id.search_txt_search
            , R.id.search_txt_clear_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.search_txt_search:
                // Trimmed so that input made only of whitespace counts as empty and falls back to
                // the suggestion.
                search(vEdtInput.getText().toString().trim());
                break;
            case R.id.search_txt_clear_record:
                clearRecords();
                break;
        }
    }

    @OnItemClick(R.id.search_lv_record)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes records directly, since the adapter shows that list unchanged.
        search(records.get(position));
    }
}
