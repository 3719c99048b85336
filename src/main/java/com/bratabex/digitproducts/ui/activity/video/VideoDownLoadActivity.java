/*
 * Lists a product's chapters for download and lets the user pick several to queue. onRefresh
 * requests chapters by the id and type extras, and showChapters refills the shared chapters list,
 * marks each chapter already downloaded through DownTaskManager and notifies the adapter. The
 * batch button toggles normalMode; in selection mode, undownloaded rows open for checking, the
 * footer with the selected count and size appears and the list gets a bottom margin. The download
 * button joins the checked chapter ids, requests their download info and hands it to
 * DownloadManager's queue before closing.
 */
package com.bratabex.digitproducts.ui.activity.video;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.green.manager.DownTaskManager;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.download.DownloadManager;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.model.ChapterItem;
import com.bratabex.digitproducts.http.response.model.DownloadInfo;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.adapter.VideoDownLoadContainerAdapter;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VideoDownLoadActivity extends BaseActivity {

    @BindView(R.id.video_download_list_container)
    ListView vVideoDownLoadListContainer;

    @BindView(R.id.video_details_tv_many_download)
    TextView vTvManyDownload;

    @BindView(R.id.video_download_layout_footer_container)
    RelativeLayout vVideoDownloadLayoutFooterContainer;

    @BindView(R.id.download_txt_choose_item)
    TextView vDownloadTxtChooseItem;

    @BindView(R.id.download_txt_choose_total_size)
    TextView vDownloadTxtTotalSize;

    private VideoDownLoadContainerAdapter adapter;
    /**
     * Shared with the adapter and refilled in place, so the adapter sees every change once
     * notifyDataSetChanged is called.
     */
    private List<ChapterItem> chapters = new ArrayList<>();

    private int playPosition;

    private StoreCalls chapterService = ApiClient.getInstance().getMainRepository();

    /**
     * True while rows are not selectable; each tap on the batch button flips it after the branch
     * that used its old value.
     */
    private boolean normalMode = true;

    /**
     * Set in initViews; onRefresh, showChapters and the download request all read id from it, so
     * initViews must run before them.
     */
    private Bundle extras;

    private RelativeLayout.LayoutParams listParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_download);
    }

    @Override
    protected void initViews() {
        extras = getIntent().getExtras();

        adapter = new VideoDownLoadContainerAdapter(chapters,extras.getString("id"));
        vVideoDownLoadListContainer.setAdapter(adapter);

        // The footer starts hidden because the screen opens outside selection mode.
        vVideoDownloadLayoutFooterContainer.setVisibility(View.GONE);

        // This one params object is edited on each mode switch and then applied to the list.
        listParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        listParams.setMargins(0, 0, 0, 0);
    }

    @Override
    protected void onRefresh() {
        String id = extras.getString("id");
        String type = extras.getString("type");
        chapterService.getChapterList(id,type,chapterCallback);
    }

    /**
     * On failure the refresh indicator is turned off and the list keeps its previous contents.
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
        // A null or empty result leaves the current list untouched.
        if (items != null && items.size() > 0) {
            chapters.clear();

            items.get(playPosition).setPlay(true);
            chapters.addAll(items);

            // Each chapter's download flag is read again from finished files on every load, so
            // rows finished since the last load can no longer be checked.
            for (int i = 0; i < chapters.size(); i++) {
                ChapterItem chapterItem = chapters.get(i);
                chapterItem.setDownload(DownTaskManager.getInstance().hasFinishedFile(extras.getString("id"), chapterItem.getChaptersId()));
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        vTvManyDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset first so each branch starts from a zero margin.
                listParams.setMargins(0, 0, 0, 0);

                if (normalMode) {
                    setItemsOpen(true);
                    // dpToPx turns 49dp into pixels for the current screen density; the margin
                    // applies only while the footer is visible.
                    listParams.setMargins(0, 0, 0, DensityUtils.dpToPx(VideoDownLoadActivity.this, 49.0F));
                    vVideoDownloadLayoutFooterContainer.setVisibility(View.VISIBLE);
                    setSelectButton("取消下载", R.drawable.icon_class_download_cancel);
                } else {
                    setItemsOpen(false);
                    vVideoDownloadLayoutFooterContainer.setVisibility(View.GONE);
                    listParams.setMargins(0, 0, 0, 0);
                    setSelectButton("批量下载", R.drawable.icon_class_single_download);
                }

                // Flipped after the branch, so the branch above was chosen by the previous mode.
                normalMode = !normalMode;

                vVideoDownLoadListContainer.setLayoutParams(listParams);
                adapter.notifyDataSetChanged();

                // Recomputes the footer totals after setItemsOpen may have cleared checks.
                initCommon();
            }
        });

        vVideoDownLoadListContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Taps do nothing in normal mode, and already downloaded chapters cannot be
                // checked.
                if (!normalMode) {
                    if(!chapters.get(position).isDownload()) {
                        boolean isCheck = chapters.get(position).isCheck();
                        chapters.get(position).setCheck(!isCheck);
                        adapter.notifyDataSetChanged();

                        initCommon();
                    }
                }
            }
        });
    }

    public void setSelectButton(String text, int resId) {
        vTvManyDownload.setText(text);

        Drawable drawable = ContextCompat.getDrawable(this, resId);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        vTvManyDownload.setCompoundDrawables(drawable, null, null, null);

        vTvManyDownload.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 4.0F));
    }

    /**
     * Fills the footer from AppUtils.sumCheckedChapters, read as a count at index 0 and a size at
     * index 1; for example, {2.0, 3.125} shows the count as 2 and the size, rounded half-up to two
     * places, as 3.13.
     */
    public void initCommon() {
        double[] result = AppUtils.sumCheckedChapters(chapters);

        vDownloadTxtChooseItem.setText(String.format("已选择%s条", (int)result[0]));

        // The BigDecimal holds the exact binary value of the double, so the rounding acts on that
        // value.
        BigDecimal bigDecimal = new BigDecimal(result[1]);
        double f = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        vDownloadTxtTotalSize.setText(String.format("共%sM", f));
    }

    public void setItemsOpen(boolean isOpen) {
        for (int index = 0; index < chapters.size(); index++) {
            // Opening skips downloaded chapters; every other case closes the row and clears its
            // check, so leaving selection mode drops all selections.
            if (isOpen && chapters.get(index).isDownload() == false) {
                chapters.get(index).setOpen(true);
            } else {
                chapters.get(index).setOpen(false);
                chapters.get(index).setCheck(false);
            }
        }
    }

    @OnClick({
            R.id.custom_title_bar_left_icon,
            R.id.common_layout_download_btn
    })
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:{
                finish();
                break;
            }
            case R.id.common_layout_download_btn:{
                // initTitleBar sends the download request for the checked chapters.
                initTitleBar();
                break;
            }
            default:
                break;
        }
    }

    public void initTitleBar() {
        String chapterIds = AppUtils.joinCheckedChapterIds(chapters);

        // When no ids were joined, a toast asks the user to choose chapters and no request is
        // sent.
        if (TextUtils.isEmpty(chapterIds)) {
            ToastUtils.showToast(this, "请选择需要下载的章节");
        } else {
            ApiClient.getInstance()
                    .getMainRepository()
                    .getDownloads(extras.getString("id"), "3", chapterIds, "3", new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleDownloads((List<DownloadInfo>) result);
                }

                @Override
                public void onError(Throwable ex) {
                    ToastUtils.showToast(VideoDownLoadActivity.this, ex.getMessage());
                }

                public void handleDownloads(List<DownloadInfo> result) {
                    // A null or empty result neither queues anything nor closes the screen.
                    if (result != null && result.size() != 0) {
                        DownloadManager.getInstance().addAllToQueue(result);
                        finish();
                    }
                }
            });
        }
    }
}
