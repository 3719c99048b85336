package com.bratabex.digitproducts.http;

import android.app.Application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

// Retrofit needs the Android host; CallManager needs no application of its own
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallManagerTest {

    interface Pages {
        @GET("page")
        Call<ResponseBody> page();
    }

    /**
     * No converter factory is added, which works because ResponseBody is Retrofit's built-in body
     * type.
     */
    private final Pages pages = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/").build().create(Pages.class);

    @Test
    public void cancelGroupCancelsOnlyTheCallsOfThatTag() {
        // A singleton shared by all tests, so each test uses tags of its own that no other test
        // begins.
        CallManager manager = CallManager.getInstance();
        manager.beginGroup("first");
        Call<ResponseBody> first = pages.page();
        manager.addCall(first);
        manager.beginGroup("second");
        Call<ResponseBody> second = pages.page();
        manager.addCall(second);

        manager.cancelGroup("second");
        assertTrue(second.isCanceled());
        assertFalse(first.isCanceled());

        manager.cancelGroup("first");
        assertTrue(first.isCanceled());
    }

    @Test
    public void callsAfterCancellingAnOlderGroupJoinTheNewestOne() {
        CallManager manager = CallManager.getInstance();
        // Two groups are open, and cancelling the older one must not make it the current group
        // again.
        manager.beginGroup("older");
        manager.beginGroup("newer");
        manager.cancelGroup("older");
        Call<ResponseBody> later = pages.page();
        // Joins "newer", as the cancellation at 727 shows.
        manager.addCall(later);
        manager.cancelGroup("newer");
        assertTrue(later.isCanceled());
    }

    @Test
    public void unknownTagCancelsNothing() {
        CallManager manager = CallManager.getInstance();
        manager.beginGroup("kept");
        Call<ResponseBody> kept = pages.page();
        manager.addCall(kept);
        // A tag that was never begun is ignored and does not throw, and groups that are already
        // open stay untouched.
        manager.cancelGroup("never begun");
        assertFalse(kept.isCanceled());
        manager.cancelGroup("kept");
        assertTrue(kept.isCanceled());
    }
}
