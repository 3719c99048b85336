package com.bratabex.digitproducts.ui.activity.index;

import static com.bratabex.digitproducts.ui.activity.index.ListsJobsTest.assertOpened;
import static com.bratabex.digitproducts.ui.activity.index.ListsJobsTest.caller;
import static com.bratabex.digitproducts.ui.activity.index.ListsJobsTest.clickText;
import static com.bratabex.digitproducts.ui.activity.index.ListsJobsTest.rows;
import static com.bratabex.digitproducts.ui.activity.index.ListsJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.model.SearchRecord;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.activity.video.VideoDetailsActivity;
import com.bratabex.digitproducts.ui.widget.holder.ProductPageViewHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Search from the home page's search bar (SearchActivity, SearchResultActivity)
 * against the replacement server, and the keyword filter of the product lists.
 */
public class SearchJobsTest extends AppTestCase {

    /** The search page shows hot keywords and the user's records; a search lists the server's matches by type; clearing empties the records. */
    @Test
    public void searchListsMatchesAndRecordsAreCleared() throws Exception {
        logIn();
        UiHelper.openSearchPage(caller(), "时间管理");
        Activity search = startNext();
        EditText input = search.findViewById(R.id.search_edt_input);
        assertEquals("时间管理", input.getHint().toString());
        ViewGroup hot = search.findViewById(R.id.search_vg_hot_keywords);
        waitUntil(() -> hot.getChildCount() == 3);
        assertEquals(0, ((ListView) search.findViewById(R.id.search_lv_record)).getCount());

        input.setText("课");
        search.findViewById(R.id.search_txt_search).performClick();
        Activity result = startNext();
        assertTrue(texts(result).startsWith("课\n"));
        ListView list = result.findViewById(R.id.search_result_lv_container);
        waitUntil(() -> list.getCount() == 4);
        assertEquals(Arrays.asList("音频课|高效沟通十讲", "英语发音入门", "视频课|手机摄影课", "专题|摄影入门合集"), rows(list));
        tap(list, 2);
        assertOpened(VideoDetailsActivity.class, "301");
        tap(list, 3);
        assertOpened(TopicDetailsActivity.class, "602");

        clickText(hot, "英语");
        ListView english = startNext().findViewById(R.id.search_result_lv_container);
        waitUntil(() -> english.getCount() == 1);

        // Back on the search page: the newest search comes first, and a record searches again.
        UiHelper.openSearchPage(caller(), "时间管理");
        Activity again = startNext();
        ListView records = again.findViewById(R.id.search_lv_record);
        waitUntil(() -> records.getCount() == 2);
        assertEquals(Arrays.asList("英语", "课"), rows(records));
        tap(records, 1);
        assertEquals("课", shadowOf(app()).getNextStartedActivity().getStringExtra(UiHelper.searchWordKey));

        again.findViewById(R.id.search_txt_clear_record).performClick();
        waitUntil(() -> records.getCount() == 0);
        SearchRecord saved = call((ApiCallback<SearchRecord> cb) -> ApiClient.getInstance().getMainRepository().getSearchRecord(cb)).data;
        assertTrue(saved.getHistoryList().isEmpty());
    }

    /** An empty input searches the home page's word (here with no match); with no word at all nothing is searched. */
    @Test
    public void emptyInputSearchesTheHomeWordOrAsksForOne() throws Exception {
        UiHelper.openSearchPage(caller(), "时间管理");
        startNext().findViewById(R.id.search_txt_search).performClick();
        Activity result = startNext();
        assertTrue(texts(result).startsWith("时间管理\n"));
        waitUntil(() -> result.findViewById(R.id.search_result_txt_empty).getVisibility() == View.VISIBLE);

        UiHelper.openSearchPage(caller(), null);
        startNext().findViewById(R.id.search_txt_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** A word with a percent sign goes to the server as typed (here with no match). */
    @Test
    public void aWordWithAPercentSignIsSearchedAsTyped() throws Exception {
        UiHelper.openSearchPage(caller(), null);
        Activity search = startNext();
        ((EditText) search.findViewById(R.id.search_edt_input)).setText("100%");
        search.findViewById(R.id.search_txt_search).performClick();
        Activity result = startNext();
        waitUntil(() -> result.findViewById(R.id.search_result_txt_empty).getVisibility() == View.VISIBLE);
    }

    /** A result page for one type (the group's "更多") lists only that type, under the type's name. */
    @Test
    public void typeResultPageListsOnlyThatType() throws Exception {
        UiHelper.openSearchResult(caller(), "的", null, "1", "电子书");
        ListView list = startNext().findViewById(R.id.search_result_lv_container);
        waitUntil(() -> list.getCount() == 3);
        assertEquals(Arrays.asList("电子书|山间书简", "旧城往事", "小习惯的力量"), rows(list));
    }

    /** Keywords filter a product list and stay for later refreshes; empty keywords are ignored. */
    @Test
    public void keywordsFilterAProductList() throws Exception {
        UiHelper.openFirstLightSpot(caller());
        Activity books = startNext();
        ListView list = books.findViewById(R.id.list_data);
        waitUntil(() -> list.getCount() == 3);
        ProductPageViewHolder holder = ReflectionHelpers.getField(books, "contentHolder");

        holder.setKeywords("老城");
        waitUntil(() -> list.getCount() == 1);
        assertTrue(rows(list).get(0).contains("旧城往事"));
        holder.setKeywords("");
        holder.getRefreshLayout().autoRefresh();
        settle();
        assertEquals(1, list.getCount());
    }
}
