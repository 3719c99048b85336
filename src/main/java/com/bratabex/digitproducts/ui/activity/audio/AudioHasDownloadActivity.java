/*
 * Shows the downloaded chapters of one book, whose id arrives as the "id" intent extra, and plays
 * them. initData asks DownTaskManager for the finished entries of that book, fills a header from
 * the first entry and hands the list to AudioHasDownloadAdapter. The adapter reports play taps
 * back through onPlayRequested. Playback goes through the AudioPlayer from
 * AudioPlayer.getInstance(), and initTitleBar() pauses it both from initCommon() and when the
 * activity is destroyed.
 */
package com.bratabex.digitproducts.ui.activity.audio;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.green.manager.DownTaskManager;
import com.android.green.model.BookDetail;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.AudioHasDownloadAdapter;
import com.bratabex.digitproducts.ui.widget.AudioPlayer;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioHasDownloadActivity extends BaseActivity implements AudioHasDownloadAdapter.OnAudioActionListener {

    @BindView(R.id.has_download_list_container)
    ListView vHasDownloadListContainer;

    /**
     * Created in the constructor so it is non-null before initData adds to it; the adapter
     * receives this same list.
     */
    private List<BookDetail> downloadList;
    /**
     * Saved by initData and read again by onPlayRequested, so playback depends on initData having
     * run first.
     */
    private Bundle extras;

    private AudioPlayer audioPlayer;

    public AudioHasDownloadActivity() {
        downloadList = new ArrayList<>();
        audioPlayer = AudioPlayer.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_has_download_container);
    }

    @Override
    protected void initData() {
        extras = getIntent().getExtras();
        String bookId = extras.getString("id");
        List<BookDetail> bookDetails = DownTaskManager.getInstance().listFinishedByBookId(bookId);
        downloadList.addAll(bookDetails);
        // With no finished downloads, neither the header nor the adapter is set and the list stays
        // empty.
        if (downloadList == null || downloadList.size() == 0) {
            return;
        }
        View headerView = View.inflate(this, R.layout.layout_list_has_download_header, null);
        // Book-level values such as author, subtitle, description and cover are taken from the
        // first entry, so the header shows what that entry carries.
        final BookDetail bookDetail = downloadList.get(0);

        TextView vTxtAuthor = UiHelper.findView(headerView,
                R.id.selection_item_txt_author);
        TextView vTxtBookName = UiHelper.findView(headerView,
                R.id.selection_item_txt_book_name);
        TextView vTxtBookDesc = UiHelper.findView(headerView,
                R.id.selection_item_txt_book_desc);
        TextView vTxtSalePrice = UiHelper.findView(headerView,
                R.id.selection_item_txt_sale_price);
        TextView vTxtSetNum = UiHelper.findView(headerView,
                R.id.selection_item_txt_set_num);
        ImageView vIvBookStatus = UiHelper.findView(headerView,
                R.id.selection_item_img_book_status);
        ImageView vIvBookIcon = UiHelper.findView(headerView,
                R.id.selection_item_img_book_icon);

        vTxtAuthor.setText(bookDetail.getAuthor());
        vTxtBookName.setText(bookDetail.getSubTitle());
        vTxtBookDesc.setText(bookDetail.getDesc());
        UiHelper.setCenterTitleText(titleBar, bookDetail.getSubTitle());
        // Appends "集" to playBlues, so a playBlues of "12" is shown as "12集".
        vTxtSalePrice.setText(String.format("%s集", bookDetail.getPlayBlues()));
        // The status image and the type go to AppUtils.setTypeIcon; a true result shows
        // vTxtSetNum, and false hides it with GONE so it takes no space.
        vTxtSetNum.setVisibility(AppUtils.setTypeIcon(vIvBookStatus, bookDetail.getType()) ? View.VISIBLE : View.GONE);

        ImageLoader.getInstance().loadWithPlaceholder(vIvBookIcon,
                bookDetail.getImg(),
                R.drawable.source_default_img);

        // The header is added before setAdapter because older platform versions reject headers
        // added once an adapter is set.
        vHasDownloadListContainer.addHeaderView(headerView);
        // Passing this as the listener makes the adapter's play taps arrive in onPlayRequested.
        vHasDownloadListContainer.setAdapter(new AudioHasDownloadAdapter(downloadList,
                bookId,
                this));
    }

    @Override
    protected void initEvents() {

    }

    @OnClick({R.id.custom_title_bar_left_icon})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
        }
    }

    @Override
    public void onPlayRequested(Context context, BookDetail bookDetail, int currentPostion, int playingPostion) {
        // Tapping the item that is currently playing pauses it
        if (currentPostion == playingPostion && audioPlayer.getPlayer() != null && audioPlayer.getPlayer().isPlaying()) {
            audioPlayer.pause();
            return;
        }

        // The local file is tried first. If it is empty, the path falls back to getUrl(). If
        // both are empty, a toast is shown and nothing plays.
        String bookId = extras.getString("id");
        String fileUrl = AppUtils.getLocalBookPath(bookId, bookDetail.getChapterId());
        if (TextUtils.isEmpty(fileUrl)) {
            fileUrl = bookDetail.getUrl();
        }

        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtils.showToast(context, "资源错误，无法播放");
        } else {
            // Any other case, including a different row while one is playing, hands the resolved
            // path to audioPlayer.play.
            audioPlayer.play(context, fileUrl);
        }

    }

    @Override
    public void initCommon() {
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing here keeps audio from continuing after this screen has been destroyed.
        initTitleBar();
    }

    /**
     * Pauses the player only when one exists and is playing; a null or stopped player is left
     * alone.
     */
    private void initTitleBar() {
        if (audioPlayer.getPlayer() != null && audioPlayer.getPlayer().isPlaying()) {
            audioPlayer.pause();
        }
    }

}
