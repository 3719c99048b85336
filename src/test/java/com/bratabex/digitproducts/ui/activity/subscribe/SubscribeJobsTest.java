/*
 * Drives the subscription screens through real activities under Robolectric: the subscribe tab's
 * two pages, a column's introduction, its free trial, buying it, and the subscribed column and
 * channel screens. Each test checks the views these screens render and the intents they start.
 * Helpers call the API repositories directly to prepare server state before any screen opens:
 * logIn, recharge and ownColumn add money and a bought column, and column reads back whether a
 * column is bought. Screens open through start or columnInfo, and taps go through performClick.
 * next pops started intents from the application shadow in the order the taps produced them, so
 * assertions must follow the same order. The static tab index is reset before every test.
 */
package com.bratabex.digitproducts.ui.activity.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.request.PayReqBean;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.http.response.data.SubscribeData;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.http.response.model.ColumnData;
import com.bratabex.digitproducts.share.pay.PayEntity;
import com.bratabex.digitproducts.ui.activity.HomeActivity;
import com.bratabex.digitproducts.ui.activity.index.DownloadActivity;
import com.bratabex.digitproducts.ui.activity.index.NewsDetailsActivity;
import com.bratabex.digitproducts.ui.activity.mine.SettingActivity;
import com.bratabex.digitproducts.ui.fragment.SubscribeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.LocalServer;

/**
 * The subscription columns: the subscribe tab, a column's introduction and free trial, buying
 * it, and the subscribed column's screen, against the replacement server. Seed columns: 401 (99/年)
 * and 402 (49/年); a new user has no balance.
 */
public class SubscribeJobsTest extends AppTestCase {

    /**
     * Store repository from the ApiClient singleton, used only by recharge and ownColumn to
     * create, complete and spend recharge orders.
     */
    private final StoreCalls store = ApiClient.getInstance().getMainRepository();

    /**
     * Runs before each test so subscribeTab opens on the recommended page; a test that moved to
     * page 1 would otherwise leave the next test starting there.
     */
    @Before
    public void firstTab() {
        // The tab index is static: a new process starts on the first tab.
        ReflectionHelpers.setStaticField(SubscribeFragment.class, "currentIndex", 0);
    }

    @Test
    public void theRecommendedTabListsTheColumnsAndOpensAnIntroduction() throws Exception {
        logIn();
        ViewPager pages = subscribeTab();
        ListView recommended = list(pages, 0);
        // The seed data has exactly two columns, so the list is complete at two rows, in the order
        // 401 then 402.
        waitUntil(() -> recommended.getChildCount() == 2);
        assertEquals("每日财经简报", text(recommended.getChildAt(0), R.id.index_subscribe_item_txt_column_name));
        assertEquals("诗词里的四季", text(recommended.getChildAt(1), R.id.index_subscribe_item_txt_column_name));

        // Tapping the first row starts the introduction for column 401, with its id in the string
        // extra "id".
        recommended.performItemClick(recommended.getChildAt(0), 0, 0);
        assertEquals("401", next(ColumnInfoActivity.class).getStringExtra("id"));

        ((View) pages.getParent()).findViewById(R.id.custom_title_bar_right_title).performClick();
        // The title bar's right title belongs to the layout that holds the pager, which is why the
        // pager's parent is searched; tapping it starts DownloadActivity.
        next(DownloadActivity.class);
    }

