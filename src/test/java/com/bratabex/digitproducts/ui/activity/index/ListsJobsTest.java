package com.bratabex.digitproducts.ui.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.data.ProductListData;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.activity.audio.AudioDetailsActivity;
import com.bratabex.digitproducts.ui.activity.read.ReadBookDetailsActivity;
import com.bratabex.digitproducts.ui.activity.video.VideoDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel, category, ranking, topic and news screens, each started by the
 * UiHelper opener that the home page calls, against the replacement server's catalogue (stubs/server/seed.json).
 */
public class ListsJobsTest extends AppTestCase {

    /** The audio-course channel recommends audio courses by heat, its category tab lists a category's courses. */
    @Test
    public void audioCourseRecommendsAndOpensACategory() throws Exception {
        UiHelper.openAudioCourse(caller());
        Activity course = startNext();
        layout(course);
        ViewPager pager = course.findViewById(R.id.audio_course_vp_container);
        ListView recommend = page(pager, "推荐").findViewById(R.id.list_data);
        waitUntil(() -> recommend.getCount() == 3);
        assertTrue(rows(recommend).get(0).contains("高效沟通十讲"));
        AdapterView<?> categories = page(pager, "分类").findViewById(R.id.grid_data);
        assertEquals(0, categories.getCount()); // the category page waits until its tab is chosen

        clickText(course.findViewById(R.id.audio_course_pager_tab_strip), "分类");
        waitUntil(() -> categories.getCount() == 3);
        assertEquals("人文历史", rows(categories).get(1));
        tap(categories, 1);

        Activity classify = startNext();
        assertTrue(texts(classify).startsWith("人文历史\n"));
        ListView products = classify.findViewById(R.id.classify_list_data);
        waitUntil(() -> products.getCount() == 1);
        assertTrue(rows(products).get(0).contains("宋朝的日常"));
        tap(products, 0);
        assertOpened(AudioDetailsActivity.class, "203");
    }

    /** A full page of 10 lets a drag past the end ask for page 2; a short page ends the paging. */
    @Test
    public void classifyListPagesOnUntilAShortPage() throws Exception {
        PageReqBean all = new PageReqBean(100);
        all.setType("110");
        int total = call((ApiCallback<ProductListData> cb) -> ApiClient.getInstance().getMainRepository().getProducts(all, cb))
                .data.getProductList().size();
        assertTrue("the seed has a full page", total >= 10 && total < 20);
        Bundle bundle = new Bundle();
        bundle.putString(UiHelper.centerTitleTextKey, "全部");
        bundle.putString(UiHelper.classIdKey, "0");
        bundle.putString(UiHelper.listTypeKey, "110");
        UiHelper.openClassifyList(caller(), bundle);
        Activity classify = startNext();
        ListView products = classify.findViewById(R.id.classify_list_data);
        waitUntil(() -> products.getCount() == 10);

        View refresh = classify.findViewById(R.id.refresh_layout);
        assertTrue(ReflectionHelpers.<Boolean>getField(refresh, "loading")); // a full page: more may follow
        dragUp(refresh);
        waitUntil(() -> !ReflectionHelpers.<Boolean>getField(refresh, "loading")); // page 2 was short
        assertEquals(total, products.getCount()); // page 2 was added, not page 1 again
    }

    /** Rankings load by heat; a sort picked from the sort list reloads the tab, and the next tab loads with that sort. */
    @Test
    public void topListSortsAndSwitchesTabs() throws Exception {
        UiHelper.openTopList(caller());
        Activity top = startNext();
        layout(top);
        ViewPager pager = top.findViewById(R.id.top_list_vp_container);
        ListView all = page(pager, "全部").findViewById(R.id.list_data);
        waitUntil(() -> all.getCount() > 0);
        assertTrue(rows(all).get(0).contains("海上来信（有声版）"));

        TextView sort = top.findViewById(R.id.top_list_txt_tab_sort);
        ListView sorts = top.findViewById(R.id.top_list_lv_sort_parent);
        sort.performClick();
        assertEquals(View.VISIBLE, sorts.getVisibility());
        tap(sorts, 1);
        assertEquals(View.GONE, sorts.getVisibility());
        assertEquals("按时间", sort.getText().toString());
        waitUntil(() -> rows(all).get(0).contains("五分钟学素描"));

        clickText(top.findViewById(R.id.top_list_pager_tab_strip), "电子书");
        ListView books = page(pager, "电子书").findViewById(R.id.list_data);
        waitUntil(() -> books.getCount() == 3);
        List<String> rows = rows(books);
        assertTrue(rows.get(0).contains("小习惯的力量") && rows.get(2).contains("山间书简"));
        tap(books, 2);
        assertOpened(ReadBookDetailsActivity.class, "101");
    }

