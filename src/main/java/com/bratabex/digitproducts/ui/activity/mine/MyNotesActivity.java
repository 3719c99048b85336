/*
 * Shows the signed-in user's note catalogs as a list, read from local storage rather than the
 * network. A refresh runs onRefresh, which collects every catalog holding at least one note on a
 * worker thread. It hands the result back through the inherited handler to onHandleMessage, which
 * replaces notesList and redraws the adapter. notesList is the one list the adapter reads, so each
 * change to it is followed by a notify call. Tapping a row opens the detail screen for that entry,
 * and a 1002 message event starts a new refresh.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.green.manager.NoteCatalogManager;
import com.android.green.manager.UserConfigManager;
import com.android.green.model.NoteCatalog;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.NotesData;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.NotesListContainerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyNotesActivity extends BaseActivity {

    @BindView(R.id.notes_list_container)
    ListView vNotesListContainer;

    @BindView(R.id.layout_list_empty)
    LinearLayout vLayoutListEmpty;

    /**
     * Created in initViews over notesList and reads that list directly, so every change to
     * notesList must be followed by notifyDataSetChanged.
     */
    private NotesListContainerAdapter notesAdapter;

    private int currentPage = 1;
    private int pageSize = 10;

    /**
     * Backing list shared by the adapter, the item click handler and onHandleMessage; it is only
     * changed on the handler's side, never on the worker thread.
     */
    private List<NotesData> notesList = new ArrayList<>();
    private AccountCalls shopService = ApiClient.getInstance().getUserRepository();

    private ApiCallback<List<NotesData>> firstPageCallback = new ApiCallback<List<NotesData>>() {
        @Override
        public void onSuccess(List<NotesData> dataList) {
            onFirstPageLoaded(dataList);
        }

        @Override
        public void onError(Throwable e) {
            refreshLayout.setRefreshing(false);
            vLayoutListEmpty.setVisibility(View.VISIBLE);
        }

        public void onFirstPageLoaded(List<NotesData> dataList) {
            refreshLayout.setRefreshing(false);

            if(dataList == null || dataList.size() == 0) {
                vLayoutListEmpty.setVisibility(View.VISIBLE);
                return;
            }

            vLayoutListEmpty.setVisibility(View.GONE);

            if(dataList.size() == pageSize) {
                refreshLayout.setLoadingEnable(true);
                refreshLayout.setLoading(true);
            }

            notesList.clear();
            notesList.addAll(dataList);
            currentPage ++;

            notesAdapter.notifyDataSetChanged();
        }
    };

    private ApiCallback<List<NotesData>> nextPageCallback = new ApiCallback<List<NotesData>>() {
        @Override
        public void onSuccess(List<NotesData> dataList) {

            if(dataList == null || dataList.size() == 0) {
                refreshLayout.setLoading(false);
                return;
            }
            notesList.addAll(dataList);
            refreshLayout.setLoading(dataList.size() >= pageSize);
            currentPage ++;
            notesAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            refreshLayout.loadMoreFailed();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notes);
    }

    @Override
    protected void initViews() {
        // onHandleMessage notifies this adapter, so it has to exist before any refresh result is
        // delivered.
        notesAdapter = new NotesListContainerAdapter(notesList);
        vNotesListContainer.setAdapter(notesAdapter);
    }

    @Override
    protected void initData() {
        vNotesListContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes notesList directly because no header or footer view is added to
                // this ListView.
                NotesData notes = notesList.get(position);

                UiHelper.openMyNotesDetail(view.getContext(), notes.getId());

            }
        });
    }

    @Override
    protected void onRefresh() {
        // Collects the local note catalogs that hold notes off the main thread and posts them to the handler
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The stored user id selects which catalogs are read; findByCatalogId is given
                // this id.
                String userId = UserConfigManager.getInstance().getString("user_id");

                ArrayList<NotesData> notes = new ArrayList<>();
                List<NoteCatalog> all = NoteCatalogManager.getInstance().findByCatalogId(userId);
                for (NoteCatalog data : all) {
                    // Each catalog's notes are reset before they are counted, and catalogs with no
                    // notes are skipped: catalogs with 3, 0 and 5 notes give two entries carrying
                    // "3" and "5".
                    data.resetNotes();
                    int notesSize = data.getNotes().size();
                    if (notesSize == 0) {
                        continue;
                    }
                    // The note count is stored in NotesData as a string, next to the catalog's
                    // book id, title, cover image and author.
                    NotesData e = new NotesData(data.getBookId(), data.getTitle(), data.getImg(), data.getAuthor(), String.valueOf(notesSize));
                    notes.add(e);
                }
                // The list travels as a parcelable ArrayList under the key "data", which
                // onHandleMessage reads back, so the worker thread never touches views or
                // notesList itself.
                Message message = Message.obtain();

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", notes);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onHandleMessage(Message msg) {

        // The refresh indicator is stopped first, for both the empty and the filled outcome.
        refreshLayout.setRefreshing(false);
        Bundle data = msg.getData();
        ArrayList<NotesData> notes = data.getParcelableArrayList("data");
        // An empty result also clears notesList, so catalogs that no longer hold notes disappear
        // instead of lingering behind the empty-state layout.
        if (notes == null || notes.size() == 0) {
            notesList.clear();
            notesAdapter.notifyDataSetChanged();
            vLayoutListEmpty.setVisibility(View.VISIBLE);
        } else {
            vLayoutListEmpty.setVisibility(View.GONE);
            notesList.clear();
            notesList.addAll(notes);
            notesAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onLoadMore() {
    }

    @OnClick({R.id.custom_title_bar_left_icon})
    public void OnClickView(View view) {

        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                // The back icon in the title bar closes this screen.
                finish();
                break;
        }
    }

    @Override
    public void onMessageEvent(Message msg) {
        switch (msg.what) {
            case 1002:
                // A message event whose what is 1002 reloads the list through the refresh layout;
                // other codes are ignored.
                refreshLayout.autoRefresh();
                break;
        }

    }


}
