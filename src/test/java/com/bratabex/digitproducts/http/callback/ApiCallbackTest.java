package com.bratabex.digitproducts.http.callback;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.response.data.TagsData;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/** ApiCallback hands the reply to the main thread: a callback held by nothing else still gets it. */
public class ApiCallbackTest extends AppTestCase {

    @Test
    public void aReplyReachesAnAnonymousCallbackAfterACollection() throws Exception {
        AtomicReference<TagsData> got = new AtomicReference<>();
        // as GuideTagsActivity and IndexFragment ask: an anonymous callback that only the call holds
        ApiClient.getInstance().getMainRepository().getTags(new ApiCallback<TagsData>() {
            @Override
            public void onSuccess(TagsData tags) {
                got.set(tags);
            }

            @Override
            public void onError(Throwable t) {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Retrofit's onResponse runs and queues the reply; a collection comes before the reply is handled
        shadowOf(getMainLooper()).runOneTask();
        System.gc();
        waitUntil(() -> got.get() != null);
        assertEquals(8, got.get().getTagList().size());
    }
}
