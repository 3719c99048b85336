/*
 * Drives the account screens under Robolectric against the test server: each test logs in, opens
 * one screen with its extras, acts on its views and then checks both what the screen shows and
 * what the repositories report afterwards. Purchases are made directly through the main repository
 * by buy, so the order, record and bought lists only have something to load once pull or a posted
 * event refreshes them. The bought-page test keeps one HomeActivity alive across its steps and
 * relies on posted events reaching that activity's fragment, so the grid reloads after a login and
 * after a claim on a details screen. Toasts and PopWindowManager.instance are read for the latest
 * shown state.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PayReqBean;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.http.response.data.OrderData;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.activity.HomeActivity;
import com.bratabex.digitproducts.ui.activity.read.ReadBookDetailsActivity;
import com.bratabex.digitproducts.ui.fragment.HasBuyFragment;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.ui.widget.refresh.SwipeRefreshLayout;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The account side: recharging the balance (the pay stand-ins answer unpaid), my orders,
 * my consumption records and what I have bought.
 */
public class AccountJobsTest extends AppTestCase {

    /**
     * Casts without checking, so an id that does not name a TextView fails with a
     * ClassCastException rather than an assertion message.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Buys with the balance through the app's wrapper, as a details screen does after event 1003. */
    private static void buy(String id) throws InterruptedException {
        // Only the id and an app system of 2 are set; a nonzero code from the call fails the test
        // here, so later list checks never run without the purchase in place.
        PayReqBean req = new PayReqBean();
        req.setId(id);
        req.setAppsystem(2);
        assertEquals(0, call((ApiCallback<AmountData> cb) -> ApiClient.getInstance().getMainRepository().getDiscountAmount(req, cb)).code);
    }

    /** A pull on the screen's list. */
    private static void pull(Activity screen) {
        ((SwipeRefreshLayout) screen.findViewById(R.id.refresh_layout)).autoRefresh();
    }

