/*
 * Plays the audio chapters of one book through the shared AudioPlayer singleton, and offers
 * catalog, download, praise and manuscript actions. initViews reads the book details, chapter
 * index and play state from the intent extras and binds the player's views. If
 * UiHelper.cachedValue matches the book id, it restores the seek bar from the running player;
 * otherwise it pauses the player and rewinds it to zero. onRefresh requests the current chapter
 * and the download list. The chapter callback fills the labels and, unless mSkipRefresh is set,
 * loads the full chapter list, whose callback finds the current index and calls initCommon to
 * resume or start playback through initTitleBar. onStop posts a message with what 800 that carries
 * the book, index and play state under the same keys initViews reads.
 */
package com.bratabex.digitproducts.ui.activity.audio;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.green.manager.DownTaskManager;
import com.android.ui.widget.LoadingDialog;
import com.google.android.exoplayer2.ExoPlayer;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.UserOperateReqBean;
import com.bratabex.digitproducts.http.response.model.ChapterItem;
import com.bratabex.digitproducts.http.response.model.DetailsData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.widget.AudioPlayer;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.NetworkUtils;
import com.bratabex.digitproducts.util.TimeUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayActivity extends BaseActivity implements AudioPlayer.PlayerListener {
    @BindView(R.id.audio_iv_play_or_pause)
    ImageView vPlayOrPause;
    @BindView(R.id.common_load_failed_btn_refresh_data)
    Button vBtnRefreshData;
    @BindView(R.id.common_load_failed_layout_container)
    LinearLayout vCommonLoadFailedLayout;
    @BindView(R.id.common_load_fail_txt_prompt)
    TextView vTxtLoadFailPrompt;
    @BindView(R.id.audio_play_layout_container)
    RelativeLayout mLayoutContainer;
    @BindView(R.id.audio_play_tv_praise)
    TextView vTvPraise;
    @BindView(R.id.audio_details_tv_title)
    TextView vTvTitle;
    @BindView(R.id.audio_play_iv_book_image)
    ImageView vIvBookImage;
    @BindView(R.id.video_details_seek_bar)
    SeekBar vSeekBar;
    @BindView(R.id.audio_play_time)
    TextView vPlayTime;
    @BindView(R.id.audio_play_total_time)
    TextView vTotalTime;
    @BindView(R.id.audio_play_txt_loading)
    TextView vTxtLoading;
    @BindView(R.id.audio_play_tv_catalog)
    TextView vTvCatalog;
    @BindView(R.id.audio_play_tv_download)
    TextView vTvDownload;
    @BindView(R.id.audio_play_tv_draft)
    TextView vTvDraft;
    @BindView(R.id.audio_play_iv_fast_forward)
    ImageView vIvFastForward;
    @BindView(R.id.audio_play_iv_rewind)
    ImageView vIvRewind;
    @BindView(R.id.audio_play_iv_next_episode)
    ImageView vIvNextEpisode;
    @BindView(R.id.audio_play_iv_previous_episode)
    ImageView vIvPreviousEpisode;
    /**
     * Created on the first showChapterCatalog call and reused after that, so its mode is set only
     * once.
     */
    private PopWindowManager.PopWindowBuilder mCatalogDialog = null;
    /**
     * Repository behind every network call in this screen: current chapter, chapter list, download
     * list and user operations.
     */
    private StoreCalls mChapterService = ApiClient.getInstance().getMainRepository();
    //播放相关
    private DetailsData mDetailsData = new DetailsData();
    /**
     * Set from the current-chapter response. initCommon only tests it for emptiness; the URL
     * actually played comes from the chapter list item in initTitleBar.
     */
    private String mResUrl;
    /**
     * Manuscript address from the current-chapter response, opened by the draft button; when it is
     * empty a toast is shown instead.
     */
    private String mManuscriptUrl;
    /**
     * Singleton whose state outlives this activity, which is why initViews and initCommon compare
     * the book id with UiHelper.cachedValue.
     */
    private AudioPlayer mPlayer = AudioPlayer.getInstance();
    /**
     * Set only by onPlaybackError and reset nowhere in this class; once true, onStop stops posting
     * its state message.
     */
    private boolean mPlayerError;
    /**
     * Full chapter list from getChapters, indexed by mCurrentIndex; it stays empty until the list
     * callback receives a non-empty list.
     */
    private List<ChapterItem> mChapters = new ArrayList<>();
    /**
     * Chapters for the download dialog; an empty or null response leaves the previous contents in
     * place.
     */
    private List<ChapterItem> mDownloadChapters = new ArrayList<>();
    /**
     * Zero-based index into mChapters; the title shows it plus one.
     */
    private int mCurrentIndex = 0;
    /**
     * Built in initViews from the details; initTitleBar replaces its chapter id before each
     * refresh, so the chapter request follows the selected chapter.
     */
    private UserOperateReqBean mOperateRequest;
    /**
     * One instance reused for every praise tap, with all four fields overwritten before each post.
     */
    private UserOperateReqBean mPraiseRequest = new UserOperateReqBean();
    private LoadingDialog mLoadingDialog;
    /**
     * 是否跳过章节返回后对章节列表的刷新
     */
    private boolean mSkipRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);
    }

    @Override
    protected void initViews() {
        mLoadingDialog = new LoadingDialog(this);
        // Kept hidden until a chapter response calls showLoadState(false).
        mLayoutContainer.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        /**初始化传递参数和播放器*/
        mDetailsData = bundle.getParcelable("audio");
        // Defaults to 0; findCurrentChapterIndex may overwrite it once the chapter list arrives.
        mCurrentIndex = bundle.getInt("play_chapter", 0);
        // False when the extra is absent; when true and the book is already loaded, the button
        // shows the pause icon.
        boolean status = bundle.getBoolean("play_status");
        if (mDetailsData == null) {
            showLoadState(true, "数据加载失败");
        } else {
            /**初始化布局*/
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (AppUtils.getCoverSize(this)[0], AppUtils
                            .getCoverSize(this)[1]);
            // Sized from AppUtils.getCoverSize, placed below the title, centred horizontally and
            // pushed down by 25 dp.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.audio_details_tv_title);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = DensityUtils.dpToPx(this, 25.0F);
            vIvBookImage.setLayoutParams(layoutParams);
            ImageLoader.getInstance().loadWithPlaceholder(vIvBookImage, mDetailsData
                    .getImg(), R
                    .drawable
                    .source_default_img);
            // Always shows 1 as the position at first; updateCenterTitle corrects it once the list
            // loads, for example "1/10" becomes "3/10" for index 2.
            UiHelper.setCenterTitleText(titleBar, String.format("正在播放（%s/%s）",
                    1, mDetailsData.getDirectorys()));
            vTvTitle.setText(mDetailsData.getTitle());
            /**绑定播放器*/
            mPlayer.setPlayButton(vPlayOrPause);
            mPlayer.setCurrentTimeView(vPlayTime);
            mPlayer.setProgressBar(vSeekBar);
            mPlayer.setDurationView(vTotalTime);
            mPlayer.setLoadingView(vTxtLoading);
            // A matching cachedValue means the shared player already holds this book. The seek bar
            // and time label are filled from it instead of being reset. The values from
            // getCurrentPosition() and getDuration() are divided by 1000 before use, and the same
            // current value goes into both the seek bar and formatDuration.
            if (mDetailsData.getId().equals(UiHelper.cachedValue)) {
                /**从其他界面回到此界面时,播放器不用重新刷新*/
                if (mPlayer != null && mPlayer.getPlayer() != null) {
                    ExoPlayer exoPlayer = mPlayer.getPlayer();
                    long currentTime = exoPlayer.getCurrentPosition() / 1000;
                    vSeekBar.setMax((int) (exoPlayer.getDuration() / 1000));
                    vSeekBar.setProgress((int)
                            currentTime);
                    exoPlayer.seekTo(exoPlayer.getCurrentPosition());
                    vPlayTime.setText(TimeUtils.formatDuration((int) currentTime));
                }
                // True means the player was playing when the user left, so the button is switched
                // to its pause state.
                if (status) {
                    mPlayer.showPauseIcon();/**将开始的按钮设置为暂停*/
                }
            } else {
                // A different book: the old audio is paused and rewound. cachedValue is updated
                // later, in initCommon.
                if (mPlayer != null && mPlayer.getPlayer() != null) {
                    ExoPlayer exoPlayer = mPlayer.getPlayer();
                    mPlayer.pause();
                    vSeekBar.setProgress(0);
                    exoPlayer.seekTo(0L);
                }
            }
            /**设置章节请求参数*/
            mOperateRequest = new UserOperateReqBean();
            mOperateRequest.setType(mDetailsData.getType());
            mOperateRequest.setId(mDetailsData.getId());
            mOperateRequest.setChapterid(mDetailsData.getChapterid());
        }
    }

    /**
     * Without a network the failed layout is shown and the prompt text is left as it was, even
     * when isFailed is false. With a network, isFailed chooses between the failure layout with the
     * message and the content layout.
     */
    public void showLoadState(boolean isFailed, String message) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mLayoutContainer.setVisibility(View.GONE);
            vCommonLoadFailedLayout.setVisibility(View.VISIBLE);
        } else if (isFailed) {
            mLayoutContainer.setVisibility(View.GONE);
            vCommonLoadFailedLayout.setVisibility(View.VISIBLE);
            vTxtLoadFailPrompt.setText(message);
        } else {
            mLayoutContainer.setVisibility(View.VISIBLE);
            vCommonLoadFailedLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sends two independent requests. The chapter callback and the download-list callback both end
     * the refresh, so the indicator stops when either one completes.
     */
    @Override
    protected void onRefresh() {
        if (mDetailsData == null) {
            refreshLayout.finishRefresh();
        } else {
            mChapterService.getChapter(mOperateRequest, mChapterCallback);
            mChapterService.getChapterList(mDetailsData.getId(), mDetailsData
                    .getType(), mDownloadListCallback);
        }
    }

    /**
     * The loading dialog is shown in onStart and dismissed in onFinish, around success and error
     * alike.
     */
    private ApiCallback<Void> mPraiseCallback = new ApiCallback<Void>() {

        @Override
        public void onStart() {
            mLoadingDialog.show();
        }

        @Override
        public void onSuccess(Void voidBody) {
            // Toggles the local state. The refresh below then reloads the chapter, which sets the
            // selection again from its isDZ flag.
            vTvPraise.setSelected(!vTvPraise.isSelected());
            Message message = Message.obtain();
            // Posts an event with what 400 through UiHelper.postEvent after a successful praise
            // change.
            message.what = 400;
            UiHelper.postEvent(message);
            // Set before onRefresh so the chapter response does not reload the list and restart
            // playback.
            mSkipRefresh = true;
            onRefresh();
        }

        @Override
        public void onError(Throwable error) {
            ToastUtils.showToast(AudioPlayActivity.this, getString(R
                    .string
                    .toast_message_praise_failure));
        }

        @Override
        public void onFinish() {
            mLoadingDialog.dismiss();
        }
    };

    private ApiCallback<ChapterItem> mChapterCallback = new ApiCallback<ChapterItem>() {

        @Override
        public void onSuccess(ChapterItem chapter) {
            // Runs even for a null chapter, so the content layout becomes visible before the null
            // check.
            refreshLayout.finishRefresh();
            showLoadState(false, null);
            if (chapter != null) {
                mResUrl = chapter.getResUrl();
                vTotalTime.setText(chapter.getTotalTime());
                mManuscriptUrl = chapter.getManuscript();
                vTvTitle.setText(chapter.getTitle());
                vTvPraise.setText(chapter.getAmount());
                // The praise label's selected state follows the chapter's isDZ flag as read by
                // AppUtils.isFlagOn.
                boolean status = AppUtils.isFlagOn(chapter.getIsDZ());
                vTvPraise.setSelected(status);
                // The list fetch leads to initCommon and so to playback. initTitleBar sets the
                // flag before its own refresh, so that refresh does not loop back into
                // initTitleBar.
                if (!mSkipRefresh) {
                    mChapterService.getChapters(mDetailsData.getId(), mDetailsData
                            .getType(), mChapterListCallback);
                }
            }
        }

        @Override
        public void onError(Throwable error) {
            // Any chapter error hides the content and shows the error message, then stops the
            // refresh.
            showLoadState(true, error.getMessage());
            refreshLayout.setRefreshing(false);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    private ApiCallback<List<ChapterItem>> mChapterListCallback = new
            ApiCallback<List<ChapterItem>>() {

                @Override
                public void onSuccess(List<ChapterItem> list) {
                    // A null or empty list keeps the old chapters and skips initCommon, so
                    // playback does not start.
                    if (list != null && list.size() > 0) {
                        mChapters.clear();
                        mChapters.addAll(list);
                        // The index must be found first, because updateCenterTitle and initCommon
                        // both read mCurrentIndex.
                        findCurrentChapterIndex();
                        updateCenterTitle();
                        initCommon();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    showLoadState(true, error.getMessage());
                }
            };


    /**
     * With an empty resource URL it only shows a toast. If the player exists and already holds
     * this book, it resumes. In every other case it records the book id in cachedValue and starts
     * the selected chapter through initTitleBar.
     */
    public void initCommon() {
        if (!TextUtils.isEmpty(mResUrl)) {
            if (mPlayer.getPlayer() != null) {
                if (mDetailsData.getId().equals(UiHelper.cachedValue)) {
                    mPlayer.resume();
                } else {
                    UiHelper.cachedValue = mDetailsData.getId();
                    initTitleBar();
                }
            } else {
                UiHelper.cachedValue = mDetailsData.getId();
                initTitleBar();
            }
        } else {
            ToastUtils.showToast(this, "资源错误，无法播放");
        }
    }


    /**
     * Nothing is posted after a playback error or without details. The bundle keys match the
     * extras initViews reads, so the same book, chapter and play state can be passed back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!mPlayerError) {
            if (mPlayer != null && mDetailsData != null) {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putParcelable("audio", mDetailsData);
                bundle.putInt("play_chapter", mCurrentIndex);
                // Marks this book as the one loaded in the shared player, so reopening it restores
                // progress instead of resetting.
                UiHelper.cachedValue = mDetailsData.getId();
                boolean status = false;
                if (mPlayer.getPlayer() != null) {
                    // False when the player has no ExoPlayer yet.
                    status = mPlayer.getPlayer().getPlayWhenReady();
                }
                bundle.putBoolean("play_status", status);
                message.setData(bundle);
                message.what = 800;
                UiHelper.postEvent(message);
            }
        }
    }

    private ApiCallback<List<ChapterItem>> mDownloadListCallback = new
            ApiCallback<List<ChapterItem>>() {

                @Override
                public void onSuccess(List<ChapterItem> list) {
                    // Ends the refresh on success even when the list is empty.
                    refreshLayout.finishRefresh();
                    if (list != null && list.size() > 0) {
                        mDownloadChapters.clear();
                        mDownloadChapters.addAll(list);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    refreshLayout.setRefreshing(false);
                }
            };

    /**
     * Registers this screen to receive onFastForward and onPlaybackError from the shared player.
     */
    @Override
    protected void initData() {
        mPlayer.setListener(this);
    }

    /**
     * Needs a non-empty mChapters and an in-range mCurrentIndex, otherwise get throws. It updates
     * the title, refreshes the chapter details for the new chapter id, then plays the downloaded
     * file if there is one, or else the chapter's remote URL.
     */
    public void initTitleBar() {
        updateCenterTitle();
        // Must come before onRefresh so the chapter response does not fetch the list and call this
        // method again.
        mSkipRefresh = true;
        mOperateRequest.setChapterid(mChapters.get(mCurrentIndex).getChaptersId());
        onRefresh();
        if (!this.isFinishing()) vTvTitle.setText(mChapters.get(mCurrentIndex).getTitle());
        String url;
        ChapterItem current = mChapters.get(mCurrentIndex);
        // A non-empty local path means the chapter is stored on the device; an empty one falls
        // back to the remote URL.
        String local = AppUtils.getLocalBookPath(mDetailsData.getId(), current
                .getChaptersId());
        if (TextUtils.isEmpty(local)) {
            url = current.getResUrl();
        } else {
            url = local;
        }
        mPlayer.play(this, url);
    }

    @OnClick({R.id.audio_iv_play_or_pause, R.id
                    .audio_play_iv_fast_forward,
            R.id.audio_play_iv_next_episode, R.id.audio_play_iv_previous_episode, R.id
                    .audio_play_iv_rewind,
            R.id.audio_play_tv_catalog, R.id.audio_play_tv_praise, R.id
            .common_load_failed_btn_refresh_data, R
            .id.audio_play_tv_download, R.id.audio_play_tv_draft, R.id
            .custom_title_bar_left_icon})
    public void onViewClicked(View view) {
        // Cleared on every click, so the refresh button reloads the chapter list and with it
        // playback. A praise tap sets the flag again on success.
        mSkipRefresh = false;
        switch (view.getId()) {
            case R.id.common_load_failed_btn_refresh_data:
                refreshLayout.autoRefresh();
                break;
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            case R.id.audio_play_tv_praise:
                mPraiseRequest.setType(mDetailsData.getType());
                mPraiseRequest.setId(mDetailsData.getId());
                // Uses the selected chapter once the list is loaded, otherwise the chapter from
                // the details.
                mPraiseRequest.setChapterid(mChapters.isEmpty() ? mDetailsData.getChapterid()
                        : mChapters.get(mCurrentIndex).getChaptersId());
                // The operation code depends on the current state: "21" when the label is
                // selected, "20" when it is not.
                mPraiseRequest.setOperation(vTvPraise.isSelected() ? "21" : "20");
                mChapterService.postUserOperate(mPraiseRequest, mPraiseCallback);
                break;
            case R.id.audio_iv_play_or_pause:
                if (mPlayer != null && mPlayer.getPlayer() != null) {
                    // getPlayWhenReady tells playing from paused, so one button toggles both ways.
                    if (mPlayer.getPlayer().getPlayWhenReady()) {
                        mPlayer.pause();
                    } else {
                        mPlayer.resume();
                    }
                }
                break;
            case R.id.audio_play_iv_next_episode:
                // With 5 chapters and index 4 the toast is shown. A locked next chapter restores
                // the index, and isChapterLocked has already shown its toast.
                if (mCurrentIndex < mChapters.size() - 1) {
                    mCurrentIndex++;
                    if (isChapterLocked(mCurrentIndex)) {
                        mCurrentIndex--;
                    } else {
                        initTitleBar();
                    }
                } else {
                    ToastUtils.showToast(this, "没有下一集了");
                }
                break;
            case R.id.audio_play_iv_previous_episode:
                // A locked previous chapter restores the index without starting playback.
                if (mCurrentIndex > 0) {
                    mCurrentIndex--;
                    if (isChapterLocked(mCurrentIndex)) {
                        mCurrentIndex++;
                    } else {
                        initTitleBar();
                    }
                } else {
                    ToastUtils.showToast(this, "已经是第一集了");
                }
                break;
            case R.id.audio_play_iv_fast_forward:
                if (mPlayer.canFastForward()) {
                    // Jumps 15 seconds (15000 ms) forward and resumes playback if it was paused.
                    mPlayer.getPlayer().seekTo(mPlayer.getPlayer().getCurrentPosition() + 15 * 1000L);
                    if (!mPlayer.getPlayer().getPlayWhenReady()) {
                        mPlayer.resume();
                    }
                }
                break;
            case R.id.audio_play_iv_rewind:
                if (mPlayer.canRewind()) {
                    // Jumps 15 seconds back and resumes playback if it was paused.
                    mPlayer.getPlayer().seekTo(mPlayer.getPlayer().getCurrentPosition() - 15 * 1000L);
                    if (!mPlayer.getPlayer().getPlayWhenReady()) {
                        mPlayer.resume();
                    }
                }
                break;
            case R.id.audio_play_tv_catalog:
                showChapterCatalog();
                break;
            case R.id.audio_play_tv_download:
                int i = 0;
                // Clears every check mark and marks each chapter as downloaded when
                // DownTaskManager already holds its finished file, before the dialog shows the
                // list.
                for (ChapterItem item : mDownloadChapters) {
                    item.setCheck(false);
                }
                ChapterItem book;
                while (i < mDownloadChapters.size()) {
                    book = mDownloadChapters.get(i);
                    book.setDownload(DownTaskManager.getInstance().hasFinishedFile(mDetailsData
                            .getId(), book.getChaptersId()));
                    i++;
                }
                PopWindowManager.PopWindowBuilder builder = new PopWindowManager
                        .PopWindowBuilder(this);
                // A new builder is made on each tap and given two thirds of the screen height, for
                // example 1280 for a height of 1920.
                builder.setMode(AppUtils.getScreenSize(AudioPlayActivity.this)[1]
                        * 2 / 3);
                builder.clearItems();
                builder.showDownloadDialog(mLayoutContainer, mDownloadChapters, mDetailsData
                        .getId(), mDetailsData.getType());
                break;
            case R.id.audio_play_tv_draft:
                // Returns early and shows a toast when the chapter has no manuscript.
                if (TextUtils.isEmpty(mManuscriptUrl)) {
                    ToastUtils.showToast(this, "没有文稿");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", mManuscriptUrl);
                UiHelper.openAudioPlayDraft(this, bundle);
                break;
        }
    }

    /**
     * Shows the one-based position over the details' directory count, for example index 0 of 12
     * gives "正在播放（1/12）".
     */
    public void updateCenterTitle() {
        String s = String.format("正在播放（%s/%s）", mCurrentIndex + 1, mDetailsData
                .getDirectorys());
        titleBar.getCenterTitleView().setText(s);
    }

    /**
     * Takes the first chapter whose id matches the details' chapter id. Without a match,
     * mCurrentIndex keeps its previous value, such as the "play_chapter" extra.
     */
    public int findCurrentChapterIndex() {
        for (int i = 0; i < mChapters.size(); i++) {
            if (mDetailsData.getChapterid().equals(mChapters.get(i).getChaptersId())) {
                mCurrentIndex = i;
                break;
            }
        }
        return mCurrentIndex;
    }

    public void showChapterCatalog() {
        if (mCatalogDialog == null) {
            mCatalogDialog = new PopWindowManager.PopWindowBuilder(this);
            mCatalogDialog.setMode(AppUtils.getScreenSize(AudioPlayActivity.this)[1]
                    * 2 / 3);
            mCatalogDialog.clearItems();
        }
        // Only the current chapter is flagged as playing, so the catalog can highlight it.
        for (int i = 0; i < mChapters.size(); i++) {
            if (mCurrentIndex == i) {
                mChapters.get(mCurrentIndex).setPlay(true);
            } else {
                mChapters.get(i).setPlay(false);
            }
        }
        mCatalogDialog.showCatalogDialog(mLayoutContainer, mChapters, new AdapterView
                .OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long
                    id) {
                mCatalogDialog.dismissPopWindow();
                // The dialog closes either way; a locked chapter only shows a toast and leaves the
                // current chapter playing.
                if (!isChapterLocked(position)) {
                    // initTitleBar plays the downloaded file when there is one.
                    mCurrentIndex = position;
                    initTitleBar();
                }
            }
        });
    }

    /**
     * Out-of-range positions, such as -1 or the list size, count as unlocked and show no toast. An
     * in-range chapter is locked when isBuy is false, and then a purchase toast is shown.
     */
    public boolean isChapterLocked(int position) {
        boolean isLock = false;
        if (position <= mChapters.size() - 1 && position >= 0) {
            if (!mChapters.get(position).isBuy()) {
                ToastUtils.showToast(this, "无法试听，看完整版请购买");
                isLock = true;
            }
        }
        return isLock;
    }

    /**
     * Moves to the next chapter unless it is locked or this is the last one. In either of those
     * cases the player pauses, rewinds to zero and resets the seek bar; the "no next" toast
     * appears only for the last chapter.
     */
    @Override
    public void onFastForward() {
        if (mCurrentIndex < mChapters.size() - 1) {
            mCurrentIndex++;
            if (isChapterLocked(mCurrentIndex)) {
                mCurrentIndex--;
                mPlayer.pause();
                mPlayer.getPlayer().seekTo(0L);
                vSeekBar.setProgress(0);
            } else {
                initTitleBar();
            }
        } else {
            mPlayer.pause();
            mPlayer.getPlayer().seekTo(0L);
            vSeekBar.setProgress(0);
            ToastUtils.showToast(this, "没有下一集了");
        }
    }

    @Override
    public void onPlaybackError() {
        // The flag set here stops onStop from posting the play-state message for the rest of this
        // screen's life.
        ToastUtils.showToast(this, "资源错误，无法播放");
        mPlayerError = true;
        mPlayer.pause();
    }
}
