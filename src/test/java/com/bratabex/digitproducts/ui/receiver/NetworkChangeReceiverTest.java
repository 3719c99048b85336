/*
 * Checks that NetworkChangeReceiver posts an EventBus Message with what 701 only when Wi-Fi goes
 * from connected to disconnected. The test registers itself on the default EventBus around each
 * test and records the what of every Message it receives. wifi sets the shadow's Wi-Fi info and
 * calls onReceive directly, so each change is handled synchronously. The previously seen state
 * decides whether the event fires.
 */
package com.bratabex.digitproducts.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

// The video player's receiver: VideoDetailsActivity pauses on event 701 when Wi-Fi is lost
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkChangeReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Records the what of each Message, in arrival order.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * EventBus calls this on the posting thread by default, so events are recorded before
     * onReceive returns.
     */
    @Subscribe
    public void onMessageEvent(Message message) {
        events.add(message.what);
    }

    @Before
    public void listen() {
        // Registration needs at least one @Subscribe method, which onMessageEvent provides.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Unregistering stops this test instance from receiving events posted by later tests on
        // the shared default bus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the Wi-Fi entry is set; the intent carries no extras, so the receiver has to read the
     * state from ConnectivityManager.
     */
    private void wifi(NetworkChangeReceiver receiver, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void onlyLosingWifiPostsTheEvent() {
        // A receiver that first sees Wi-Fi off posts nothing, even for a repeated off.
        NetworkChangeReceiver startedOffWifi = new NetworkChangeReceiver();
        wifi(startedOffWifi, false);
        wifi(startedOffWifi, false);
        assertEquals(Collections.emptyList(), events);

        // Trace: on posts nothing, the first off after it posts 701, and the second off posts
        // nothing, leaving exactly [701].
        NetworkChangeReceiver startedOnWifi = new NetworkChangeReceiver();
        wifi(startedOnWifi, true);
        assertEquals(Collections.emptyList(), events);
        wifi(startedOnWifi, false);
        wifi(startedOnWifi, false);
        assertEquals(Arrays.asList(701), events);
    }
}
