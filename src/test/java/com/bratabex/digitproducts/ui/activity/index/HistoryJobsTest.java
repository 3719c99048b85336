/*
 * Exercises the browsing-history screen against the server: visit fetches two product details to
 * record history, then HistoryActivity is started and its list is checked for order, author line,
 * the screen an item opens, and clearing behind a confirmation popup. The history helper asks the
 * server for its records directly, so each clearing step is checked on the server as well as in
 * the list.
 */
package com.bratabex.digitproducts.ui.activity.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.model.DetailsData;
import com.bratabex.digitproducts.http.response.data.HistoryRecordData;
import com.bratabex.digitproducts.ui.activity.read.ReadBookDetailsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The browsing history (HistoryActivity) and clearing it.
 */
public class HistoryJobsTest extends AppTestCase {

    /**
     * Only the side effect matters: the details response is discarded, and the history is expected
     * to gain this product.
     */
    private static void visit(String id, String type) throws InterruptedException {
        call((ApiCallback<DetailsData> cb) -> ApiClient.getInstance().getMainRepository().getDetails(id, type, cb));
    }

    /**
     * Counts only the first page, since the request asks for page 1 with 10 per page and type "0".
     */
    private static int history() throws InterruptedException {
        PageReqBean req = new PageReqBean(1, 10);
        req.setType("0");
        return call((ApiCallback<HistoryRecordData> cb) -> ApiClient.getInstance().getMainRepository().getHistoryRecords(req, cb))
                .data.getHistoryList().size();
    }

    /** The titles the list shows. */
    private static List<String> shown(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.history_txt_item_title)).getText().toString());
        }
        return ids;
    }

    /** The pages the user opened, newest first; an item opens its page; clearing asks first. */
    @Test
    public void viewAndClearHistory() throws Exception {
        logIn();
        visit("201", "2");
        visit("101", "1");
        HistoryActivity page = start(HistoryActivity.class, null);
        ListView list = page.findViewById(R.id.list_data);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Newest first: 101 was visited after 201, so its title leads.
        assertEquals(List.of("山间书简", "高效沟通十讲"), shown(list));
        assertEquals("作者：林远", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.history_txt_item_author)).getText().toString());

        // Row 0 is the e-book 101, so the tap must start the book details screen with that id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReadBookDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));

        View clear = page.findViewById(R.id.custom_title_bar_right_title);
        clear.performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.alert_btn_cancel).performClick();
        // Lets pending work finish after cancel, so a server count of 2 shows that nothing was
        // deleted.
        settle();
        assertEquals(2, history());
        clear.performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.alert_btn_ok).performClick();
        // The list empties only once the clear request returns, hence the wait before checking the
        // server.
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, history());
    }
}
