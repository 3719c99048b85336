package com.bratabex.digitproducts;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The test host's sound output, for tests that play served chapters (@Config(shadows = DeviceAudioTrack.class)):
 * from play() on, the track plays what ExoPlayer wrote at its sample rate on the looper clock, as a device's
 * track does on the wall clock, and holds still while paused. Robolectric's own track counts audio as played the
 * moment it is written, so a chapter would end as soon as it loads.
 */
@Implements(AudioTrack.class)
public class DeviceAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private long playedFrames;
    private long countedUntil;

    @Implementation
    @Override
    protected void play() {
        super.play();
        countedUntil = SystemClock.elapsedRealtime();
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.elapsedRealtime();
        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            playedFrames = Math.min(super.getPlaybackHeadPosition(), playedFrames + (now - countedUntil) * track.getSampleRate() / 1000);
        }
        countedUntil = now;
        return (int) playedFrames;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedFrames = 0;
    }

    /**
     * Lets the looper clock (and with it the sound) run in step with the wall clock, on which the players' progress
     * loops tick once a second, until done holds, for at most 10 s.
     */
    public static void playUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