    // A bought column
    @Test
    public void mySubscribedTabListsTheColumnsIOwnWithTheirLatestArticle() throws Exception {
        logIn();
        // Column 402 is bought through the API before the tab is built, so the subscribed page
        // loads with it already owned.
        ownColumn("402", "49");
        ViewPager pages = subscribeTab();
        // Page 1 must be current before its list is read; it holds only the one owned column.
        pages.setCurrentItem(1);
        ListView mine = list(pages, 1);
        waitUntil(() -> mine.getChildCount() == 1);
        View row = mine.getChildAt(0);
        // The author field of a subscribed row shows the column name, and the title field shows
        // the column's latest article.
        assertEquals("诗词里的四季", text(row, R.id.subscribed_txt_author));
        assertEquals("夏日山中", text(row, R.id.subscribed_txt_title));

        // The row has two tap targets: the top container opens the column's subscribed screen, and
        // the main container opens the latest article.
        row.findViewById(R.id.subscribed_item_top_container).performClick();
        assertEquals("402", next(SubscribeDetailsActivity.class).getStringExtra("id"));
        row.findViewById(R.id.subscribed_layout_main_container).performClick();
        Intent article = next(NewsDetailsActivity.class);
        // The article opens as a page under /page/column/ with isHide set to true.
        assertTrue(article.getStringExtra("url").endsWith("/page/column/40212.html"));
        assertTrue(article.getBooleanExtra("isHide", false));

        // On the recommended page, owned column 402 opens SubscribeDetailsActivity instead of the
        // introduction that unbought column 401 opens in the first test.
        pages.setCurrentItem(0);
        ListView recommended = list(pages, 0);
        waitUntil(() -> recommended.getChildCount() == 2);
        recommended.performItemClick(recommended.getChildAt(1), 1, 0);
        assertEquals("402", next(SubscribeDetailsActivity.class).getStringExtra("id"));
    }

    // SubscribeFragment remembers the tab; logged out there is no subscribed list behind tab 1
    @Test
    public void loggingOutOnTheSubscribedTabLeavesTheLoginPromptThere() throws Exception {
        logIn();
        ViewPager pages = subscribeTab();
        // The test stays on page 1 so the logout is seen from the subscribed page.
        pages.setCurrentItem(1);

        // Settings starts while the home activity stays alive; idling the main looper delivers the
        // logout before the pager is inspected.
        Activity settings = start(SettingActivity.class, null);
        settings.findViewById(R.id.setting_btn_logout).performClick();
        shadowOf(getMainLooper()).idle();

        // The pager keeps page 1, and that page now holds the login prompt where the list was.
        assertEquals(1, pages.getCurrentItem());
        assertNotNull(pages.getChildAt(1).findViewById(R.id.login_tv_container));
        ListView recommended = list(pages, 0);
        // The recommended page still reloads both columns; this is checked by adapter count rather
        // than by child rows.
        waitUntil(() -> recommended.getAdapter().getCount() == 2);
    }

    @Test
    public void anIntroductionShowsTheColumnAndBuyingItNeedsBalance() throws Exception {
        logIn();
        // The introduction is opened for unbought column 401 by a logged-in user with no balance.
        ColumnInfoActivity info = columnInfo("401");
        String shown = texts(info);
        assertTrue(shown, shown.contains("每日财经简报") && shown.contains("每个工作日一篇短文、一段音频，偶尔加一段视频解读。")
                && shown.contains("新手理财三问") && shown.contains("立即订阅￥99/年"));
        // The bottom buy bar is visible because the column is not owned.
        assertEquals(View.VISIBLE, info.findViewById(R.id.column_info_layout_bottom_container).getVisibility());

        // Buy, then confirm: with zero balance against a price of 99, the popup offers a recharge.
        // The screen stays open and the server still reports 401 as not bought.
        info.findViewById(R.id.author_desc_btn_subscribe_now).performClick();
        confirm();
        waitUntil(() -> "余额不足,是否去充值？".equals(popupText(R.id.alert_txt_sub_title)));
        assertFalse(info.isFinishing());
        assertFalse(column("401").isBuy());
    }

    // Login before buying, an unknown column, no buy bar for an owned one
    @Test
    public void anIntroductionChecksLoginTheColumnAndItsPrice() throws Exception {
        // Not logged in yet, so tapping subscribe shows the login popup instead of the purchase
        // confirmation.
        ColumnInfoActivity info = columnInfo("401");
        info.findViewById(R.id.author_desc_btn_subscribe_now).performClick();
        assertNotNull(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.login_btn_from_mobile));