    /** The topic list opens a topic's page, whose price shows in a buy bar. */
    @Test
    public void topicListOpensATopicPage() throws Exception {
        UiHelper.openTopic(caller());
        Activity topics = startNext();
        ListView list = topics.findViewById(R.id.list_data);
        waitUntil(() -> list.getCount() == 2);
        int position = rows(list).indexOf("摄影入门合集");
        tap(list, position);

        Activity topic = startNext();
        waitUntil(() -> texts(topic).contains("摄影入门合集"));
        assertEquals(View.VISIBLE, topic.findViewById(R.id.topic_details_buy_layout_container).getVisibility());
        assertEquals("￥12", ((TextView) topic.findViewById(R.id.topic_details_txt_price)).getText().toString());
        String page = shadowOf((WebView) topic.findViewById(R.id.topic_details_webView)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://127.0.0.1:"));
    }

    /** A topic priced 0 has no buy bar. */
    @Test
    public void freeTopicHasNoBuyBar() throws Exception {
        UiHelper.openTopicDetails(caller(), "601");
        Activity topic = startNext();
        waitUntil(() -> texts(topic).contains("春季读书单"));
        assertEquals(View.GONE, topic.findViewById(R.id.topic_details_buy_layout_container).getVisibility());
    }

    /** The news list shows the server's news under their days and opens one in the news page. */
    @Test
    public void newsListOpensAnArticle() throws Exception {
        UiHelper.openNewsList(caller());
        Activity news = startNext();
        ListView list = news.findViewById(R.id.list_data);
        waitUntil(() -> list.getCount() == 5);
        List<String> rows = rows(list);
        assertTrue(rows.get(0), rows.get(0).startsWith("2018-03-10|有声书用户持续增长"));
        assertTrue(rows.get(1), rows.get(1).startsWith("春季书展将在下月开幕")); // same day: no day title
        tap(list, 0);

        Activity article = startNext();
        assertEquals(View.VISIBLE, article.findViewById(R.id.custom_title_bar).getVisibility());
        String url = shadowOf((WebView) article.findViewById(R.id.news_details_web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/page/news/2.html"));

        // A column's article opens with the title bar hidden.
        UiHelper.openNewsDetailsHidden(caller(), url, true);
        Activity hidden = startNext();
        assertEquals(View.GONE, hidden.findViewById(R.id.custom_title_bar).getVisibility());
    }

    /** The limited-time free list shows each free product with its struck-through price. */
    @Test
    public void freeOfLimitListsFreeProducts() throws Exception {
        UiHelper.openFreeOfLimit(caller());
        Activity free = startNext();
        ListView list = free.findViewById(R.id.list_data);
        waitUntil(() -> list.getCount() == 3);
        String row = rows(list).get(0);
        assertTrue(row, row.startsWith("童话夜读|") && row.contains("|￥5|"));
    }

    /** The daily special price list shows the sale price beside the original one. */
    @Test
    public void dailySalePriceListsSaleProducts() throws Exception {
        UiHelper.openDailySalePrice(caller());
        Activity daily = startNext();
        ListView list = daily.findViewById(R.id.list_data);
        waitUntil(() -> list.getCount() == 3);
        String row = rows(list).get(0);
        assertTrue(row, row.contains("海上来信（有声版）") && row.contains("￥15|￥25"));
    }

    /** Hot recommend lists every product by heat. */
    @Test
    public void hotRecommendListsByHeat() throws Exception {
        UiHelper.openHotRecommend(caller());
        Activity hot = startNext();
        ListView list = hot.findViewById(R.id.list_data);
        waitUntil(() -> list.getCount() == 10);
        List<String> rows = rows(list);
        assertTrue(rows.get(0).contains("海上来信（有声版）") && rows.get(9).contains("五分钟学素描"));
    }

    /** The e-book channel lists e-books and opens one in the book details. */
    @Test
    public void readBookChannelOpensABook() throws Exception {
        assertEquals(ReadBookDetailsActivity.class, openFirstOfChannel(ReadBookActivity.class, 3, "旧城往事", "102"));
    }

    /** The listen-book channel lists audiobooks and opens one in the audio details. */
    @Test
    public void listenBookChannelOpensAnAudiobook() throws Exception {
        assertEquals(AudioDetailsActivity.class, openFirstOfChannel(ListenBookActivity.class, 2, "海上来信（有声版）", "801"));
    }

    /** The course channel lists video courses and opens one in the video details. */
    @Test
    public void courseChannelOpensAVideoCourse() throws Exception {
        assertEquals(VideoDetailsActivity.class, openFirstOfChannel(CourseActivity.class, 2, "手机摄影课", "301"));
    }

    /** Opens a channel as the home page's light spots do, waits for count rows, taps the first and returns the screen it starts. */
    private static Class<?> openFirstOfChannel(Class<?> channel, int count, String first, String id) throws Exception {
        Activity caller = caller();
        if (channel == ReadBookActivity.class) {
            UiHelper.openFirstLightSpot(caller);
        } else if (channel == ListenBookActivity.class) {
            UiHelper.openSecondLightSpot(caller);
        } else {
            UiHelper.openFourthLightSpot(caller);
        }
        Activity screen = startNext();
        assertEquals(channel, screen.getClass());
        ListView list = screen.findViewById(R.id.list_data);
        waitUntil(() -> list.getCount() == count);
        assertTrue(rows(list).get(0).contains(first));
        tap(list, 0);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(id, next.getStringExtra(UiHelper.idKey));
        return Class.forName(next.getComponent().getClassName());
    }

    // ---- small helpers shared with SearchJobsTest ----

    /** The screen that opens the next one (the home page in the app). */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Measures and lays the screen out, so that pagers add their pages. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static View page(ViewPager pager, String tab) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (tab.equals(pager.getChildAt(i).getTag())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + tab);
    }

    /** What each row of a list shows: its visible texts joined by "|". */
    static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getAdapter().getView(i, null, list), texts);
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the visible text view under root that shows text. */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        List<View> found = new ArrayList<>();
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Taps a row as the user does. */
    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    private static void dragUp(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_UP, 100, 200, 0));
    }

    static void assertOpened(Class<? extends Activity> screen, String id) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra(UiHelper.idKey));
    }
}
