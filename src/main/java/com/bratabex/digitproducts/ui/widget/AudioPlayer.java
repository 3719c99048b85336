/*
 * Plays one audio stream at a time from a URL through a single shared ExoPlayer and keeps a set of
 * optional views in step with it. play builds the player on first use, sets a progressive media
 * source, prepares it and calls resume. resume sets play-when-ready and starts a loop on a
 * single-thread executor that posts a message each second. ProgressHandler turns each message into
 * seek-bar and time-text updates. State callbacks inherited from PlayerEventAdapter set up the
 * duration and seek bar when state 3 arrives. release stops the loop and frees the player, and a
 * later play rebuilds both.
 */
package com.bratabex.digitproducts.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.helper.PlayerEventAdapter;
import com.bratabex.digitproducts.util.Logger;
import com.bratabex.digitproducts.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioPlayer extends PlayerEventAdapter {

    /**
     * Null until the first play and again after release, and play rebuilds it while it is null.
     * resume, pause, canFastForward, canRewind and the progress handler check it for null.
     */
    private ExoPlayer player;

    private DataSource.Factory dataSourceFactory;
    private com.google.android.exoplayer2.extractor.ExtractorsFactory extractorsFactory;
    private com.google.android.exoplayer2.trackselection.TrackSelector trackSelector;

    /**
     * Runs progressRunnable off the calling thread. release shuts it down and resume replaces it
     * once it is shut down. With only one thread, a second submitted loop starts only after the
     * running one exits.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final int MSG_PROGRESS = 0;  // 更新ProgressBar

    /**
     * Loop condition for progressRunnable. resume, pause and release write it on the caller's
     * thread while the executor thread reads it, hence volatile. Clearing it ends the loop only
     * after the current one-second sleep.
     */
    private volatile boolean isProgressUpdating = false;

    /**
     * Every play call sets it to true, and otherwise only setAutoPlay changes it; besides
     * isAutoPlay, no code here reads it.
     */
    private boolean autoPlay = true;

    private static AudioPlayer instance;

    /**
     * The field initializer creates it, so it binds to the Looper of the thread that first calls
     * getInstance. That thread must have a Looper, normally the main thread, because the handler
     * touches views.
     */
    private ProgressHandler progressHandler = new ProgressHandler(this);

    /**
     * Runs on the executor thread, so it only posts a message; the player (which refuses other
     * threads) and the views are read in ProgressHandler. The value is getCurrentPosition()
     * divided by 1000 then cast, e.g. 65432 becomes 65.
     */
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            while (isProgressUpdating) {
                Message msg = new Message();
                msg.what = MSG_PROGRESS;
                progressHandler.sendMessage(msg);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Creates the shared instance on the first call and returns the same one afterwards. The
     * second null check inside the lock keeps a thread that waited on the lock from creating
     * another.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    private AudioPlayer() {
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Receives playback errors and the state-4 callback. It stays null until set, and each use
     * checks for null.
     */
    public PlayerListener listener;


    /**
     * Builds the extractor factory, track selector, HTTP-backed data source factory and the
     * player. play calls it whenever the data source factory or the player is null, so after
     * release it runs again with the new context. It builds two separate bandwidth meters: one
     * goes to the player and the other becomes the data source's transfer listener.
     */
    private void initPlayer(Context ctx) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(ctx).build();
        // 创建提取器工厂
        extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();

        // 轨道选择工厂
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();

        trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(ctx, videoTrackSelectionFactory);


        // 测量Http请求速度
        DefaultBandwidthMeter httpBandwidthMeter = new DefaultBandwidthMeter.Builder(ctx).build();

        // 数据源工厂
        dataSourceFactory = new DefaultDataSource.Factory(ctx, new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(ctx, ""))).setTransferListener(httpBandwidthMeter);

        // 创建播放器
        player = new ExoPlayer.Builder(ctx).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
    }

    // 播放音乐
    public void play(Context context, String urlStr) {

        if (dataSourceFactory == null || player == null) {
            initPlayer(context);
        }

        // 视频源
        com.google.android.exoplayer2.source.MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(urlStr)));

        // Registers this object so the inherited listener callbacks receive this player's events.
        player.addListener(this);
        player.setMediaSource(videoSource);
        player.prepare();

        // The loading view stays visible until setupProgress hides it on state 3, or until pause
        // hides it.
        if (views.loadingView != null) {
            views.loadingView.setVisibility(View.VISIBLE);
        }

        autoPlay = true;

        // Sets play-when-ready right after prepare and starts the progress loop.
        resume();
    }

    public boolean canFastForward() {
        // Both sides are divided by 1000 before comparing; with getDuration()/1000 at 200, this is
        // true while getCurrentPosition()/1000 is below 185.
        return player != null && player.getCurrentPosition() / 1000 < (player.getDuration() / 1000) - 15;
    }

    public boolean canRewind() {
        // True only once getCurrentPosition()/1000 is 16 or more.
        return player != null && player.getCurrentPosition() / 1000 > 15;
    }

    @Override
    protected void setLoadingState(boolean isLoading) {
        // The buffered position goes into the seek bar's secondary progress in whole seconds,
        // matching its max, e.g. 42500 becomes 42.
        Logger.error("播放: onLoadingChanged  " + TimeUtils.formatDuration((int) (player.getBufferedPosition() / 1000)));

        if (views.progressBar != null) {
            views.progressBar.setSecondaryProgress((int) (player.getBufferedPosition() / 1000));
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Only notifies the listener; the player is neither stopped nor released here.
        if (listener != null) {
            listener.onPlaybackError();
        }
    }

    @Override
    protected void setPlayerState(boolean isPlaying, int playbackState) {
        // Only states 2, 3 and 4 are handled, and any other value does nothing. State 3 runs
        // setupProgress each time it arrives, so the seek-bar max and listener are set again each
        // time.
        switch (playbackState) {
            case 3:
                setupProgress();
                Logger.error("播放状态: 准备 playing");
                break;

            case 4:
                Logger.error("播放状态: 快速传递");
                if (listener != null) {
                    listener.onFastForward();
                }
                break;

            case 2:
                Logger.error("播放状态: 暂停 PAUSED");
                if (views.loadingView != null) {
                    views.loadingView.setVisibility(View.VISIBLE);
                }
                break;


        }
    }

    // 释放资源
    public void release() {
        // Clears the flag before shutting down the executor, otherwise the running loop would
        // never leave its while. shutdown does not interrupt the loop; it lets it finish. Nulling
        // player makes the next play rebuild it, and removeCallbacksAndMessages(null) drops
        // progress messages still queued.
        if (player != null) {
            isProgressUpdating = false;
            executor.shutdown();
            player.stop();
            player.release();
            player = null;

            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Hides the loading view, then fills in the duration text and configures the seek bar from
     * getDuration().
     */
    private void setupProgress() {

        if (views.loadingView != null) {
            views.loadingView.setVisibility(View.GONE);
        }

        // A negative getDuration() skips duration and seek bar setup, but the loading view is still
        // hidden.
        if (player.getDuration() >= 0) {
            if (views.durationView != null) {
                views.durationView.setText(TimeUtils.formatDuration((int) (player.getDuration() / 1000)));
            }

            if (views.progressBar != null) {
                // Max uses the same units as the progress messages, e.g. getDuration() of 180000
                // gives a max of 180.
                views.progressBar.setMax((int) (player.getDuration() / 1000));

                // Replaces any earlier seek-bar listener each time it runs. Only the end of a drag
                // acts, so moving the thumb changes nothing until the touch is released.
                views.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    // Resumes first when getPlayWhenReady() is false, then seeks; the bar value is
                    // multiplied by 1000 to undo the division, e.g. 90 becomes 90000.
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (!player.getPlayWhenReady()) {
                            resume();
                        }
                        player.seekTo((long) (seekBar.getProgress() * 1000));// 从拖动到的位置开始播放
                    }
                });
            }
        }
    }

    // 继续
    public void resume() {
        // When the player is null, neither play-when-ready nor the loop changes, but the button
        // still switches to the pause icon.
        if (player != null) {
            player.setPlayWhenReady(true);
            isProgressUpdating = true;
            // 释放后再次播放时需要新的线程池
            if (executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            // Each call submits another loop. If one is still running, the new one waits behind it
            // in the single-thread queue.
            executor.execute(progressRunnable);
        }

        if (views.playButton != null) {
            views.playButton.setImageResource(R.drawable.icon_listen_pause);
        }
    }

    // 暂停
    public void pause() {
        // Clearing the flag stops the progress loop after its current sleep. The button icon and
        // loading view change even when the player is null.
        if (player != null) {
            player.setPlayWhenReady(false);
            isProgressUpdating = false;
        }

        if (views.playButton != null) {
            views.playButton.setImageResource(R.drawable.icon_listen_play);
        }

        if (views.loadingView != null) {
            views.loadingView.setVisibility(View.GONE);
        }
    }


    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * Holds the AudioPlayer only weakly, so queued messages don't keep it reachable. Each message
     * is dropped once the AudioPlayer has been collected or its player released.
     */
    private static class ProgressHandler extends Handler {
        private final WeakReference<AudioPlayer> playerRef;

        private ProgressHandler(AudioPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            if (playerRef.get() == null) return;

            if (msg.what == MSG_PROGRESS) {

                AudioPlayer player = playerRef.get();
                if (player.getPlayer() == null) return;
                // The seek bar and the time text both use this one whole-second value, so they
                // stay in step.
                msg.arg1 = (int) (player.getPlayer().getCurrentPosition() / 1000);// 当前播放到了多少秒

                if (player.views.progressBar != null) {
                    player.views.progressBar.setProgress(msg.arg1);
                }

                // The time text is left unchanged when arg1 exceeds getDuration()/1000, so it never
                // shows more than the duration value.
                if (player.views.currentTimeView != null && msg.arg1 <= (int) (player.getPlayer().getDuration() / 1000)) {
                    player.views.currentTimeView.setText(TimeUtils.formatDuration(msg.arg1));
                }
            }

        }
    }

    /**
     * Callbacks for the owner: onPlayerError triggers onPlaybackError, and state 4 in
     * setPlayerState triggers onFastForward.
     */
    public interface PlayerListener {
        void onPlaybackError();

        void onFastForward();
    }


    /**
     * Holds the optional bound views. Each starts null, and every use in this class checks for
     * null before touching it.
     */
    private PlayerViews views = new PlayerViews();

    private static class PlayerViews {
        private TextView durationView;
        private SeekBar progressBar;
        private ImageView playButton;
        private TextView currentTimeView;
        private TextView loadingView;
    }

    public void setDurationView(TextView durationView) {
        this.views.durationView = durationView;
    }

    public void setProgressBar(SeekBar progressBar) {
        this.views.progressBar = progressBar;
    }

    public SeekBar getProgressBar() {
        return views.progressBar;
    }

    public void setPlayButton(ImageView playButton) {
        this.views.playButton = playButton;
    }

    public void setCurrentTimeView(TextView currentTimeView) {
        this.views.currentTimeView = currentTimeView;
    }

    public void setLoadingView(TextView loadingView) {
        this.views.loadingView = loadingView;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Changes only the icon; it starts neither playback nor the progress loop.
     */
    public void showPauseIcon() {
        if (views.playButton != null) {
            views.playButton.setImageResource(R.drawable.icon_listen_pause);
        }
    }
}
