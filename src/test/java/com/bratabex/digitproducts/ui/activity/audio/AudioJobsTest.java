/*
 * Plays the served audio chapters through AudioPlayer's shared ExoPlayer and checks the details,
 * player, catalog, praise and manuscript screens. The DeviceAudioTrack shadow keeps playback on
 * the looper's clock. playUntil and playFor therefore advance time until a condition holds instead
 * of waiting on real time. The player and UiHelper.cachedValue are shared across tests, so
 * releasePlayer clears both after every test.
 */
package com.bratabex.digitproducts.ui.activity.audio;

import static android.os.Looper.getMainLooper;
import static com.bratabex.digitproducts.DeviceAudioTrack.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.DeviceAudioTrack;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.activity.HomeActivity;
import com.bratabex.digitproducts.ui.activity.read.ReadBookAuthorIntroActivity;
import com.bratabex.digitproducts.ui.widget.AudioPlayer;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Audio: the served WAV chapters play through AudioPlayer's ExoPlayer, on a
 * sound output that keeps the looper's time (DeviceAudioTrack).
 */
@Config(shadows = DeviceAudioTrack.class)
public class AudioJobsTest extends AppTestCase {

    @After
    public void releasePlayer() {
        // Without this release the next test would start with the previous test's player.
        AudioPlayer.getInstance().release();
        UiHelper.cachedValue = null;
    }

