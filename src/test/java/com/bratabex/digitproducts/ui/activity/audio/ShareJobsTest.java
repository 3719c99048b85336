package com.bratabex.digitproducts.ui.activity.audio;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Sharing a product through ShareManager to the Umeng stand-in, which logs the page it
 * is handed. Sharing a note stops before its share button (CollectJobsTest.myNotes); sharing from the reader belongs to the
 * e-book engine, which is not rebuilt.
 */
public class ShareJobsTest extends AppTestCase {

    /** The share icon of the audio details page hands the server's share page of the product to WeChat sharing. */
    @Test
    public void shareAnAudioCourse() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("id", "201");
        extras.putString("type", "2");
        AudioDetailsActivity page = start(AudioDetailsActivity.class, extras);
        page.findViewById(R.id.audio_details_txt_share).performClick();
        waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareAction");
        assertEquals(1, shared.size());
        String base = System.getProperty("digitproducts.api.url");
        assertEquals("share to WEIXIN: UMWeb[url=" + base + "page/share/201.html, title=高效沟通十讲, description=把话说清楚的方法, thumb="
                + base + "img/cover-201.png]", shared.get(0).msg);
    }
}
