/*
 * Player.Listener base that logs timeline, track, error and position events and ignores playback
 * parameter changes. Loading and player-state changes go to two abstract hooks, so a subclass
 * implements only setPlayerState and setLoadingState and inherits every other callback.
 */
package com.bratabex.digitproducts.ui.helper;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.bratabex.digitproducts.util.Logger;

/**
 * 一个将播放器所有回调方法统一实现的辅助类
 */

public abstract class PlayerEventAdapter implements Player.Listener {

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Adds the timeline's toString to the log message.
        Logger.error("播放: onTimelineChanged 周期总数 " + timeline);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Logger.error("播放: TrackGroupArray  ");
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        setLoadingState(isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Passes both arguments on unchanged; playbackState holds one of the Player.STATE_ values.
        setPlayerState(playWhenReady, playbackState);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // The error itself is neither logged nor rethrown; subclasses override this method to
        // react to it.
        Logger.error("播放: onPlayerError  ");
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Logger.error("播放: onPositionDiscontinuity  ");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        //暂不维护播放状态
    }

    /**
     * 播放状态发生改变时调用，由子类实现具体处理
     */
    protected abstract void setPlayerState(boolean playWhenReady, int playbackState);

    /**
     * 加载状态发生改变时调用，由子类实现具体处理
     *
     * @param isLoading loading状态
     */
    protected abstract void setLoadingState(boolean isLoading);
}
