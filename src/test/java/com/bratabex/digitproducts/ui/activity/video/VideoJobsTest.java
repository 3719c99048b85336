/*
 * Plays video courses in VideoDetailsActivity end to end. details opens the screen with the extras
 * the app passes and waits for the content to show. Tests then press the player's buttons, the
 * episode rows, the catalog screen and the network state, and read back the player state, seek
 * bar, time labels, trial notice, toasts and popups. Playback advances only through playUntil from
 * the DeviceAudioTrack shadow; waitUntil covers UI changes. wifi rewrites the networks that
 * ConnectivityManager reports and broadcasts the change so the app's receivers react. highlighted
 * finds the playing episode by its title colour, and popupTexts flattens a popup's text for
 * matching.
 */
package com.bratabex.digitproducts.ui.activity.video;

import static android.os.Looper.getMainLooper;
import static com.bratabex.digitproducts.DeviceAudioTrack.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.DeviceAudioTrack;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.CustomVideoPlayerLayout;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Video. The served episodes are WAV files: the host has no video codec and
 * its TextureView gets no surface, so no frame is drawn; the player's state, times, seek bar, trial cutoff and
 * hand-on to the next episode are what these tests read.
 */
@Config(shadows = DeviceAudioTrack.class)
public class VideoJobsTest extends AppTestCase {
    /** VideoDetailsActivity with the extras of UiHelper.openContentByType, once the details have come. */
    private VideoDetailsActivity details(String id) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("type", "3");
        // launch returns a controller-like handle, and get gives the started activity.
        VideoDetailsActivity details = launch(VideoDetailsActivity.class, extras).get();
        // The scroll container becomes visible once the course details have arrived, so tests
        // never read an empty screen.
        waitUntil(() -> details.findViewById(R.id.video_details_scroll_container).getVisibility() == View.VISIBLE);
        return details;
    }

    private static CustomVideoPlayerLayout player(VideoDetailsActivity details) {
        return details.findViewById(R.id.video_details_play_layout_container);
    }

    private static boolean ready(VideoDetailsActivity details) {
        // The player stays null until playback is allowed, for example before consent off Wi-Fi or
        // while logged out.
        ExoPlayer player = player(details).getPlayer();
        return player != null && player.getPlaybackState() == Player.STATE_READY;
    }

    private static TextView freeLook(VideoDetailsActivity details) {
        return details.findViewById(R.id.custom_video_player_iv_free_look);
    }

    private static String text(VideoDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /** The title of the episode row that renderEpisodes or highlightEpisode marked as playing, or null. */
    private static String highlighted(VideoDetailsActivity details) {
        // Each episode row's first child is its title. The playing one is coloured #03ADEE, so the
        // first match wins, and null means no row is marked or there are no rows.
        ViewGroup rows = details.findViewById(R.id.video_details_layout_class_gather_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = (TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
            if (title.getCurrentTextColor() == Color.parseColor("#03ADEE")) {
                return title.getText().toString();
            }
        }
        return null;
    }

    private static ConnectivityManager network() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Puts the host on Wi-Fi, or takes it off (mobile data only), and tells the receivers (sticky, as the system does). */
    private static void wifi(boolean on) {
        // Wi-Fi is reported as connected or disconnected. The active network becomes that Wi-Fi or
        // a connected mobile network, so code that reads the active network sees mobile data when
        // Wi-Fi is off.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(network()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network()).setActiveNetworkInfo(on ? wifi : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Sticky, so receivers registered after the broadcast still get the latest state; idling
        // runs them before the helper returns.
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    private static String popupTexts(PopupWindow popup) {
        StringBuilder out = new StringBuilder();
        collect(popup.getContentView(), out);
        return out.toString();
    }

    /**
     * Depth-first: each TextView, buttons included, adds its text and a newline. Other views
     * without children add nothing.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void offWifiTheFirstEpisodeWaitsForConsentThenPlaysAndGoesFullScreen() throws Exception {
        // Without wifi(true) the host is not on Wi-Fi, so opening course 301 raises the
        // mobile-data consent popup before any player exists.
        logIn();
        VideoDetailsActivity details = details("301");
        waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null);
        String shown = texts(details);
        assertTrue(shown, shown.contains("林远") && shown.contains("第1集 构图") && shown.contains("第3集 后期")
                && shown.contains("五分钟学素描") && shown.contains("立即购买（￥19.9）"));

        PopupWindow ask = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popupTexts(ask).contains("您正在使用非WIFI网络播放课程，会产生手机流量，是否继续呢？"));
        // No player is created until consent is given.
        assertNull(player(details).getPlayer());
        ask.getContentView().findViewById(R.id.alert_btn_ok).performClick();
        // After ok, playback starts. The seek bar runs in seconds with a maximum of 5, which
        // matches the total label 00:05.
        playUntil(() -> player(details).getSeekBar().getProgress() >= 1);
        assertTrue(ready(details) && player(details).getPlayer().getPlayWhenReady());
        assertEquals(5, player(details).getSeekBar().getMax());
        assertEquals("00:05", text(details, R.id.custom_video_player_iv_total_times));
        // The play-time label is derived from seek progress in seconds; for example, progress 3
        // shows 00:03.
        assertEquals(String.format("00:%02d", player(details).getSeekBar().getProgress()), player(details).getTxtPlayTime().getText().toString());
        assertEquals("第1集 构图", highlighted(details));

        // Full screen requests landscape and hides the bottom bar.
        click(details, R.id.custom_video_player_iv_full_screen);
        assertTrue(player(details).isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, details.getRequestedOrientation());
        assertEquals(View.GONE, details.findViewById(R.id.video_details_bottom_layout_container).getVisibility());
        // In full screen, back returns true and only leaves full screen, restoring portrait
        // without finishing the activity.
        assertTrue(details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(player(details).isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, details.getRequestedOrientation());
        assertFalse(details.isFinishing());
    }

    @Test
    public void aTrialEpisodeStopsAtItsLimitAndALockedOneOffersThePurchase() throws Exception {
        // On Wi-Fi no consent popup appears and playback starts at once, which the null popup
        // check confirms.
        wifi(true);
        logIn();
        VideoDetailsActivity details = details("301");
        playUntil(() -> ready(details));
        assertNull(shadowOf(app()).getLatestPopupWindow());

        // Episode 2 is a trial episode limited to two seconds, as its notice says.
        click(details, R.id.custom_video_player_iv_next);
        waitUntil(() -> "第2集 光线".equals(highlighted(details)));
        assertEquals("试看00:02分钟，看完整版请购买", freeLook(details).getText().toString());
        View play = details.findViewById(R.id.custom_video_player_iv_play_stop);
        // At the two-second limit playback pauses with progress 2, the play button is disabled and
        // the trial notice stays shown.
        playUntil(() -> ready(details) && !play.isEnabled());
        assertFalse(player(details).getPlayer().getPlayWhenReady());
        assertEquals(2, player(details).getSeekBar().getProgress());
        assertEquals("00:02", player(details).getTxtPlayTime().getText().toString());
        assertEquals(View.VISIBLE, freeLook(details).getVisibility());

        // Episode 3 allows no trial, so its notice changes and play stays disabled.
        click(details, R.id.custom_video_player_iv_next);
        waitUntil(() -> "无法试看，看完整版请购买".equals(freeLook(details).getText().toString()));
        assertFalse(play.isEnabled());
        // Pressing next on the last episode only shows a toast.
        click(details, R.id.custom_video_player_iv_next);
        assertEquals("没有下一集了", ShadowToast.getTextOfLatestToast());

        // Tapping the trial notice opens the purchase confirmation.
        click(details, R.id.custom_video_player_iv_free_look);
        assertTrue(popupTexts(shadowOf(app()).getLatestPopupWindow()).contains("是否确认购买？"));
    }

    @Test
    public void anEndedEpisodeHandsOnTheCatalogPicksAnotherAndLosingWifiPauses() throws Exception {
        wifi(true);
        logIn();
        VideoDetailsActivity details = details("302");
        // Course 302 shows a different action label from the purchase button of course 301.
        assertTrue(texts(details).contains("立即领取"));
        // Playback of course 302 starts on an episode that allows no trial.
        playUntil(() -> "无法试看，看完整版请购买".equals(freeLook(details).getText().toString()));

        click(details, R.id.video_details_iv_class_gather_more);
        // The more button starts VideoCatalogActivity, which is launched from the started intent.
        VideoCatalogActivity catalog = launchNext(VideoCatalogActivity.class).get();
        ListView rows = catalog.findViewById(R.id.video_catalog_list_container);
        waitUntil(() -> rows.getAdapter().getCount() == 3);
        // Picking row 0 finishes the catalog and plays episode 1 in full, with the trial notice
        // hidden.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(catalog.isFinishing());
        playUntil(() -> ready(details) && freeLook(details).getVisibility() == View.GONE);
        assertEquals("第1集 线条", highlighted(details));
        assertTrue(player(details).getPlayer().getPlayWhenReady());

        click(details, R.id.video_details_iv_class_gather_more);
        ListView again = launchNext(VideoCatalogActivity.class).get().findViewById(R.id.video_catalog_list_container);
        waitUntil(() -> again.getAdapter().getCount() == 3);
        // Row 1 is locked: after settling, episode 1 keeps playing and no trial notice appears.
        again.performItemClick(again.getChildAt(1), 1, 1);
        settle();
        assertTrue("a locked row keeps episode 1 playing", player(details).getPlayer().getPlayWhenReady() && freeLook(details).getVisibility() == View.GONE);

        // Losing Wi-Fi while playing shows a toast and pauses the player.
        wifi(false);
        assertEquals("wifi网络断开", ShadowToast.getTextOfLatestToast());
        assertFalse(player(details).getPlayer().getPlayWhenReady());
    }

    @Test
    public void loggedOutViewersAreAskedToLogInAndRelatedCoursesOpen() throws Exception {
        // Logged out, opening a course still shows its details.
        VideoDetailsActivity details = details("301");
        ViewGroup episodes = details.findViewById(R.id.video_details_layout_class_gather_container);
        // Tapping an episode row asks for login with the login popup.
        episodes.getChildAt(1).performClick();
        assertNotNull(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.login_btn_from_mobile));
        shadowOf(app()).getLatestPopupWindow().dismiss();
        // The play button also shows the login popup, and no player is created.
        click(details, R.id.custom_video_player_iv_play_stop);
        PopupWindow login = shadowOf(app()).getLatestPopupWindow();
        assertTrue(login.isShowing());
        assertNotNull(login.getContentView().findViewById(R.id.login_btn_from_mobile));
        assertNull(player(details).getPlayer());

        GridView related = details.findViewById(R.id.video_details_relation_resource_grid_container);
        // The first related course opens another VideoDetailsActivity, here for course 302.
        related.performItemClick(related.getChildAt(0), 0, 0);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("302", next.getStringExtra("id"));
    }
}
