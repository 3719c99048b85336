/*
 * Drives each purchase screen through the shared confirm popup, reads the server's answer from
 * either the popup or a toast, and follows the low-balance prompt into the account page. It also
 * claims free items and runs the checkout page by balance, Alipay and WeChat. The helpers chain
 * together: buy taps a buy button, confirms the purchase prompt, then waits for the expected text.
 * rechargeOpensTheAccount carries on from the prompt that buy left showing. buyElsewhere, bought
 * and direct postTypedAction calls change or read ownership on the server without going through a
 * screen.
 */
package com.bratabex.digitproducts.ui.activity.pay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.PayTask;
import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.request.PayReqBean;
import com.bratabex.digitproducts.http.response.data.HasBuyData;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.activity.audio.AudioDetailsActivity;
import com.bratabex.digitproducts.ui.activity.index.TopicDetailsActivity;
import com.bratabex.digitproducts.ui.activity.mine.MyAccountActivity;
import com.bratabex.digitproducts.ui.activity.read.ReadBookDetailsActivity;
import com.bratabex.digitproducts.ui.activity.subscribe.ColumnInfoActivity;
import com.bratabex.digitproducts.ui.activity.subscribe.SubscribeFreeReadListActivity;
import com.bratabex.digitproducts.ui.activity.video.VideoDetailsActivity;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.tencent.mm.opensdk.openapi.WXPayAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Buying each kind of product with the balance (the confirm dialog, event 1003, the server's
 * -999/716/743 answers, the recharge prompt and event 1004), claiming free products, and the
 * checkout page PayOrderActivity. A new user has balance 0, and the pay stand-ins answer unpaid.
 */
public class PurchaseJobsTest extends AppTestCase {

    /**
     * Holds the what code of each Message posted on the EventBus while this test is registered.
     * JUnit builds a new instance per test, so each test starts with an empty list.
     */
    private final List<Integer> events = new ArrayList<>();

    @After
    public void unpaidAgain() {
        // Both flags are static, so a test that sets one to true would otherwise let the next
        // test's payment succeed.
        PayTask.paid = false;
        WXPayAPI.paid = false;
    }

    @Subscribe
    public void onMessageEvent(Message message) {
        // Only reached after EventBus.getDefault().register(this). A test that never registers
        // keeps events empty.
        events.add(message.what);
    }

    private static Bundle extras(String id, String type) {
        // Gives the id and type extras the detail screens read. For example, extras("102", "1")
        // opens item 102 with type "1".
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        return bundle;
    }

    /** The message of the confirm dialog that PopWindowManager shows, or "" when none shows. */
    private static String dialog() {
        PopWindowManager window = PopWindowManager.instance;
        // The static instance may be null when no popup has been built yet, so it is checked
        // before isShowing.
        if (window == null || !window.isShowing()) {
            return "";
        }
        return ((TextView) window.getContentView().findViewById(R.id.alert_txt_sub_title)).getText().toString();
    }

    private static void press(int button) {
        // Precondition: a popup is showing, as after a tap on a buy button. The button is
        // alert_btn_ok or alert_btn_cancel.
        PopWindowManager.instance.getContentView().findViewById(button).performClick();
    }

