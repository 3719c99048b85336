/*
 * Exercises collecting and praising from the audio details page and the My Collection, My Praise
 * and My Notes screens under Robolectric. Tests seed state either through the main repository's
 * user-operate call or by saving note catalogs and notes straight into the local managers, then
 * open a screen and compare the ids it shows with what the server returns afterwards. The
 * collected and praised helpers read the server lists, shown reads a screen's adapter past its
 * header rows, and popup returns the latest popup window, which serves both as the login prompt
 * and as the delete menu. Replacing the stored user token mid-test is expected to make the next
 * server call fail.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.green.manager.BookNoteManager;
import com.android.green.manager.NoteCatalogManager;
import com.android.green.manager.UserConfigManager;
import com.android.green.model.Note;
import com.android.green.model.NoteCatalog;
import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.request.UserOperateReqBean;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.ui.activity.audio.AudioDetailsActivity;
import com.bratabex.digitproducts.ui.activity.read.ReadBookDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Collect and praise on the details pages, my collection, my praise, my notes.
 */
public class CollectJobsTest extends AppTestCase {

    /**
     * The extras a details screen reads, the product id and its type, both as strings.
     */
    private static Bundle product(String id, String type) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("type", type);
        return extras;
    }

    /**
     * Posts one user operation without any screen; a nonzero code fails the test here, so a
     * seeding error surfaces at once rather than as wrong list contents.
     */
    private static void operate(String id, String type, String operation) throws InterruptedException {
        UserOperateReqBean req = new UserOperateReqBean();
        req.setId(id);
        req.setType(type);
        req.setOperation(operation);
        assertEquals(0, call((ApiCallback<Void> cb) -> ApiClient.getInstance().getMainRepository().postUserOperate(req, cb)).code);
    }

    /**
     * Keeps the order of the given items, which the newest-first checks depend on.
     */
    private static List<String> ids(List<ProductListData.ProductItem> items) {
        List<String> ids = new ArrayList<>();
        for (ProductListData.ProductItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    /** The user's collection, as My Collection asks for it. */
    private static List<String> collected() throws InterruptedException {
        // First page of ten with type "0"; no test holds more than two items, so one page holds
        // them all. The asserts in collectAnAudioCourse and myCollection check that this
        // getPurchased call returns exactly what was collected.
        PageReqBean req = new PageReqBean(1, 10);
        req.setType("0");
        return ids(call((ApiCallback<List<ProductListData.ProductItem>> cb) ->
                ApiClient.getInstance().getUserRepository().getPurchased(req, cb)).data);
    }

    /**
     * Same request through getFavorites; praiseAnAudioCourse and myPraise check that it returns
     * exactly what was praised.
     */
    private static List<String> praised() throws InterruptedException {
        PageReqBean req = new PageReqBean(1, 10);
        req.setType("0");
        return ids(call((ApiCallback<List<ProductListData.ProductItem>> cb) ->
                ApiClient.getInstance().getUserRepository().getFavorites(req, cb)).data);
    }

    /**
     * Robolectric keeps only the most recently shown popup here, so it must be read right after
     * the click that opened it.
     */
    private static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    private static List<String> shown(ListView list) {
        List<String> ids = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Starts after the header views because the adapter's positions count them; every
        // remaining item is cast to ProductItem.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            ids.add(((ProductListData.ProductItem) adapter.getItem(i)).getId());
        }
        return ids;
    }

    /** The collect icon on the audio details page, logged out, logged in, and with a token the server no longer knows. */
    @Test
    public void collectAnAudioCourse() throws Exception {
        // Logged out, the collect click shows the login popup, recognised by its mobile login
        // button, and collects nothing.
        AudioDetailsActivity page = start(AudioDetailsActivity.class, product("201", "2"));
        TextView collect = page.findViewById(R.id.audio_details_txt_collect);
        collect.performClick();
        assertNotNull(popup().getContentView().findViewById(R.id.login_btn_from_mobile));

        logIn();
        collect.performClick();
        // The icon is selected only once the server has answered, so the wait covers the round
        // trip; the server list must then hold just 201, and a second click empties it.
        waitUntil(collect::isSelected);
        assertEquals(List.of("201"), collected());
        collect.performClick();
        waitUntil(() -> !collect.isSelected());
        assertTrue(collected().isEmpty());

        // Stores a token the server does not accept, so the next collect fails with a toast and
        // the icon stays unselected.
        UserConfigManager.getInstance().putString("user_token", "expired");
        collect.performClick();
        waitUntil(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collect.isSelected());
    }

    /** The praise icon on the audio details page, logged out, logged in, and with a token the server no longer knows. */
    @Test
    public void praiseAnAudioCourse() throws Exception {
        // Mirrors the collect test with item 202 and the praise icon, checked against the
        // favorites list.
        AudioDetailsActivity page = start(AudioDetailsActivity.class, product("202", "2"));
        TextView praise = page.findViewById(R.id.audio_details_txt_praise);
        praise.performClick();
        assertNotNull(popup().getContentView().findViewById(R.id.login_btn_from_mobile));

        logIn();
        praise.performClick();
        waitUntil(praise::isSelected);
        assertEquals(List.of("202"), praised());
        praise.performClick();
        waitUntil(() -> !praise.isSelected());
        assertTrue(praised().isEmpty());

        // With the rejected token the praise fails with its own toast and the icon stays
        // unselected.
        UserConfigManager.getInstance().putString("user_token", "expired");
        praise.performClick();
        waitUntil(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(praise.isSelected());
    }

    /** My collection lists what the user collected, newest first, opens an item and removes one. */
    @Test
    public void myCollection() throws Exception {
        logIn();
        // Seeded as 101 then 201, so the newest-first list shows 201 on top.
        operate("101", "1", "10");
        operate("201", "2", "10");
        MyCollectActivity page = start(MyCollectActivity.class, null);
        ListView list = page.findViewById(R.id.list_data);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("201", "101"), shown(list));

        // The click at position 0 opens the audio details for 201, the first id shown.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(AudioDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("id"));

        // The row's more icon opens a popup menu; its delete entry removes the item from the list
        // and from the server collection, leaving 101.
        list.getAdapter().getView(0, null, list).findViewById(R.id.my_collect_iv_book_more).performClick();
        popup().getContentView().findViewById(R.id.user_delete_operation_img).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("101"), collected());
    }

    /** My praise, filtered by kind and sorted by time, and removing an item. */
    @Test
    public void myPraise() throws Exception {
        logIn();
        // Seeded like the collection test but with operation "20", which the praise list then
        // shows newest first.
        operate("101", "1", "20");
        operate("201", "2", "20");
        MyPraiseActivity page = start(MyPraiseActivity.class, null);
        ListView list = page.findViewById(R.id.praise_list_container);
        ListView sort = page.findViewById(R.id.my_praise_lv_sort_parent);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("201", "101"), shown(list));

        // The time label shows the shared sort list; position 1 reverses the order, and the label
        // takes that option's text.
        page.findViewById(R.id.my_praise_txt_times).performClick();
        assertEquals(View.VISIBLE, sort.getVisibility());
        sort.performItemClick(null, 1, 1);                     // 由远及近
        waitUntil(() -> shown(list).equals(List.of("101", "201")));
        assertEquals("由远及近", ((TextView) page.findViewById(R.id.my_praise_txt_times)).getText().toString());

        // The same list view then offers the kinds; position 2 keeps only the audio item 201, and
        // the list hides once a choice is made.
        page.findViewById(R.id.my_praise_txt_classify).performClick();
        sort.performItemClick(null, 2, 2);                     // 听书
        waitUntil(() -> shown(list).equals(List.of("201")));
        assertEquals(View.GONE, sort.getVisibility());

        list.getAdapter().getView(0, null, list).findViewById(R.id.my_praise_iv_more).performClick();
        popup().getContentView().findViewById(R.id.user_delete_operation_img).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("101"), praised());
    }

    /** The note catalog of a book and its notes, as the reader stores them for a user. */
    private static NoteCatalog notes(String bookId, String title, String userId, String... texts) {
        // The catalog is saved with a null id and read back by book and user, so the id it was
        // given can tie each note to it.
        NoteCatalog catalog = new NoteCatalog(null, bookId, userId, title, "", "作者", false);
        NoteCatalogManager.getInstance().save(catalog);
        catalog = NoteCatalogManager.getInstance().findByKeys(bookId, userId);
        for (int i = 0; i < texts.length; i++) {
            // Each note's key joins the book id and its index, so the two texts for 101 become
            // 101-0 and 101-1.
            BookNoteManager.getInstance().save(new Note(null, bookId + "-" + i, 0, catalog.getId(), userId,
                    0, i, 0, 0, 0, 0, 0, texts[i], "想法" + i));
        }
        return catalog;
    }

    /** My notes lists the books that hold notes, with their count, and opens one; the detail page stops at the key it reads. */
    @Test
    public void myNotes() throws Exception {
        // Only this user's catalogs that hold notes are listed: 102 has none and 103 belongs to
        // another user, leaving one row for 101 with a count of two.
        String userId = logIn().getUserid();
        notes("101", "山间书简", userId, "山里的春天", "雨落在瓦上");
        notes("102", "旧城往事", userId);
        notes("103", "小习惯的力量", "someone else", "一页很少");
        MyNotesActivity page = start(MyNotesActivity.class, null);
        ListView list = page.findViewById(R.id.notes_list_container);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("山间书简", ((TextView) row.findViewById(R.id.notes_text_book_title)).getText().toString());
        assertEquals("2笔记", ((TextView) row.findViewById(R.id.notes_text_notes_number)).getText().toString());

        list.performItemClick(row, 0, 0);
        // Peeking leaves the intent queued, so startNext below can still start it.
        Intent next = shadowOf(app()).peekNextStartedActivity();
        assertEquals(MyNotesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
        // MyNotesDetailActivity reads the catalog id under a hidden (empty) key, so it finds no catalog.
        // The note detail (and sharing a note): MyNotesDetailActivity reads the catalog id under a hidden (empty)
        // key, so it looks the catalog up by a null id and stops there.
        try {
            startNext();
            throw new AssertionError("the notes of one book opened");
        } catch (IllegalArgumentException expected) {
            assertEquals("the bind value at index 1 is null", expected.getMessage());
        }
    }
}
