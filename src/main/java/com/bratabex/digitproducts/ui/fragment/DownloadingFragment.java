/*
 * Shows the unfinished downloads with buttons to clear them all or to toggle pausing them all.
 * initData wires the list to a DownloadingListAdapter and fills the empty-state container. The
 * click handlers read that adapter without a null check, so they need initData to have run first;
 * refreshList checks for null instead. Clearing asks for confirmation before it stops downloads,
 * deletes the unfinished task records and empties the adapter. The pause toggle keeps its state in
 * pausedAll, which also sets the button label.
 */
package com.bratabex.digitproducts.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.green.manager.DownTaskManager;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.download.DownloadManager;
import com.bratabex.digitproducts.ui.BaseFragment;
import com.bratabex.digitproducts.ui.adapter.DownloadingListAdapter;
import com.bratabex.digitproducts.ui.widget.DrawableHorizontalButton;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.ToastUtils;

public class DownloadingFragment extends BaseFragment {


    @BindView(R.id.downloading_btn_pause_all)
    DrawableHorizontalButton vBtnPauseAll;

    @BindView(R.id.downloading_list_container)
    ListView vDownloadingListContainer;

    @BindView(R.id.layout_list_empty)
    LinearLayout vLayoutListEmpty;

    /**
     * Created in initData and null until then, which is why refreshList checks it.
     */
    private DownloadingListAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloading, container, false);
    }

    /**
     * Starts false, so the first pause-all click pauses. Only clicks that find tasks flip it.
     */
    private boolean pausedAll = false;

    @Override
    protected void initData() {
        // Clearing first stops repeated calls from stacking a second copy of the placeholder.
        vLayoutListEmpty.removeAllViews();
        vLayoutListEmpty.setBackgroundColor(Color.parseColor("#EEEEEE"));
        vLayoutListEmpty.addView(View.inflate(getContext(), R.layout.layout_common_no_download_container, null));
        vLayoutListEmpty.setGravity(Gravity.TOP);

        vDownloadingListContainer.setAdapter(adapter = new DownloadingListAdapter());

        // This only shows the placeholder; hiding it again when tasks appear is left to
        // refreshList.
        if (adapter.getCount() == 0) {
            vLayoutListEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void setupContent() {

    }

    public void refreshList() {
        if (adapter != null) {
            // Tasks are reloaded before the count is read, so the placeholder matches the fresh
            // data: visible at zero, gone otherwise.
            adapter.loadTasks();
            vLayoutListEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.downloading_btn_clear_all, R.id.downloading_btn_pause_all})
    public void onClickView(View view) {

        switch (view.getId()) {

            case R.id.downloading_btn_clear_all: {

                // With no tasks, a toast is shown and no dialog opens; the pause-all case does the
                // same.
                if (adapter.getCount() == 0) {
                    ToastUtils.showToast(view.getContext(), "暂无下载任务");
                } else {

                    PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(view.getContext());
                    builder.setTitle("提示");
                    builder.setSubTitle("确认清空所有下载任务？");

                    builder.showBehaviorConfirmDialog(vDownloadingListContainer, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Active downloads are stopped before their unfinished task records
                            // are deleted, and the adapter is emptied last. The placeholder's
                            // visibility is not touched here.
                            DownloadManager.getInstance().stopAll();

                            DownTaskManager.getInstance().deleteAllUnfinished();
                            adapter.clearItems();

                        }
                    });
                }

                break;
            }
            case R.id.downloading_btn_pause_all: {

                if (adapter.getCount() == 0) {
                    ToastUtils.showToast(view.getContext(), "暂无下载任务");
                } else {

                    // Trace: from false, the first click sets true, shows the resume label and
                    // calls pauseAll. A second click sets false, restores the pause label and
                    // calls removeAll on the download manager.
                    pausedAll = !pausedAll;
                    if (pausedAll) {
                        vBtnPauseAll.setText(R.string.text_all_resume);
                        DownloadManager.getInstance().pauseAll();
                    } else {
                        vBtnPauseAll.setText(R.string.text_all_pause);
                        DownloadManager.getInstance().removeAll();
                    }

                    // Redraws the rows without reloading the task list.
                    adapter.notifyDataSetChanged();
                }

                break;
            }
        }
    }

}
