package com.bratabex.digitproducts.ui.widget;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.time.Duration;

// The player's own threads run in real time; the main looper (the player's thread) is idled by hand
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerTest {

    private final AudioPlayer audioPlayer = AudioPlayer.getInstance();

    @After
    public void release() {
        audioPlayer.release();
    }

    @Test
    public void unreachableUrlReachesPlaybackErrorWhileProgressTicksOnThePlayersThread() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        final boolean[] failed = {false};
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onPlaybackError() {
                failed[0] = true;
            }

            @Override
            public void onFastForward() {
            }
        });
        TextView currentTime = new TextView(RuntimeEnvironment.getApplication());
        audioPlayer.setCurrentTimeView(currentTime);

        audioPlayer.play(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + closedPort + "/audio.mp3");
        // retries wait on the shared clock: advance it a second at a time, bounded
        for (int i = 0; i < 60 && !(failed[0] && currentTime.length() > 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertTrue(failed[0]);
        // the progress loop's tick read the position on the main looper and showed it
        assertTrue(currentTime.length() > 0);
    }
}
