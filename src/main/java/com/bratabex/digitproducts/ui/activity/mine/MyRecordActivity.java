/*
 * Shows the user's consumption records in a ListView. onRefresh loads all records in one request
 * with no paging, and the callback replaces recordItems or shows the empty layout. recordItems is
 * the list the adapter was built with, so each change is followed by notifyDataSetChanged. The
 * back icon finishes the activity.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.ConsumeData;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.adapter.RecordListContainerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyRecordActivity extends BaseActivity {

    @BindView(R.id.record_list_container)           ListView vRecordList;
    @BindView(R.id.layout_list_empty)               LinearLayout vLayoutEmpty;
    /**
     * Built in initViews over recordItems; it reads that list rather than a copy.
     */
    private RecordListContainerAdapter recordAdapter;
    private AccountCalls request = ApiClient.getInstance().getUserRepository();
    private List<ConsumeData> recordItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
    }

    @Override
    protected void initViews() {
        recordAdapter = new RecordListContainerAdapter(recordItems);
        vRecordList.setAdapter(recordAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRefresh() {
        // The request takes only a callback and no page parameters, so every refresh reloads the
        // full record list.
        request.getConsumeRecords(new ApiCallback<List<ConsumeData>>() {
            @Override
            public void onSuccess(List<ConsumeData> response) {
                // The refresh indicator stops first, so it ends in both branches below; onError
                // stops it with setRefreshing(false).
                refreshLayout.finishRefresh();
                // A null or empty response clears the list and shows the empty layout.
                if( response == null || response.size() <= 0 ) {
                    recordItems.clear();
                    recordAdapter.notifyDataSetChanged();
                    MyRecordActivity.this.vLayoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    MyRecordActivity.this.vLayoutEmpty.setVisibility(View.GONE);
                    // The response replaces recordItems, the same list the adapter was built
                    // with, so a pull does not list every record again.
                    recordItems.clear();
                    recordItems.addAll(response);
                    recordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable error) {
                refreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Only the back icon is bound here, so the switch has a single case.
     */
    @OnClick(R.id.custom_title_bar_left_icon)
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon: this.finish(); break;
        }
    }

}