    private static String toast() {
        // Callers put their literal first in equals, so an absent toast simply fails to match.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the buy button, confirms "是否确认购买？" (event 1003) and waits for the server's answer. */
    private static void buy(Activity screen, int button, String answer) throws InterruptedException {
        click(screen, button);
        assertEquals("是否确认购买？", dialog());
        press(R.id.alert_btn_ok);
        // Both sources are polled because the answer comes as the recharge popup for a short
        // balance, or as a toast for refusals such as login or duplicate purchase.
        waitUntil(() -> answer.equals(dialog()) || answer.equals(toast()));
    }

    /** 743 asks "余额不足,是否去充值？"; confirming (event 1004) opens the account page, which shows balance 0. */
    private static void rechargeOpensTheAccount() throws Exception {
        assertEquals("余额不足,是否去充值？", dialog());
        press(R.id.alert_btn_ok);
        Activity account = startNext();
        assertTrue(account instanceof MyAccountActivity);
        waitUntil(() -> texts(account).contains("0.00\n"));
    }

    private static void buyElsewhere(String id) throws InterruptedException {
        PayReqBean req = new PayReqBean();
        req.setId(id);
        req.setAppsystem(2);
        // Requests the discount amount for the id with appsystem 2 and requires code 0. The first
        // test relies on this request making the server treat the book as owned, so a later
        // purchase from the screen is refused.
        assertEquals(0, call((ApiCallback<AmountData> cb) -> ApiClient.getInstance().getMainRepository().getDiscountAmount(req, cb)).code);
    }

    private static List<String> bought() throws InterruptedException {
        List<String> ids = new ArrayList<>();
        // Only the first page of up to 20 bought items of type "0" is read, so an item past the
        // twentieth would not be found.
        PageReqBean page = new PageReqBean(1, 20);
        page.setType("0");
        for (HasBuyData item : call((ApiCallback<List<HasBuyData>> cb) -> ApiClient.getInstance().getColumnRepository().getHasBuyData(page, cb)).data) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void aBookWithNoBalanceEndsInRechargeAndOneOwnedMeanwhileIsRefused() throws Exception {
        logIn();
        Activity book = start(ReadBookDetailsActivity.class, extras("102", "1"));
        assertEquals("立即购买(￥12)", ((TextView) book.findViewById(R.id.read_book_detail_btn_buy_now)).getText().toString());

        // Registered before the first tap, so the absence of 1003 after a cancel can be checked.
        EventBus.getDefault().register(this);
        click(book, R.id.read_book_detail_btn_buy_now);
        // Cancelling must close the popup without posting the confirm event 1003.
        press(R.id.alert_btn_cancel);
        assertEquals("", dialog());
        assertFalse(events.contains(1003));

        buy(book, R.id.read_book_detail_btn_buy_now, "余额不足,是否去充值？");
        // a recharge prompt raised for another product opens nothing here
        Message other = Message.obtain();
        other.what = 1004;
        // obj carries the product id. "101" differs from this page's book 102, so the page must
        // start no activity.
        other.obj = "101";
        UiHelper.postEvent(other);
        assertNull(shadowOf(app()).getNextStartedActivity());
        rechargeOpensTheAccount();

        // the free topic 601 brings this book; bought on another device, the server refuses a second purchase
        buyElsewhere("601");
        buy(book, R.id.read_book_detail_btn_buy_now, "不能重复购买");
    }

    @Test
    public void audioIsRefusedWhenTheServerSaysLoggedOutThenEndsInRecharge() throws Exception {
        // With a token the server rejects, the tap still reaches the server, and the server
        // answers with the login refusal.
        UserConfigManager.getInstance().putString("user_token", "expired");
        Activity audio = start(AudioDetailsActivity.class, extras("201", "2"));
        buy(audio, R.id.audio_details_btn_buy_now, "请先登录");

        // The same page stays open and is not restarted; after a real login, the same tap now
        // leads to the recharge prompt.
        logIn();
        buy(audio, R.id.audio_details_btn_buy_now, "余额不足,是否去充值？");
        rechargeOpensTheAccount();
    }

    @Test
    public void aVideoCourseWithNoBalanceEndsInRecharge() throws Exception {
        logIn();
        Activity video = start(VideoDetailsActivity.class, extras("301", "3"));
        press(R.id.alert_btn_cancel);   // not on Wi-Fi: the course doesn't play
        buy(video, R.id.video_details_btn_buy_now, "余额不足,是否去充值？");
        rechargeOpensTheAccount();
    }

    @Test
    public void aTopicBundleWithNoBalanceEndsInRecharge() throws Exception {
        logIn();
        Bundle topic = new Bundle();
        // The topic page is started with an id only, without a type extra.
        topic.putString("id", "602");
        Activity screen = start(TopicDetailsActivity.class, topic);
        buy(screen, R.id.topic_details_btn_buy, "余额不足,是否去充值？");
        rechargeOpensTheAccount();
    }

    @Test
    public void aColumnWithNoBalanceEndsInRechargeAndIsNotBoughtWhileItsFreeListIsOpen() throws Exception {
        logIn();
        Bundle column = new Bundle();
        column.putString("id", "401");
        Activity screen = start(ColumnInfoActivity.class, column);

        click(screen, R.id.author_desc_btn_free_read);
        // getNextStartedActivity takes that intent off Robolectric's queue, so it cannot be
        // mistaken for the account page later.
        assertEquals(SubscribeFreeReadListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Subscribing while the free-read list was just opened sends no purchase, which the absent
        // loading dialog shows.
        click(screen, R.id.author_desc_btn_subscribe_now);
        press(R.id.alert_btn_ok);
        assertNull(ShadowDialog.getLatestDialog());   // the purchase request shows a loading dialog

        // Once the column page is resumed, the same subscribe tap goes through to the server.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        buy(screen, R.id.author_desc_btn_subscribe_now, "余额不足,是否去充值？");
        rechargeOpensTheAccount();
    }

    @Test
    public void aFreeCourseIsClaimedAndOneClaimedMeanwhileIsRefused() throws Exception {
        logIn();
        EventBus.getDefault().register(this);
        Activity video = start(VideoDetailsActivity.class, extras("302", "3"));
        // The video page opens with a popup first, which is cancelled, as in the paid video test.
        press(R.id.alert_btn_cancel);
        assertEquals("立即领取", ((TextView) video.findViewById(R.id.video_details_btn_buy_now)).getText().toString());
        click(video, R.id.video_details_btn_buy_now);
        waitUntil(() -> "领取成功".equals(toast()));
        // A successful claim posts event 502, and the server then lists 302 among bought items.
        assertTrue(events.contains(502));
        assertTrue(bought().contains("302"));

        Activity audio = start(AudioDetailsActivity.class, extras("802", "8"));
        assertEquals("立即领取", ((TextView) audio.findViewById(R.id.audio_details_btn_buy_now)).getText().toString());
        // Claims 802 on the server behind the page's back. The page still offers the claim, but
        // the server refuses it and the label does not change.
        assertEquals(0, call((ApiCallback<Void> cb) -> ApiClient.getInstance().getMainRepository().postTypedAction("802", "8", cb)).code);
        click(audio, R.id.audio_details_btn_buy_now);
        waitUntil(() -> "不能重复购买".equals(toast()));
        assertEquals("立即领取", ((TextView) audio.findViewById(R.id.audio_details_btn_buy_now)).getText().toString());
    }

    /** UiHelper.openPayOrder's extras. */
    private static Activity checkout(String id, String type, String price) throws InterruptedException {
        Bundle bundle = extras(id, type);
        // The price is passed as a string and shown as the total; for example, "19" yields 合计：￥19.
        bundle.putString("price", price);
        return start(PayOrderActivity.class, bundle);
    }

    private static int goods(Activity order) {
        // Counts the rows in the checkout's goods list: 0 after a refused order, 1 once a valid
        // order has loaded.
        return ((ListView) order.findViewById(R.id.pay_order_list_goods)).getAdapter().getCount();
    }

    @Test
    public void theCheckoutRefusesLoggedOutAndOwnedThenPaysByBalanceIntoRecharge() throws Exception {
        UserConfigManager.getInstance().putString("user_token", "expired");
        checkout("203", "2", "19");
        // With a rejected token, the checkout page itself receives the login refusal as a toast.
        waitUntil(() -> "请先登录".equals(toast()));

        logIn();
        // Book 103 is claimed on the server first, so its checkout is refused and lists no goods.
        assertEquals(0, call((ApiCallback<Void> cb) -> ApiClient.getInstance().getMainRepository().postTypedAction("103", "1", cb)).code);
        Activity owned = checkout("103", "1", "6");
        waitUntil(() -> "不能重复购买".equals(toast()));
        assertEquals(0, goods(owned));

        Activity order = checkout("203", "2", "19");
        // The total is asserted before the goods list loads, so it comes from the price extra
        // alone.
        assertTrue(texts(order).contains("合计：￥19"));
        waitUntil(() -> goods(order) == 1);
        click(order, R.id.pay_order_btn_submit);
        // Any showing popup text ends the wait; rechargeOpensTheAccount then checks that it is the
        // recharge prompt.
        waitUntil(() -> dialog().length() > 0);
        rechargeOpensTheAccount();
    }

    @Test
    public void theCheckoutByAlipayOrWechatStaysUnpaidUntilATestSetsPaid() throws Exception {
        logIn();
        EventBus.getDefault().register(this);
        Activity order = checkout("201", "2", "9.9");
        waitUntil(() -> goods(order) == 1);

        click(order, R.id.pay_order_layout_alipay_mode);
        click(order, R.id.pay_order_btn_submit);
        waitUntil(() -> "支付取消".equals(toast()));
        // Clears the first cancel toast so the WeChat wait cannot pass on that stale text.
        ShadowToast.reset();
        click(order, R.id.pay_order_layout_wechat_mode);
        click(order, R.id.pay_order_btn_submit);
        waitUntil(() -> "支付取消".equals(toast()));
        // An unpaid result in either mode leaves the checkout open and posts no 502.
        assertFalse(order.isFinishing());
        assertFalse(events.contains(502));

        // Only the Alipay flag is set, and Alipay is chosen again below. Success toasts, posts 502
        // and finishes the checkout.
        PayTask.paid = true;
        click(order, R.id.pay_order_layout_alipay_mode);
        click(order, R.id.pay_order_btn_submit);
        waitUntil(() -> "购买成功".equals(toast()));
        assertTrue(events.contains(502));
        assertTrue(order.isFinishing());
    }
}
