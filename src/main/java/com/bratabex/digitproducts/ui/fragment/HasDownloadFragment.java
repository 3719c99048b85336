/*
 * Lists completed downloads in a grid inside a one-page pager, or shows an empty-download
 * placeholder when nobody is logged in. When logged in, initData copies the completed chapters
 * from DownCatalogManager into downloadList, which the grid adapter reads. A long press leads to a
 * delete confirmation and a tap opens the item. Both deletion paths remove the finished task
 * records and mark the book as not downloaded. The long-press path then reloads the whole list,
 * while the tap path drops the entry in place. reloadList and onRefresh rely on fields that only
 * the logged-in path sets.
 */
package com.bratabex.digitproducts.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.green.manager.DownCatalogManager;
import com.android.green.manager.DownTaskManager;
import com.android.green.model.Chapter;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.BaseFragment;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.HasDownloadListAdapter;
import com.bratabex.digitproducts.ui.adapter.ViewPagerAdapter;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.ui.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HasDownloadFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.has_download_vp_container)
    ViewPager vVpContainer;

    private HasDownloadListAdapter adapter;
    /**
     * Handed to the adapter, so any change must be followed by notifyDataSetChanged for the grid
     * to show it.
     */
    private List<Chapter> downloadList = new ArrayList<>();
    /**
     * emptyLayout and refreshLayout2 are set only on the logged-in path of initData; reloadList
     * and onRefresh use them.
     */
    private LinearLayout emptyLayout;
    private SwipeRefreshLayout refreshLayout2;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_has_download, container, false);
    }

    @Override
    protected void initData() {

        View itemView = null;

        if (!AppUtils.isLoggedIn()) {
            itemView = createEmptyView();
        } else {

            itemView = View.inflate(getContext(), R.layout.item_view_vp_has_buy_refresh_list, null);

            GridView vGridData = UiHelper.findView(itemView, R.id.grid_data);
            refreshLayout2 = UiHelper.findView(itemView, R.id.refresh_layout);
            emptyLayout = UiHelper.findView(itemView, R.id.layout_list_empty);

            // The placeholder inside the page is reset before a fresh empty view is added, so only
            // one copy is shown.
            emptyLayout.removeAllViews();
            emptyLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
            emptyLayout.addView(createEmptyView());
            emptyLayout.setGravity(Gravity.TOP);
            refreshLayout2.setOnRefreshListener(this);

            List<Chapter> list = DownCatalogManager.getInstance().listCompleted();
            downloadList.addAll(list);

            // initData only shows the placeholder; reloadList also hides it when entries return.
            if (downloadList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            }

            adapter = new HasDownloadListAdapter(downloadList);
            vGridData.setAdapter(adapter);

            vGridData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    // The bookId is passed as the id to delete by.
                    showDeleteDialog(view, downloadList.get(position).getBookId(), position);
                    return true;
                }
            });

            vGridData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Chapter chapterInfo = downloadList.get(position);
                    // If the item cannot be opened, its finished tasks are deleted and it is
                    // marked not downloaded. The chapter object is then removed from the list
                    // directly rather than by reloading from the catalog.
                    boolean isOpen = UiHelper.openDownloadedItem(getActivity(), chapterInfo.getBookId(),
                            chapterInfo.getType());
                    if (!isOpen) {
                        // The bookId serves as the book id for both managers.
                        DownTaskManager.getInstance().deleteFinishedByBookId(chapterInfo.getBookId());
                        DownCatalogManager.getInstance().markNotDownloaded(chapterInfo.getBookId());

                        downloadList.remove(chapterInfo);
                        adapter.notifyDataSetChanged();
                    }

                }
            });

        }


        itemView.setTag("全部");
        List<View> pageViews = new ArrayList<>();
        pageViews.add(itemView);


        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(pageViews);
        vVpContainer.setAdapter(vpAdapter);


    }

    private void showDeleteDialog(View view, final String bookId, final int position) {
        PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(view.getContext());
        builder.setTitle("提示");
        builder.setSubTitle("您将删除该产品下所有已下载内容？");
        // The dialog is anchored to the pressed cell. The confirm action works by bookId alone and
        // does not use position.
        builder.showBehaviorConfirmDialog(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownTaskManager.getInstance().deleteFinishedByBookId(bookId);
                DownCatalogManager.getInstance().markNotDownloaded(bookId);
                // The list is rebuilt from the catalog after the change, which also updates the
                // empty placeholder.
                reloadList();

            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void setupContent() {

    }

    public View createEmptyView() {

        return View.inflate(getContext(), R.layout.layout_common_no_download_container, null);
    }

    /**
     * Clears and refills downloadList in place, then sets the placeholder: visible at zero
     * entries, gone otherwise. It needs emptyLayout and adapter from the logged-in path of
     * initData.
     */
    public void reloadList() {

        List<Chapter> list = DownCatalogManager.getInstance().listCompleted();
        downloadList.clear();
        downloadList.addAll(list);

        emptyLayout.setVisibility(downloadList.size() == 0 ? View.VISIBLE : View.GONE);

        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh loads nothing; it only ends the spinner, posted so the change runs after
        // the current event on the UI thread.
        refreshLayout2.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout2.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