    @Test
    public void aRechargeThePayServicesLeaveUnpaidKeepsTheBalanceAndSaysSo() throws Exception {
        logIn();
        Bundle balance = new Bundle();
        balance.putString("price", "0.00");   // MineFragment's balance row hands on the balance it shows
        Activity account = start(MyAccountActivity.class, balance);
        assertEquals("0.00元", text(account.findViewById(R.id.my_account_txt_price)));
        GridView amounts = account.findViewById(R.id.my_account_grid_container);
        // The amount choices load asynchronously, and four is the count the test server offers.
        waitUntil(() -> amounts.getAdapter().getCount() == 4);
        // Selects position 1, the second of the four amounts; no child view is passed.
        amounts.performItemClick(null, 1, 1);

        click(account, R.id.my_account_btn_submit);   // WeChat Pay is preselected
        waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast record so the next wait cannot be met by the first cancellation toast
        // still being the latest.
        ShadowToast.reset();
        // Switches to the other pay mode and submits again, which is cancelled the same way.
        click(account, R.id.my_account_layout_alipay_mode);
        click(account, R.id.my_account_btn_submit);
        waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));

        // After both cancelled payments the screen stays open, the shown balance is unchanged, and
        // refreshLogin with 2 reads the same zero balance back from the server.
        assertFalse(account.isFinishing());
        assertEquals("0.00元", text(account.findViewById(R.id.my_account_txt_price)));
        assertEquals("0.00", call((ApiCallback<LoginData> cb) -> ApiClient.getInstance().getUserRepository().refreshLogin(2, cb)).data.getBalance());
    }

    @Test
    public void myOrdersShowWhatWasBoughtAndOneIsDeletedAfterConfirming() throws Exception {
        logIn();
        Activity screen = start(MyOrderActivity.class, null);
        ListView orders = screen.findViewById(R.id.order_list_container);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_list_empty).getVisibility());

        // The purchase goes straight to the server, so the screen only learns of it after the pull
        // reloads its list.
        buy("101");
        pull(screen);
        waitUntil(() -> orders.getAdapter().getCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_list_empty).getVisibility());
        // Builds a fresh row from the adapter instead of reading the ListView's children, so the
        // check does not need the list to be laid out.
        View row = orders.getAdapter().getView(0, null, orders);
        // Each order row holds its goods in a container; child 0 is the order's first product,
        // here book 101.
        View goods = ((android.view.ViewGroup) row.findViewById(R.id.order_list_layout_container)).getChildAt(0);
        assertEquals("山间书简", text(goods.findViewById(R.id.order_text_book_title)));
        goods.performClick();
        Intent details = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReadBookDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("id"));

        // Deleting asks for confirmation in the latest PopWindowManager dialog; only the OK click
        // removes the order, after which both the adapter and the server's first page of ten
        // orders are empty.
        row.findViewById(R.id.order_btn_delete).performClick();
        PopWindowManager dialog = PopWindowManager.instance;
        assertEquals("确定要执行此操作吗？", text(dialog.getContentView().findViewById(R.id.alert_txt_sub_title)));
        dialog.getContentView().findViewById(R.id.alert_btn_ok).performClick();
        waitUntil(() -> orders.getAdapter().getCount() == 0);
        List<OrderData> left = call((ApiCallback<List<OrderData>> cb) -> ApiClient.getInstance().getUserRepository().getOrders(1, 10, cb)).data;
        assertTrue(left.isEmpty());
    }

    @Test
    public void myConsumptionRecordsShowEachPurchaseOnce() throws Exception {
        logIn();
        Activity screen = start(MyRecordActivity.class, null);
        ListView records = screen.findViewById(R.id.record_list_container);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_list_empty).getVisibility());

        // Buying 601 gives exactly one consumption record, titled and priced as the server holds
        // it.
        buy("601");
        pull(screen);
        waitUntil(() -> records.getAdapter().getCount() == 1);
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("春季读书单", text(row.findViewById(R.id.record_item_txt_title)));
        assertEquals("0.00元", text(row.findViewById(R.id.record_item_txt_price)));

        // A second pull with no new purchase must not append the same record again, so the count
        // is still one once everything has settled.
        pull(screen);
        settle();
        assertEquals(1, records.getAdapter().getCount());
    }

    /**
     * Looks only among the fragments the home activity's support manager currently holds and
     * throws AssertionError when no HasBuyFragment is attached.
     */
    private static HasBuyFragment hasBuy(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HasBuyFragment) {
                return (HasBuyFragment) fragment;
            }
        }
        throw new AssertionError("no HasBuyFragment");
    }

    private static GridView grid(HomeActivity home) {
        // findViewById yields null while the page's current view holds no grid, which is why the
        // waits check grid(home) for null before using it.
        return hasBuy(home).getView().findViewById(R.id.grid_data);
    }

    @Test
    public void whatIHaveBoughtAsksToLogInThenShowsAClaimedBookThatOpens() throws Exception {
        // Starts logged out, so the bought tab shows its prompt, and its login entry opens the
        // login popup instead of a list.
        HomeActivity home = (HomeActivity) start(HomeActivity.class, null);
        click(home, R.id.home_rdo_has_buy);
        View page = hasBuy(home).getView();
        assertEquals("你还没有购买哦...", text(page.findViewById(R.id.common_logout_tv_prompt)));
        page.findViewById(R.id.login_tv_container).performClick();
        assertTrue(PopWindowManager.instance.isShowing());
        PopWindowManager.instance.dismiss();

        logIn();
        UiHelper.postEvent(android.os.Message.obtain(null, 400));   // as the login screens do
        // The visible empty layout marks that the logged-in load has finished with nothing bought
        // yet.
        waitUntil(() -> grid(home) != null && hasBuy(home).getView().findViewById(R.id.layout_list_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, grid(home).getAdapter().getCount());

        Bundle book = new Bundle();
        book.putString("id", "103");
        book.putString("type", "1");
        // Book 103 of type 1 is offered for claiming; the button text changing from claim to read
        // is the sign that the claim went through.
        Activity details = start(ReadBookDetailsActivity.class, book);
        assertEquals("立即领取", text(details.findViewById(R.id.read_book_detail_btn_buy_now)));
        click(details, R.id.read_book_detail_btn_buy_now);
        waitUntil(() -> "立即阅读".equals(text(details.findViewById(R.id.read_book_detail_btn_buy_now))));

        // event 502 has the page load again
        waitUntil(() -> grid(home) != null && grid(home).getAdapter().getCount() == 1);
        GridView bought = grid(home);
        // The clicked row is built from the adapter with position and id 0; the listener opens the
        // details screen with the bought book's id.
        bought.performItemClick(bought.getAdapter().getView(0, null, bought), 0, 0);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReadBookDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("103", opened.getStringExtra("id"));
    }
}