    /** AudioDetailsActivity with the extras of UiHelper.openContentByType, once the details have come. */
    private Activity details(String id, String type) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("type", type);
        Activity details = launch(AudioDetailsActivity.class, extras).get();
        // The root container becomes visible once the details have loaded, which is the signal
        // waited on.
        waitUntil(() -> details.findViewById(R.id.audio_details_root_layout_container).getVisibility() == View.VISIBLE);
        return details;
    }

    private static ExoPlayer player() {
        return AudioPlayer.getInstance().getPlayer();
    }

    private static boolean ready() {
        // Ready means a player exists and can play at once, whether or not it is set to play.
        return player() != null && player().getPlaybackState() == Player.STATE_READY;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the looper's clock on for the given time while the player plays or waits. */
    private static void playFor(long millis) throws InterruptedException {
        // uptimeMillis is the looper's clock, so the target is in looper time that playUntil
        // advances.
        long until = SystemClock.uptimeMillis() + millis;
        playUntil(() -> SystemClock.uptimeMillis() >= until);
    }

    private static void assertSeeks(Activity play, int button, long by) {
        long from = player().getCurrentPosition();
        click(play, button);
        // The position is read before and after the tap. A step of 0 means the button left it
        // where it was, with 200 ms of slack for playback.
        assertEquals(from + by, player().getCurrentPosition(), 200);
    }

    /** Taps a row of the chapter catalog that AudioPlayActivity shows in a popup. */
    private static void pickFromCatalog(Activity play, int row) {
        click(play, R.id.audio_play_tv_catalog);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.audio_play_catalog_list_container);
        // The row's view, position and id are passed as a real tap would pass them, and picking
        // closes the popup.
        rows.performItemClick(rows.getChildAt(row), row, row);
        assertFalse(popup.isShowing());
    }

    @Test
    public void aFreeCourseIsPlayedPausedSkippedThroughAndShownOnTheHomePage() throws Exception {
        logIn();
        Activity home = launch(HomeActivity.class, null).get();
        Activity details = details("202", "2");
        String shown = texts(details);
        // The whole screen text is the failure message, so a missing part shows what was there
        // instead.
        assertTrue(shown, shown.contains("苏晴") && shown.contains("00:42") && shown.contains("立即播放"));
        // A free course hides the try-listen button.
        assertEquals(View.GONE, details.findViewById(R.id.audio_details_btn_try_to_listener).getVisibility());

        click(details, R.id.audio_details_btn_buy_now);
        ActivityController<AudioPlayActivity> screen = launchNext(AudioPlayActivity.class);
        AudioPlayActivity play = screen.get();
        SeekBar bar = play.findViewById(R.id.video_details_seek_bar);
        // The seek bar counts seconds: the first chapter is three seconds long, so its max is 3
        // and its total reads "00:03".
        playUntil(() -> bar.getProgress() >= 1);
        assertTrue(ready() && player().getPlayWhenReady());
        assertEquals(3, bar.getMax());
        assertEquals("00:03", text(play, R.id.audio_play_total_time));
        assertEquals(String.format("00:%02d", bar.getProgress()), text(play, R.id.audio_play_time));
        assertEquals("正在播放（1/3）", text(play, R.id.custom_title_bar_center_title));
        assertEquals("第一课 元音", text(play, R.id.audio_details_tv_title));

        click(play, R.id.audio_iv_play_or_pause);
        long pausedAt = player().getCurrentPosition();
        // A second of looper time passes while paused, and the position may move by no more than
        // 50 ms.
        playFor(1000);
        assertFalse(player().getPlayWhenReady());
        assertEquals(pausedAt, player().getCurrentPosition(), 50);
        click(play, R.id.audio_iv_play_or_pause);
        assertTrue(player().getPlayWhenReady());
        // at its end the chapter hands on to the next one
        playUntil(() -> "第二课 辅音".equals(text(play, R.id.audio_details_tv_title)) && ready());
        assertEquals("正在播放（2/3）", text(play, R.id.custom_title_bar_center_title));
        assertEquals(4, bar.getMax());

        // the catalog picks the last chapter; the buttons move 15 s where there is room for it
        pickFromCatalog(play, 2);
        assertEquals("正在播放（3/3）", text(play, R.id.custom_title_bar_center_title));
        assertEquals("第三课 连读", text(play, R.id.audio_details_tv_title));
        playUntil(() -> ready() && bar.getMax() == 35);
        assertEquals("00:35", text(play, R.id.audio_play_total_time));
        // At 0 s rewind has no room and stays put. Forward goes to 15 s, then 30 s. At 30 s only 5
        // s remain, so forward stays, and rewind returns to 15 s.
        assertSeeks(play, R.id.audio_play_iv_rewind, 0);
        assertSeeks(play, R.id.audio_play_iv_fast_forward, 15000);
        assertSeeks(play, R.id.audio_play_iv_fast_forward, 15000);
        assertSeeks(play, R.id.audio_play_iv_fast_forward, 0);
        assertSeeks(play, R.id.audio_play_iv_rewind, -15000);
        // The last chapter has no next one, so the button only shows a toast.
        click(play, R.id.audio_play_iv_next_episode);
        assertEquals("没有下一集了", ShadowToast.getTextOfLatestToast());

        // leaving the player while it plays puts the mini player on the home page (event 800)
        View mini = home.findViewById(R.id.index_audio_player_iv);
        assertEquals(View.GONE, mini.getVisibility());
        screen.pause().stop();
        // Idling delivers the posted event, which shows the mini player as playing.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertTrue(mini.isSelected());
    }

    @Test
    public void aPaidCourseLetsOnlyItsFreeChapterBeTriedAndStopsBeforeALockedOne() throws Exception {
        logIn();
        Activity details = details("201", "2");
        // The paid course shows its price on the buy button.
        assertTrue(texts(details).contains("立即购买（￥9.9）"));
        click(details, R.id.audio_details_btn_try_to_listener);
        Activity play = launchNext(AudioPlayActivity.class).get();
        playUntil(AudioJobsTest::ready);
        // Try-listen opens chapter 1 of 4.
        assertEquals("正在播放（1/4）", text(play, R.id.custom_title_bar_center_title));

        // Chapter 2 is locked, so next only shows a toast; previous from chapter 1 has nowhere to
        // go.
        click(play, R.id.audio_play_iv_next_episode);
        assertEquals("无法试听，看完整版请购买", ShadowToast.getTextOfLatestToast());
        click(play, R.id.audio_play_iv_previous_episode);
        assertEquals("已经是第一集了", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next check see only what the catalog pick shows.
        ShadowToast.reset();
        pickFromCatalog(play, 2);
        assertEquals("无法试听，看完整版请购买", ShadowToast.getTextOfLatestToast());
        // Picking the locked third chapter leaves chapter 1 playing.
        assertEquals("第一讲 先听后说", text(play, R.id.audio_details_tv_title));

        // the end of the free chapter stops in front of the locked second one
        ShadowToast.reset();
        // The test plays on until the player stops: the end of chapter 1 pauses instead of moving
        // on, and the seek bar goes back to 0.
        playUntil(() -> !player().getPlayWhenReady());
        assertEquals("无法试听，看完整版请购买", ShadowToast.getTextOfLatestToast());
        assertEquals("正在播放（1/4）", text(play, R.id.custom_title_bar_center_title));
        assertEquals(0, ((SeekBar) play.findViewById(R.id.video_details_seek_bar)).getProgress());
    }

    @Test
    public void theChapterIsPraisedAndItsManuscriptRead() throws Exception {
        logIn();
        Activity details = details("801", "8");
        click(details, R.id.audio_details_btn_try_to_listener);
        Activity play = launchNext(AudioPlayActivity.class).get();
        waitUntil(() -> "第一篇 启航".equals(text(play, R.id.audio_details_tv_title)) && ready());

        TextView praise = play.findViewById(R.id.audio_play_tv_praise);
        // Each tap toggles the praise after the server answers: selected adds one to the count,
        // and the next tap removes it.
        int before = Integer.parseInt(praise.getText().toString());
        click(play, R.id.audio_play_tv_praise);
        waitUntil(() -> praise.isSelected() && praise.getText().toString().equals(String.valueOf(before + 1)));
        click(play, R.id.audio_play_tv_praise);
        waitUntil(() -> !praise.isSelected() && praise.getText().toString().equals(String.valueOf(before)));
        UserConfigManager.getInstance().putString("user_token", "");  // logged out elsewhere: the server refuses
        ShadowToast.reset();
        click(play, R.id.audio_play_tv_praise);
        // The refused praise answers asynchronously, so the test waits for its toast, and the
        // praise stays unselected.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app().getString(R.string.toast_message_praise_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(praise.isSelected());

        click(play, R.id.audio_play_tv_draft);
        Activity draft = launchNext(AudioPlayDraftActivity.class).get();
        // The manuscript page is fetched from the URL the web view last loaded, to check its text.
        String url = shadowOf((WebView) draft.findViewById(R.id.custom_web_play_draft)).getLastLoadedUrl();
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(url, new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("船离港的时候"));
        }
        // The right title bar icon closes the manuscript screen.
        click(draft, R.id.custom_title_bar_right_icon);
        assertTrue(draft.isFinishing());
    }

    @Test
    public void detailsAskToLogInBeforePlayingAndOpenTheAuthorsPage() throws Exception {
        Activity details = details("202", "2");
        click(details, R.id.audio_details_btn_buy_now);
        // Without a login, buy-now starts no screen and shows the login popup instead.
        assertNull(shadowOf(app()).getNextStartedActivity());
        PopupWindow login = shadowOf(app()).getLatestPopupWindow();
        assertTrue(login.isShowing());
        assertNotNull(login.getContentView().findViewById(R.id.login_btn_from_mobile));

        click(details, R.id.audio_details_layout_author_tab);
        Activity author = launchNext(ReadBookAuthorIntroActivity.class).get();
        // The author's page loads asynchronously, so its text is waited for.
        waitUntil(() -> texts(author).contains("心理学讲师"));
        assertTrue(texts(author).contains("苏晴"));
    }
}