        // Column 999 is not seeded, and the screen shows the load-failure prompt with the server's
        // message.
        ColumnInfoActivity missing = columnInfo("999");
        assertEquals("没有该专栏", text(missing.getWindow().getDecorView(), R.id.common_load_fail_txt_prompt));
        // Sharing from an unknown column shows no toast, even after the main looper has run.
        missing.findViewById(R.id.custom_title_bar_right_icon).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // After 402 is bought, its introduction hides the buy bar.
        logIn();
        ownColumn("402", "49");
        assertEquals(View.GONE, columnInfo("402").findViewById(R.id.column_info_layout_bottom_container).getVisibility());
    }

    @Test
    public void theFreeTrialListsTheTrialArticles() throws Exception {
        ColumnInfoActivity info = columnInfo("401");
        // The free-read button starts the trial screen; startNext launches whatever intent was
        // started last.
        info.findViewById(R.id.author_desc_btn_free_read).performClick();
        Activity trial = startNext();
        // The trial screen's title is the column name, taken from the introduction.
        assertEquals("每日财经简报", ((TextView) trial.findViewById(R.id.custom_title_bar_center_title)).getText().toString());
        ListView articles = trial.findViewById(R.id.subscribe_free_read_list_container);
        // Column 401 has one trial article.
        waitUntil(() -> articles.getChildCount() == 1);
        assertTrue(texts(trial).contains("利率是什么"));

        // Tapping the trial article opens it as a column page under /page/column/.
        articles.performItemClick(articles.getChildAt(0), 0, 0);
        assertTrue(next(NewsDetailsActivity.class).getStringExtra("url").endsWith("/page/column/40111.html"));
    }

    // Bought through the introduction; the subscribed screen reads its id from key ""
    @Test
    public void aBoughtColumnOpensItsSubscribedScreenWhichGetsNoId() throws Exception {
        logIn();
        // A recharge of 98 covers the price of 49 and leaves 98 - 49 = 49.00, the balance checked
        // after the purchase.
        recharge("98");
        ColumnInfoActivity info = columnInfo("402");
        info.findViewById(R.id.author_desc_btn_subscribe_now).performClick();
        confirm();
        // A successful purchase shows a toast and finishes the introduction.
        waitUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(info.isFinishing());
        assertEquals("49.00", call((ApiCallback<LoginData> cb) -> ApiClient.getInstance().getUserRepository().refreshLogin(2, cb)).data.getBalance());

        // The purchase starts the subscribed screen for the column.
        Activity details = startNext();
        assertEquals(SubscribeDetailsActivity.class, details.getClass());
        // The server gives this user the column's channels by its id...
        PageReqBean byId = new PageReqBean(1, 10);
        byId.setId("402");
        assertEquals(2, call((ApiCallback<ColumnData> cb) -> ApiClient.getInstance().getColumnRepository().getColumn(byId, cb)).data.getList().size());
        // ...but the screen asks with extras.getString("") (SubscribeDetailsActivity.java:175): no tabs
        assertNull(((ViewPager) details.findViewById(R.id.subscribe_details_vp_container)).getAdapter());
    }

    @Test
    public void theChannelScreenGetsNoColumnIdAndItsEditModeStops() throws Exception {
        logIn();
        ownColumn("402", "49");
        // The subscribed screen is opened directly for owned column 402, with its id under "id".
        Activity details = start(SubscribeDetailsActivity.class, idExtra("402"));
        // The add-channel button starts ColumnChannelActivity.
        details.findViewById(R.id.subscribe_details_iv_add_channel).performClick();
        Activity channels = startNext();
        assertEquals(ColumnChannelActivity.class, channels.getClass());
        // ColumnChannelActivity reads its id from key "" (ColumnChannelActivity.java:92): the server has no column for it
        assertEquals(View.GONE, channels.findViewById(R.id.column_channel_layout_container).getVisibility());
        // Entering edit mode calls Color.parseColor("") (ColumnChannelActivity.java:204)
        View edit = channels.findViewById(R.id.column_channel_txt_edit);
        // The exception escapes performClick, so assertThrows catches it as the tap's result.
        assertThrows(StringIndexOutOfBoundsException.class, edit::performClick);
    }

    // Sharing from the column screens: the Umeng stand-in answers failed once it has the share info
    @Test
    public void sharingAColumnHandsTheServersShareInfoToUmeng() throws Exception {
        // Not logged in; the share icon on the introduction asks the server for share info before
        // handing it on.
        ColumnInfoActivity info = columnInfo("401");
        info.findViewById(R.id.custom_title_bar_right_icon).performClick();
        // Sharing finishes asynchronously, so the test waits for any toast and then checks which
        // one it is.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // SubscribeDetails shares with the id from extras.getString("") (SubscribeDetailsActivity.java:420): no share info
        ShadowToast.reset();
        // The toast was reset just before, so the wait below sees only the subscribed screen's
        // toast.
        Activity details = start(SubscribeDetailsActivity.class, idExtra("401"));
        details.findViewById(R.id.custom_title_bar_right_icon).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取分享信息失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts the home activity, taps the subscribe radio button and idles the main looper so the
     * fragment is attached before its pager is looked up. Page 0 of the returned pager is the
     * recommended list and page 1 the subscribed one.
     */
    private static ViewPager subscribeTab() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        home.findViewById(R.id.home_rdo_subscribe).performClick();
        shadowOf(getMainLooper()).idle();
        return home.findViewById(R.id.subscribe_vp_container);
    }

    /**
     * Looks up a page by its index among the pager's children, so it relies on child order
     * matching page order.
     */
    private static ListView list(ViewPager pages, int page) {
        return pages.getChildAt(page).findViewById(R.id.list_data);
    }

    /**
     * Starts the introduction with the id extra the app passes.
     */
    private static ColumnInfoActivity columnInfo(String id) throws Exception {
        return start(ColumnInfoActivity.class, idExtra(id));
    }

    /**
     * Builds the extras with the column id under key "id".
     */
    private static Bundle idExtra(String id) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        return extras;
    }

    /**
     * Reads the text of a TextView found under root; if the id is missing or is not a TextView,
     * this fails with an exception instead of returning.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads a text view inside the most recently shown popup window.
     */
    private static String popupText(int id) {
        return text(shadowOf(app()).getLatestPopupWindow().getContentView(), id);
    }

    /** Taps "ok" on the confirmation popup, which posts its event. */
    private static void confirm() throws Exception {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.alert_btn_ok).performClick();
        // Idling the main looper delivers the event posted by the ok button before the caller goes
        // on.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Each call consumes one started intent, so calls must follow the order of the taps. If no
     * activity was started, reading its component throws.
     */
    private static Intent next(Class<? extends Activity> type) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Asks the server whether a column is bought, through the synchronous call helper.
     */
    private static SubscribeData column(String id) throws Exception {
        return call((ApiCallback<SubscribeData> cb) -> ApiClient.getInstance().getColumnRepository().getSubscribe(id, cb)).data;
    }

    /** Balance as MyAccountActivity gets it: a recharge order, paid at the provider (here test code marks it), then completed. */
    private void recharge(String price) throws Exception {
        PayReqBean order = new PayReqBean();
        order.setAppsystem(2);
        order.setFrom(1);
        order.setPrice(price);
        // The order id returned here links the order, the payment mark and the completion below.
        String orderId = call((ApiCallback<PayEntity> cb) -> store.postPay(order, cb)).data.getOrderId();
        // The payment is marked on the local server, as the payment provider would mark it.
        LocalServer.markRechargePaid(orderId);
        PayReqBean done = new PayReqBean();
        done.setOrderId(orderId);
        done.setFrom(1);
        done.setAppsystem(2);
        // Completing the paid order credits the balance; a code of 0 is taken as success.
        assertEquals(0, call((ApiCallback<AmountData> cb) -> store.getAmount(done, cb)).code);
    }

    /** Recharges 98 and buys the column as ColumnInfoActivity's 1003 handler does. */
    private void ownColumn(String id, String price) throws Exception {
        // Always recharges 98 whatever the price; with a price of 49 the purchase leaves 49
        // behind.
        recharge("98");
        PayReqBean buy = new PayReqBean();
        buy.setId(id);
        buy.setAppsystem(2);
        buy.setType("4");
        buy.setPrice(price);
        // The purchase goes through getDiscountAmount, and a code of 0 means the column is bought.
        assertEquals(0, call((ApiCallback<AmountData> cb) -> store.getDiscountAmount(buy, cb)).code);
    }
}
