/*
 * A RelativeLayout that builds a video player screen in code and drives an ExoPlayer that renders
 * into its TextureView. setResUrl stores the address and prepareSource prepares it, creating the
 * player through initPlayer on first use, then calls startPlayback. startPlayback submits a
 * background ticker that posts a message every second to ProgressHandler, which moves the seek bar
 * and time label on the UI thread and enforces the try-see limit. Player events reach
 * PlayerEventListener, where code 3 runs onPlayerReady and code 4 rewinds or asks the callback for
 * the next video. The flags isPlaying, isFree, isTrySee, trySeeSecond and isFullScreen are shared
 * by these paths. Full-screen switching changes orientation, window flags and view sizes.
 */
package com.bratabex.digitproducts.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.helper.PlayerEventAdapter;
import com.bratabex.digitproducts.ui.helper.SeekBarStopAdapter;
import com.bratabex.digitproducts.ui.receiver.NetworkChangeReceiver;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.Logger;
import com.bratabex.digitproducts.util.NetworkUtils;
import com.bratabex.digitproducts.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：点击屏幕时顶部和底部操作栏会 toggle
 */

public class CustomVideoPlayerLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Supplied through setTitleBarLayout; toggleControls does nothing while it is null, and
     * enter/exitFullScreen resize it whenever viewTop is set.
     */
    TitleBarLayout titleBarLayout;
    /**
     * Bottom control bar, 35dp high and aligned to the bottom of the video surface, holding the
     * play, next, time, seek and full-screen views.
     */
    RelativeLayout userOperationLayout;
    /**
     * Render target handed to the player by setVideoTextureView in initPlayer; its height is the
     * video height used across the layout.
     */
    private TextureView surfaceView;
    private TextView txtTotalTime, txtPlayTime;
    private SeekBar seekBar;
    private ImageView playStopButton;
    private ImageView surfaceDefaultImage;
    private ImageView fullScreenButton;
    private ImageView nextButton;
    private TextView freeLookText;
    /**
     * Built once on first use by setFreeLookBackground and then reused on every later styling
     * call.
     */
    private GradientDrawable freeLookBackground;
    /**
     * Loading indicator, shown while a source is prepared and on event code 2, and hidden on
     * ready, pause and error.
     */
    private View progressBarContainer;
    private VideoPlayerCallback videoPlayerCallBack;
    private HandleScreenCallback handleScreenCallBack;
    /**
     * Chooses between the two icon sets in updatePlayIcon and between the two height formulas in
     * the touch listener.
     */
    private boolean isFullScreen = false;
    /**
     * Set true by startPlayback and false by pausePlayback and releasePlayer; progressTicker keeps
     * looping only while it is true.
     */
    boolean isPlaying = false;
    /**
     * Position to restore, in seconds; onPlayerReady seeks to it times 1000 and then clears it, so
     * 90 becomes a seek to 90000 ms and 0 means nothing to restore.
     */
    private long playProgress;
    private View viewTop;
    private RelativeLayout bottomLayout;
    private String mPlayUrl;
    private int trySeeSecond = 0; // 试看时间  单位 秒s
    private boolean isTrySee = false; // 是否是 试看
    private boolean isFree = true; // 是否免费
    /**
     * When false, reaching event code 4 rewinds to the start instead of asking the callback for
     * the next video.
     */
    private boolean showNext = true;
    /**
     * With 10 and 16, a value of 1080 at index 0 of getScreenSize gives a video height of 1080 *
     * 10 / 16 = 675.
     */
    private int screenHeightRatio = 10;
    private int screenWidthRatio = 16;
    /**
     * Guard that lets event code 4 call onNextVideo only once; it is cleared after that call and
     * set again through setPlayNext.
     */
    private boolean isPlayNext = true;
    /**
     * exitFullScreen shows bottomLayout again only while this is true.
     */
    private boolean showBottom = true;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Used only as local states inside the play/stop branch of onClick.
     */
    private static final int STATE_NONE = 0, STATE_UNPREPARED = 1, STATE_PAUSED = 2, STATE_PLAYING = 3;
    ExoPlayer player;
    /**
     * Single-thread executor, so tickers submitted while one is looping wait their turn, and each
     * one exits at once if isPlaying is false when it starts. releasePlayer shuts it down and
     * startPlayback makes a new one.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    ProgressHandler progressHandler;
    private static final int TIMEOUT_MS = 5000;
    /**
     * dataSourceFactory and extractorsFactory are created in initPlayer and are needed by
     * prepareSource to build the media source.
     */
    private com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory;
    private ExtractorsFactory extractorsFactory;
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Runs on the executor thread and loops until isPlaying turns false, checked once a
            // second. It touches the player and views only through progressHandler, which delivers
            // on the thread that created it in init (the player refuses other threads).
            while (isPlaying) {
                Message message = new Message();
                message.what = 0;
                progressHandler.sendMessage(message);
                try {
                    // The message is sent before sleeping, so the first update arrives right away.
                    // An interrupt is only printed and the loop goes on; only isPlaying ends it.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private int touchSlop;
    private int downX;
    private int downY;
    private boolean isClick = true;
    /**
     * Tells taps from drags and uses a tap on the middle of the video to show or hide both control
     * bars.
     */
    private View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float eventX = event.getX();
            float eventY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) eventX;
                    downY = (int) eventY;
                    break;
                case MotionEvent.ACTION_UP:
                    // mHeight is the visible video height: index 1 of the screen size in full
                    // screen, otherwise the same ratio formula used in createViews.
                    int mHeight = isFullScreen ? AppUtils.getScreenSize(getContext())[1] : (AppUtils.getScreenSize(getContext())[0] * screenHeightRatio / screenWidthRatio);
                    // A gesture is not a click if it moved more than touchSlop on either axis or
                    // began within 70dp of the top or bottom edge. For example, if 70dp is 210px
                    // and mHeight is 675, only presses with downY from 210 to 465 toggle the
                    // controls.
                    if (Math.abs(eventX - downX) > touchSlop || Math.abs(eventY - downY) > touchSlop ||
                            downY < DensityUtils.dpToPx(getContext(), 70) || downY > (mHeight - DensityUtils.dpToPx(getContext(), 70))) {
                        isClick = false;
                    }
                    downX = 0;
                    if (isClick) {
                        toggleControls();
                    }
                    // Reset so that the next gesture starts out as a click.
                    isClick = true;
                    break;
            }
            // Returning true consumes ACTION_DOWN, which is what lets this listener go on to
            // receive the matching ACTION_UP.
            return true;
        }
    };
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            toggleControls();
        }
    };

    public CustomVideoPlayerLayout(Context context) {
        this(context, null);
    }

    public void setVideoPlayerCallBack(VideoPlayerCallback callBack) {
        this.videoPlayerCallBack = callBack;
    }

    public void setHandleScreenCallBack(HandleScreenCallback callBack) {
        this.handleScreenCallBack = callBack;
    }

    /**
     * Attributes are read before init because createViews divides by the ratios they set.
     */
    public CustomVideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    /**
     * The handler is created first, on the thread that constructs the view, so tick messages are
     * delivered there. Views must exist before bindListeners attaches listeners to them.
     */
    public void init() {
        progressHandler = new ProgressHandler(this);
        touchSlop = DensityUtils.dpToPx(getContext(), 18);

        createViews();
        bindListeners();
    }

    /**
     * Static and holding only a weak reference, so messages still queued do not keep the layout
     * alive; once the layout is collected, messages are ignored.
     */
    static class ProgressHandler extends Handler {
        private final WeakReference<CustomVideoPlayerLayout> layoutRef;

        private ProgressHandler(CustomVideoPlayerLayout playerLayout) {
            layoutRef = new WeakReference<>(playerLayout);
        }

        @Override
        public void handleMessage(Message message) {
            if (layoutRef.get() == null)
                return;
            switch (message.what) {
                case 0:
                    CustomVideoPlayerLayout playerLayout = layoutRef.get();
                    if (playerLayout.player == null)
                        break;
                    // arg1 carries getCurrentPosition() divided by 1000. It is compared with
                    // trySeeSecond and fed to the seek bar as seconds, so 65432 becomes 65.
                    message.arg1 = (int) (playerLayout.player.getCurrentPosition() / 1000);
                    // Try-see cut-off: the limit itself still plays and only a later second
                    // pauses. With trySeeSecond 60, arg1 60 updates normally while 61 pauses,
                    // disables play, shows the banner and pins the bar and label at 60. The pause
                    // clears isPlaying, which ends the ticker.
                    if (playerLayout.isTrySee) {
                        if (message.arg1 > playerLayout.trySeeSecond) {
                            playerLayout.pausePlayback();
                            playerLayout.playStopButton.setEnabled(false);
                            playerLayout.freeLookText.setVisibility(VISIBLE);
                            playerLayout.seekBar.setProgress(playerLayout.trySeeSecond);
                            playerLayout.txtPlayTime.setText(TimeUtils.formatDuration(playerLayout.trySeeSecond));
                        } else {
                            playerLayout.playStopButton.setEnabled(true);
                            playerLayout.seekBar.setProgress(message.arg1);
                            playerLayout.txtPlayTime.setText(TimeUtils.formatDuration(message.arg1));
                        }
                    } else {
                        // Outside try-see, each tick re-enables the play button along with
                        // updating the bar and label.
                        playerLayout.playStopButton.setEnabled(true);
                        playerLayout.seekBar.setProgress(message.arg1);
                        playerLayout.txtPlayTime.setText(TimeUtils.formatDuration(message.arg1));
                    }
                    break;
            }
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The height and width ratio attributes are read here. Absent ones keep the 10 and 16
        // field defaults, and createViews divides by the width ratio, so it must be nonzero.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomVideoPlayer);
        screenHeightRatio = a.getInteger(R.styleable.CustomVideoPlayer_heightRatio, screenHeightRatio);
        screenWidthRatio = a.getInteger(R.styleable.CustomVideoPlayer_widthRatio, screenWidthRatio);
        a.recycle();
    }

    /**
     * Rounded rectangle with 13dp corners and a half-transparent black fill; it is built once and
     * the same drawable is reused.
     */
    private void setFreeLookBackground(View freeLookText) {
        if (freeLookBackground == null) {
            freeLookBackground = new GradientDrawable();
            freeLookBackground.setShape(GradientDrawable.RECTANGLE); // 长方形
            freeLookBackground.setCornerRadius(DensityUtils.dpToPx(freeLookText.getContext(), 13)); // 设置圆角
            freeLookBackground.setColor(Color.parseColor("#80000000"));  // 设置颜色
        }
        freeLookText.setBackgroundDrawable(freeLookBackground);
    }

    /**
     * Children are added in drawing order: surface, cover image, try-see banner, loading
     * container, then the control bar on top. Overlays position themselves against the surface by
     * its id, so that id is set before the rules that refer to it.
     */
    public void createViews() {
        setBackgroundColor(Color.BLACK);
        int videoHeight = AppUtils.getScreenSize(getContext())[0] * screenHeightRatio / screenWidthRatio;

        int paddingValue = DensityUtils.dpToPx(getContext(), 5);
        int paddingTopValue = DensityUtils.dpToPx(getContext(), 2);
        int marginValue = DensityUtils.dpToPx(getContext(), 10);
        // surface view
        surfaceView = new TextureView(getContext());
        surfaceView.setId(R.id.custom_video_player_surface_view);
        addView(surfaceView);
        // The surface gets the ratio height rather than the layout's height; the other views align
        // to its bottom edge.
        LayoutParams surfaceLp = new LayoutParams(LayoutParams.MATCH_PARENT, videoHeight);
        surfaceView.setLayoutParams(surfaceLp);

        // *********************************************************************************************************************

        // image view of default
        surfaceDefaultImage = new ImageView(getContext());
        surfaceDefaultImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover image fills the layout and is aligned to the surface bottom; onPlayerReady
        // hides it and shows it again for paid content without a trial.
        LayoutParams ivLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ivLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.custom_video_player_surface_view);
        surfaceDefaultImage.setLayoutParams(ivLp);
        addView(surfaceDefaultImage);
        // *********************************************************************************************************************

        // text view of free-look
        freeLookText = new TextView(getContext());
        freeLookText.setId(R.id.custom_video_player_iv_free_look);
        // The banner is 25dp high, right-aligned and 50dp above the surface bottom, just over the
        // control bar. It starts GONE and is shown by updateFreeLookView or the try-see cut-off.
        LayoutParams freeLookLp = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(getContext(), 25));
        freeLookLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.custom_video_player_surface_view);
        freeLookLp.addRule(ALIGN_PARENT_RIGHT);
        freeLookLp.bottomMargin = DensityUtils.dpToPx(getContext(), 50);
        freeLookLp.rightMargin = DensityUtils.dpToPx(getContext(), 5);
        freeLookText.setLayoutParams(freeLookLp);
        freeLookText.setPadding(paddingValue, paddingTopValue, paddingValue, paddingTopValue);
        freeLookText.setVisibility(GONE);
        addView(freeLookText);

        // progress bar container
        progressBarContainer = inflate(getContext(), R.layout.view_custom_video_player_progress_bar, null);
        LinearLayout progressBarParams = UiHelper.findView(progressBarContainer, R.id.video_player_progress_bar_layout_container);
        addView(progressBarContainer);
        progressBarParams.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, videoHeight));

        // *********************************************************************************************************************

        // play layout of bottom
        userOperationLayout = new RelativeLayout(getContext());
        // Bar children form a chain: play at the left, next right of play, played time right of
        // next, full screen at the right, total time left of full screen, and the seek bar
        // stretched between the two times.
        LayoutParams userOperationLayoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 35));
        userOperationLayoutLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.custom_video_player_surface_view);
        userOperationLayout.setLayoutParams(userOperationLayoutLp);
        userOperationLayout.setBackgroundColor(Color.parseColor("#6B000000"));
        userOperationLayout.setGravity(Gravity.CENTER_VERTICAL);

        // play stop
        playStopButton = new ImageView(getContext());
        playStopButton.setId(R.id.custom_video_player_iv_play_stop);
        LayoutParams playStopParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playStopParams.leftMargin = marginValue;
        playStopParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        playStopParams.addRule(RelativeLayout.CENTER_VERTICAL);
        playStopButton.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        playStopButton.setLayoutParams(playStopParams);
        playStopButton.setImageResource(R.drawable.icon_class_play);
        userOperationLayout.addView(playStopButton);

        // next
        nextButton = new ImageView(getContext());
        nextButton.setId(R.id.custom_video_player_iv_next);
        nextButton.setImageResource(R.drawable.icon_class_full_screen_next);
        LayoutParams nextButtonLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nextButtonLp.leftMargin = marginValue;
        nextButtonLp.rightMargin = paddingValue;
        nextButtonLp.addRule(RelativeLayout.RIGHT_OF, R.id.custom_video_player_iv_play_stop);
        nextButtonLp.addRule(RelativeLayout.CENTER_VERTICAL);
        nextButton.setLayoutParams(nextButtonLp);
        nextButton.setVisibility(GONE);
        userOperationLayout.addView(nextButton);

        // full screen
        fullScreenButton = new ImageView(getContext());
        fullScreenButton.setId(R.id.custom_video_player_iv_full_screen);
        fullScreenButton.setImageResource(R.drawable.icon_class_full_screen);
        fullScreenButton.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        LayoutParams fullScreenButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fullScreenButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fullScreenButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        fullScreenButtonParams.rightMargin = marginValue;
        fullScreenButton.setLayoutParams(fullScreenButtonParams);
        userOperationLayout.addView(fullScreenButton);

        // time of playing
        txtPlayTime = new TextView(getContext());
        txtPlayTime.setId(R.id.custom_video_player_tv_play_times);
        txtPlayTime.setTextSize(12);
        txtPlayTime.setTextColor(Color.parseColor("#FFFFFF"));
        txtPlayTime.setText(String.format("%s", "00:00"));
        LayoutParams txtPlayTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtPlayTimeParams.leftMargin = marginValue;
        txtPlayTimeParams.addRule(RelativeLayout.RIGHT_OF, R.id.custom_video_player_iv_next);
        txtPlayTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        txtPlayTime.setLayoutParams(txtPlayTimeParams);
        userOperationLayout.addView(txtPlayTime);

        // the total time
        txtTotalTime = new TextView(getContext());
        txtTotalTime.setId(R.id.custom_video_player_iv_total_times);
        txtTotalTime.setTextSize(12);
        txtTotalTime.setTextColor(Color.parseColor("#FFFFFF"));
        txtTotalTime.setText(String.format("%s", "00:00"));
        LayoutParams txtTotalTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtTotalTimeParams.rightMargin = marginValue;
        txtTotalTimeParams.addRule(RelativeLayout.LEFT_OF, R.id.custom_video_player_iv_full_screen);
        txtTotalTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        txtTotalTime.setLayoutParams(txtTotalTimeParams);
        txtTotalTime.setGravity(Gravity.CENTER_VERTICAL);
        userOperationLayout.addView(txtTotalTime);

        // seek bar
        seekBar = (SeekBar) inflate(getContext(), R.layout.view_custom_video_player_seek_bar, null);
        seekBar.setId(R.id.custom_video_player_seek_bar);
        LayoutParams seekBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seekBarParams.addRule(RelativeLayout.RIGHT_OF, R.id.custom_video_player_tv_play_times);
        seekBarParams.addRule(RelativeLayout.LEFT_OF, R.id.custom_video_player_iv_total_times);
        seekBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        seekBar.setLayoutParams(seekBarParams);
        userOperationLayout.addView(seekBar);

        addView(userOperationLayout);

        // Applies the current isFree/isTrySee state; with the defaults this hides the banner and
        // enables play. setFree, setTrySee and setTrySeeSecond only store values, so the banner
        // reflects them after another call to updateFreeLookView.
        updateFreeLookView();
    }

    /**
     * One OnClickListener, this layout, serves all four buttons and dispatches by view id in
     * onClick.
     */
    public void bindListeners() {
        playStopButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        freeLookText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        setOnTouchListener(touchListener);
    }

    /**
     * Builds the player with adaptive track selection and the default load control. The same
     * bandwidth meter is also the transfer listener of the HTTP-backed data source factory. The
     * player is attached to the surface and the event listener before prepareSource runs. Each
     * call also creates and registers a new NetworkChangeReceiver and keeps only the newest one in
     * networkReceiver.
     */
    public void initPlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(getContext()).build();
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(getContext(), videoTrackSelectionFactory);
        com.google.android.exoplayer2.DefaultLoadControl loadControl = new com.google.android.exoplayer2.DefaultLoadControl();
        player = new ExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
        dataSourceFactory = new DefaultDataSource.Factory(getContext(), new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(getContext(), ""))).setTransferListener(bandwidthMeter);
        extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
        player.setVideoTextureView(surfaceView);
        player.addListener(new PlayerEventListener());

        // 注册网络监听
        final IntentFilter intentFilter = new IntentFilter();
        networkReceiver = new NetworkChangeReceiver();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(networkReceiver, intentFilter);
        // prepareSource calls initPlayer only while player is null, and player is set above, so
        // the two calls do not loop. With an empty URL nothing is prepared.
        prepareSource();
    }

    /**
     * Re-anchors the total-time label to the right edge of the bar, dropping its rule to sit left
     * of the full-screen button; the seek bar, tied to the label, then stretches with it.
     */
    public void alignTotalTime() {
        LayoutParams txtTotalTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtTotalTimeParams.rightMargin = DensityUtils.dpToPx(getContext(), 10);
        txtTotalTimeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        txtTotalTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        txtTotalTime.setLayoutParams(txtTotalTimeParams);
    }

    /**
     * Does nothing when mPlayUrl is null or empty. Otherwise it prepares the address as a single
     * progressive file, shows the loading view and sets play-when-ready, so playback begins once
     * the player reaches the ready state.
     */
    public void prepareSource() {
        if (!TextUtils.isEmpty(mPlayUrl)) {
            if (player == null) {
                initPlayer();
            }
            com.google.android.exoplayer2.source.MediaSource sources = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(mPlayUrl)));
            player.setMediaSource(sources);
            player.prepare();
            progressBarContainer.setVisibility(VISIBLE);
            startPlayback();
        }
    }

    /**
     * Runs on every event code 3, not only the first, so it can run several times per source. Each
     * run hides the loading view, cover and banner, and replaces the seek listener.
     */
    private void onPlayerReady() {
        progressBarContainer.setVisibility(GONE);
        surfaceDefaultImage.setVisibility(GONE);
        freeLookText.setVisibility(GONE);
        // Paid content without a trial is paused at once, with the cover and banner shown again;
        // the seek listener is never attached in that case.
        if (!isFree && !isTrySee) {
            pausePlayback();
            surfaceDefaultImage.setVisibility(VISIBLE);
            freeLookText.setVisibility(VISIBLE);
        } else {
            // A negative getDuration() is skipped, leaving the total time and seek bar max unchanged.
            if (player.getDuration() >= 0) {
                // Duration is converted from ms to whole seconds for the label and the bar max, so
                // 125400 ms gives a max of 125.
                txtTotalTime.setText(TimeUtils.formatDuration((int) (player.getDuration() / 1000)));
                seekBar.setMax((int) (player.getDuration() / 1000));
            }
            if (playProgress != 0) {
                player.seekTo(playProgress * 1000);
                playProgress = 0;
            }
            seekBar.setOnSeekBarChangeListener(new SeekBarStopAdapter() {
                @Override
                public void onSeekStop(SeekBar seekBar) {
                    // Starts playback first when getPlayWhenReady() is false, then seeks.
                    if (!player.getPlayWhenReady()) {
                        startPlayback();
                    }
                    // Seeks are clamped to the trial. With trySeeSecond 60, dropping the thumb at
                    // 90 seeks to 60000 ms, and the ticker pauses once the position passes 60
                    // seconds.
                    if (isTrySee) {
                        if (seekBar.getProgress() >= trySeeSecond) {
                            player.seekTo((long) (trySeeSecond * 1000));
                        } else {
                            player.seekTo((long) (seekBar.getProgress() * 1000));
                        }
                    } else {
                        player.seekTo((long) (seekBar.getProgress() * 1000));
                    }
                }
            });
        }
    }

    private class PlayerEventListener extends PlayerEventAdapter {

        @Override
        public void setPlayerState(boolean playWhenReady,
                      int playbackState) {
            // Codes come from PlayerEventAdapter; only 2 (show loading), 3 (ready) and 4 (end
            // handling) change anything, and the others are only logged.
            switch (playbackState) {
                case 0:
                    Logger.error("播放状态: 无 STATE_NONE");
                    break;
                case 1:
                    Logger.error("播放状态: 停止的 STATE_STOPPED");
                    break;
                case 2:
                    Logger.error("播放状态: 暂停 PAUSED");
                    progressBarContainer.setVisibility(VISIBLE);
                    break;
                case 3:
                    onPlayerReady();
                    Logger.error("播放状态: 准备 playing");
                    break;
                case 4:
                    Logger.error("播放状态: 快速传递");
                    // With showNext off, the video is paused and both the bar and the player go
                    // back to 0, so the next play starts from the beginning.
                    if (!showNext) {
                        // 暂停状态 重置 播放时间等
                        pausePlayback();
                        seekBar.setProgress(0);
                        player.seekTo(0L);
                        break;
                    }
                    // isPlayNext is true here, so the flip sets it false. Further code 4 events
                    // skip onNextVideo until setPlayNext(true) is called.
                    if (videoPlayerCallBack != null && isPlayNext) {
                        videoPlayerCallBack.onNextVideo();
                        isPlayNext = !isPlayNext;//避免多次播放下一首
                    }
                    break;
                case 5:
                    Logger.error("播放状态: 倒回 REWINDING");
                    break;
                case 6:
                    Logger.error("播放状态: 缓存完成 playing");
                    break;
                case 7:
                    Logger.error("播放状态: 错误 STATE_ERROR");
                    break;
                case 8:
                    Logger.error("播放状态: 连接 CONNECTING");
                    break;
                case 9:
                    Logger.error("播放状态: 跳到上一个");
                    break;
                case 10:
                    Logger.error("播放状态: 跳到下一个");
                    break;
                case 11:
                    Logger.error("播放状态: 跳到指定的Item");
                    break;
            }
        }

        @Override
        public void setLoadingState(boolean isLoading) {
            Logger.error("播放: onLoadingChanged  " + TimeUtils.formatDuration((int) (player.getBufferedPosition() / 1000)));
            // Secondary progress is getBufferedPosition() divided by 1000, in the same units as the
            // main progress.
            seekBar.setSecondaryProgress((int) (player.getBufferedPosition() / 1000));
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // On error the callback is told and the loading view is hidden; isPlaying and the play
            // icon are not changed here.
            if (videoPlayerCallBack != null) {
                videoPlayerCallBack.onPlaybackStopped();
            }
            progressBarContainer.setVisibility(GONE);
        }
    }

    /**
     * Three cases: free hides the banner and enables play. A trial shows its length in the banner
     * and disables play only when trySeeSecond is 0, in which case the text shows "0". Paid
     * without trial pauses any existing player, disables play and shows the purchase text.
     */
    public void updateFreeLookView() {
        if (!isFree) {
            // 是否是试看
            if (isTrySee) {
                if (trySeeSecond == 0) {
                    playStopButton.setEnabled(false);
                } else {
                    playStopButton.setEnabled(true);
                }
                String timeValue = trySeeSecond == 0 ? "0" : TimeUtils.formatDuration(trySeeSecond);
                freeLookText.setText(String.format("试看%s分钟，看完整版请购买", timeValue));
                freeLookText.setVisibility(VISIBLE);
                styleFreeLookText();
            } else {
                if (player != null) {
                    pausePlayback();
                }
                freeLookText.setVisibility(VISIBLE);
                playStopButton.setEnabled(false);
                freeLookText.setText("无法试看，看完整版请购买");
                styleFreeLookText();
            }
        } else {
            freeLookText.setVisibility(GONE);
            playStopButton.setEnabled(true);
        }
    }

    /**
     * Colors the last two characters of the banner text. The text must be at least two characters
     * long or setSpan throws; both texts set in updateFreeLookView are longer.
     */
    public void styleFreeLookText() {
        freeLookText.setGravity(Gravity.CENTER);
        freeLookText.setTextSize(12);
        freeLookText.setTextColor(Color.WHITE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(freeLookText.getText());
        int len = freeLookText.getText().length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#13b7f6"));   // 设置字体前景色
        spannableStringBuilder.setSpan(foregroundColorSpan, len - 2, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        freeLookText.setText(spannableStringBuilder);
        setFreeLookBackground(freeLookText);
    }

    /**
     * The context must be an Activity, because of the cast. isFullScreen is cleared before
     * updatePlayIcon so the small icons are chosen. The surface returns to the ratio height and
     * the loading container shares its params. The title bar is restored to 60dp when viewTop is
     * set, which assumes titleBarLayout is set too. The callback runs last, after these changes.
     */
    public void exitFullScreen() {
        Activity activity = (Activity) getContext();
        isFullScreen = false;
        nextButton.setVisibility(GONE);
        updatePlayIcon();
        if (bottomLayout != null && showBottom) {
            bottomLayout.setVisibility(VISIBLE);
        }
        fullScreenButton.setImageResource(R.drawable.icon_class_full_screen);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        int minHeight = AppUtils.getScreenSize(activity)[0];
        int height = minHeight * screenHeightRatio / screenWidthRatio;
        lp.height = height;
        surfaceView.setLayoutParams(lp);
        progressBarContainer.setLayoutParams(lp);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (viewTop != null) {
            viewTop.setVisibility(VISIBLE);
            titleBarLayout.getTopView().setVisibility(VISIBLE);
            RelativeLayout.LayoutParams title = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 60));
            titleBarLayout.setLayoutParams(title);
        }
        if (handleScreenCallBack != null) {
            handleScreenCallBack.onExitFullScreen();
        }
    }

    /**
     * Mirrors exitFullScreen: landscape orientation, height from index 1 of the screen size,
     * fullscreen window flag, bottom layout and top views hidden, and the title bar cut to 35dp.
     * The next button is shown here regardless of showNext.
     */
    public void enterFullScreen() {
        Activity activity = (Activity) getContext();
        isFullScreen = true;
        nextButton.setVisibility(VISIBLE);
        updatePlayIcon();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullScreenButton.setImageResource(R.drawable.icon_class_big_exit_full_screen);
        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        int height = AppUtils.getScreenSize(getContext())[1];
        lp.height = height;
        if (bottomLayout != null) {
            bottomLayout.setVisibility(GONE);
        }
        surfaceView.setLayoutParams(lp);
        progressBarContainer.setLayoutParams(lp);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (viewTop != null) {
            viewTop.setVisibility(GONE);
            titleBarLayout.getTopView().setVisibility(GONE);
            RelativeLayout.LayoutParams title = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 35));
            titleBarLayout.setLayoutParams(title);
        }
        if (handleScreenCallBack != null) {
            handleScreenCallBack.onEnterFullScreen();
        }
    }

    /**
     * Only stores the address; nothing plays until prepareSource runs.
     */
    public void setResUrl(String url) {
        this.mPlayUrl = url;
    }

    public void setTrySeeSecond(int trySeeSecond) {
        this.trySeeSecond = trySeeSecond;
    }

    /**
     * Clearing isPlaying ends the ticker at its next check, within about a second. The icon update
     * and hiding the loading view happen even without a player.
     */
    public void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
            isPlaying = false;
        }
        updatePlayIcon();
        progressBarContainer.setVisibility(GONE);
    }

    /**
     * Without a player only the icon is refreshed, and since isPlaying stays false it shows the
     * play state. A new executor replaces one shut down by releasePlayer before the ticker is
     * submitted.
     */
    public void startPlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
            isPlaying = true;
            if (executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(progressTicker);
        }
        updatePlayIcon();
    }

    /**
     * Four icons come from two flags: isPlaying picks pause or play, and isFullScreen picks the
     * large or small variant.
     */
    public void updatePlayIcon() {
        int resId = isPlaying ? (isFullScreen ? R.drawable.icon_class_full_screen_pause : R.drawable.icon_class_pause) : (isFullScreen ? R.drawable.icon_class_full_screen_play : R.drawable.icon_class_play);
        playStopButton.setImageResource(resId);
    }

    public void resetTimeViews() {
        txtTotalTime.setText(String.format("%s", "00:00"));
        txtPlayTime.setText(String.format("%s", "00:00"));
        seekBar.setProgress(0);
    }

    /**
     * Play/stop order: a user who is not logged in gets the login popup; a missing URL or no
     * network returns silently. Otherwise it toggles as the comment below describes.
     */
    @Override
    public void onClick(View view) {
        Activity activity = (Activity) view.getContext();
        switch (view.getId()) {
            case R.id.custom_video_player_iv_free_look:
                if (videoPlayerCallBack != null) {
                    videoPlayerCallBack.onFreeLookClick();
                }
                break;
            case R.id.custom_video_player_iv_next:
                if (videoPlayerCallBack != null) {
                    videoPlayerCallBack.onNextVideo();
                }
                break;
            case R.id.custom_video_player_iv_full_screen:
                if (isFullScreen) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
                break;
            case R.id.custom_video_player_iv_play_stop:
                if (!AppUtils.isLoggedIn()) {
                    PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(activity);
                    builder.clearItems();
                    builder.showLoginModeDialog(view);
                } else {
                    if (TextUtils.isEmpty(mPlayUrl) || !NetworkUtils.isNetworkAvailable(getContext())) {
                        return;
                    }
                    // getPlayWhenReady() true leads to pausePlayback and false to startPlayback.
                    // Without a player an event is posted and initPlayer builds one.
                    int state = STATE_NONE;
                    if (player != null) {
                        if (player.getPlayWhenReady()) {
                            state = STATE_PAUSED;
                        } else {
                            state = STATE_PLAYING;
                        }
                    } else {
                        state = STATE_UNPREPARED;
                    }
                    // The event with what 503 is posted before initPlayer, which also prepares the
                    // source and starts playback.
                    if (state == STATE_UNPREPARED) {
                        Message message = Message.obtain();
                        message.what = 503;
                        UiHelper.postEvent(message);
                        initPlayer();
                    } else if (state == STATE_PLAYING) {
                        startPlayback();
                    } else {
                        pausePlayback();
                    }
                }
                break;
        }
    }

    /**
     * 释放媒体资源
     */
    public void releasePlayer() {
        // Runs only while a player exists. Clearing isPlaying first lets the ticker leave its
        // loop, and shutdown refuses new tickers until startPlayback makes a new executor. Pending
        // tick messages are dropped, and player becomes null so the next prepare builds a new one.
        // The network receiver stays registered.
        if (player != null) {
            isPlaying = false;
            executor.shutdown();
            player.stop();
            player.release();
            player = null;
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 点击屏幕 toggle 布局
     */
    public void toggleControls() {
        // The title bar's visibility decides the direction for both bars. Hiding sets GONE only
        // when the animation ends, so a tap during the leave animation finds it still VISIBLE and
        // restarts the leave animation.
        if (titleBarLayout != null) {
            if (titleBarLayout.getVisibility() == VISIBLE) {
                titleBarLayout.clearAnimation();
                Animation topLeaveAnim = AnimationUtils.loadAnimation(getContext(), R.anim.option_leave_from_top);
                topLeaveAnim.setAnimationListener(new EmptyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        titleBarLayout.setVisibility(GONE);
                    }
                });
                titleBarLayout.startAnimation(topLeaveAnim);
                userOperationLayout.clearAnimation();
                Animation bottomAnim = AnimationUtils.loadAnimation(getContext(), R.anim.option_leave_from_bottom);
                bottomAnim.setAnimationListener(new EmptyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        userOperationLayout.setVisibility(GONE);
                    }
                });
                userOperationLayout.startAnimation(bottomAnim);
            } else {
                // Views are made VISIBLE before their entry animations start, so the animation has
                // something to show.
                titleBarLayout.setVisibility(VISIBLE);
                titleBarLayout.clearAnimation();
                Animation topEntryAnim = AnimationUtils.loadAnimation(getContext(), R.anim.option_entry_from_top);
                titleBarLayout.startAnimation(topEntryAnim);
                userOperationLayout.setVisibility(VISIBLE);
                userOperationLayout.clearAnimation();
                Animation bottomAnim = AnimationUtils.loadAnimation(getContext(), R.anim.option_entry_from_bottom);
                userOperationLayout.startAnimation(bottomAnim);
            }
        }
    }

    /**
     * No-op base so the anonymous listeners in toggleControls override only onAnimationEnd.
     */
    class EmptyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Called at the very end of enterFullScreen and exitFullScreen, after orientation and sizes
     * have been changed.
     */
    public interface HandleScreenCallback {
        void onEnterFullScreen();

        void onExitFullScreen();
    }

    public void setBottomLayoutContainer(RelativeLayout layout) {
        this.bottomLayout = layout;
    }

    /**
     * onNextVideo comes from the next button and from event code 4, onFreeLookClick from tapping
     * the banner, and onPlaybackStopped from player errors.
     */
    public interface VideoPlayerCallback {
        void onNextVideo();

        void onFreeLookClick();

        void onPlaybackStopped();
    }

    public ImageView getSurfaceDefaultImage() {
        return surfaceDefaultImage;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isTrySee() {
        return isTrySee;
    }

    /**
     * Changes the next button's visibility immediately; enterFullScreen and exitFullScreen set it
     * again later.
     */
    public void setShowNext(boolean isShow) {
        this.showNext = isShow;
        nextButton.setVisibility(showNext ? VISIBLE : GONE);
    }

    /**
     * setFree and setTrySee only store flags, which are read by onPlayerReady, ProgressHandler and
     * updateFreeLookView.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    public void setTrySee(boolean trySee) {
        isTrySee = trySee;
    }

    public boolean isPlayNext() {
        return isPlayNext;
    }

    /**
     * Re-arms the guard so the next event code 4 can call onNextVideo again.
     */
    public void setPlayNext(boolean playNext) {
        isPlayNext = playNext;
    }

    public ImageView getIvFullScreen() {
        return fullScreenButton;
    }

    /**
     * Null before initPlayer runs and after releasePlayer.
     */
    public ExoPlayer getPlayer() {
        return player;
    }

    public void setTitleBarLayout(TitleBarLayout titleBarLayout) {
        this.titleBarLayout = titleBarLayout;
    }

    public void setViewTop(View viewTop) {
        this.viewTop = viewTop;
    }

    /**
     * The ratio setters affect later height calculations in the touch listener and exitFullScreen,
     * not views already sized in createViews; the width ratio must stay nonzero because it is a
     * divisor.
     */
    public void setScreenHeightRatio(int screenHeightRatio) {
        this.screenHeightRatio = screenHeightRatio;
    }

    public int getScreenHeightRatio() {
        return screenHeightRatio;
    }

    public int getScreenWidthRatio() {
        return screenWidthRatio;
    }

    public NetworkChangeReceiver getNetworkReceiver() {
        return networkReceiver;
    }

    /**
     * Meant for after initPlayer has registered the receiver; Android throws
     * IllegalArgumentException when a receiver that is not registered is unregistered.
     */
    public void unregisterNetworkReceiver() {
        getContext().unregisterReceiver(networkReceiver);
    }

    public void setScreenWidthRatio(int screenWidthRatio) {
        this.screenWidthRatio = screenWidthRatio;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public TextView getTxtPlayTime() {
        return txtPlayTime;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Returns the pending restore position in seconds, which is 0 after onPlayerReady has used it,
     * not the current playback position.
     */
    public long getPlayProgress() {
        return playProgress;
    }

    public TextureView getSurfaceView() {
        return surfaceView;
    }

    /**
     * Seconds; it is consumed by the next onPlayerReady, so it is set before the source becomes
     * ready.
     */
    public void setPlayProgress(long playProgress) {
        this.playProgress = playProgress;
    }

    public RelativeLayout getUserOperationLayout() {
        return userOperationLayout;
    }
}
