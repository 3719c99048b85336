/*
 * Shows a video's chapter list, marks the chapter at the position passed in the launching intent
 * as playing, and closes after a tap on a row. onRefresh reads the id and play_position extras and
 * requests the chapters. The callback refills the shared chapters list, which the adapter from
 * initViews already wraps, and then notifies the adapter. A tap on another chapter posts a Message
 * whose obj is the tapped index when that chapter is bought or free, or the unchanged play
 * position otherwise.
 */
package com.bratabex.digitproducts.ui.activity.video;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.model.ChapterItem;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.VideoCatalogContainerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoCatalogActivity extends BaseActivity {

    @BindView(R.id.video_catalog_list_container)
    ListView vVideoCatalogListContainer;

    private VideoCatalogContainerAdapter adapter;
    private int playPosition;

    /**
     * Repository taken from the ApiClient singleton when the activity object is constructed,
     * before onCreate runs.
     */
    private StoreCalls chapterService = ApiClient.getInstance().getMainRepository();

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced; a new list would not reach the adapter.
     */
    private List<ChapterItem> chapters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_catalog);
    }

    @Override
    protected void initViews() {
        adapter = new VideoCatalogContainerAdapter(chapters);
        vVideoCatalogListContainer.setAdapter(adapter);
    }

    @Override
    protected void onRefresh() {
        String id = getIntent().getStringExtra("id");
        // Defaults to 0 when the intent has no play_position extra, which marks the first chapter.
        playPosition = getIntent().getIntExtra("play_position", 0);

        chapterService.getChapters(id,"3",chapterCallback);
    }

    /**
     * onSuccess ends the refresh with finishRefresh, while onError only clears the refreshing flag
     * and leaves the current list as it is.
     */
    private ApiCallback<List<ChapterItem>> chapterCallback = new ApiCallback<List<ChapterItem>>() {
        @Override
        public void onSuccess(List<ChapterItem> result) {
            handleChapters(result);
        }

        public void handleChapters(List<ChapterItem> items) {
            showChapters(items);
            refreshLayout.finishRefresh();
        }

        @Override
        public void onError(Throwable ex) {
            refreshLayout.setRefreshing(false);
        }
    };

    public void showChapters(List<ChapterItem> items) {
        // A null or empty result leaves the previous chapters on screen.
        if (items != null && items.size() > 0) {
            chapters.clear();

            // The play flag is set on the incoming item before the copy, so the row at
            // playPosition shows as playing once the adapter is notified.
            items.get(playPosition).setPlay(true);
            chapters.addAll(items);

            adapter.notifyDataSetChanged();
        }
    }



    @Override
    protected void initData() {
        vVideoCatalogListContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping the row that is already playing posts nothing; in either case the
                // activity finishes below.
                if (position != playPosition) {
                    ChapterItem chapterItem = chapters.get(position);
                    Message msg = Message.obtain();
                    msg.what = 500;
                    // A chapter that is neither bought nor free keeps the current play position
                    if (chapterItem.isBuy() || chapterItem.getIsFree().equals("1")) {
                        msg.obj = position;
                    } else {
                        msg.obj = playPosition;
                    }
                    UiHelper.postEvent(msg);
                }

                finish();
            }
        });
    }



    /**
     * Only the title bar's left icon is bound to this method, so the switch has one real case.
     */
    @OnClick(R.id.custom_title_bar_left_icon)
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:{
                finish();
                break;
            }
            default:
                break;
        }
    }
}
