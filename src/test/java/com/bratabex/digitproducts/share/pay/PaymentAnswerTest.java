/*
 * Runs the Alipay and WeChat payment paths against PayTask and WXPayAPI, whose static paid flags
 * decide whether a payment succeeds. Alipay answers through a PayListener that records into heard.
 * WeChat answers through an EventBus Message whose what code lands in events. The flags and the
 * EventBus registration are static state, so unpaidAgain resets them after every test.
 */
package com.bratabex.digitproducts.share.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.WXPayAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// The recharge screen's two ways to pay, as MyAccountActivity calls them: the pay services answer
// unpaid, so the account's success path (confirming the recharge) is never reached; only a test
// sets them to paid.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentAnswerTest {

    /**
     * setup takes the activity through create to resume, so the pay managers get a live Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    private final List<Integer> events = new ArrayList<>();

    // MyAccountActivity: initCommon confirms the recharge, initTitleBar and onPayCancelled only toast
    private final AlipayManager.PayListener account = new AlipayManager.PayListener() {
        @Override
        public void initCommon() {
            heard.add("paid");
        }

        @Override
        public void initTitleBar() {
            heard.add("failed");
        }

        @Override
        public void onPayCancelled() {
            heard.add("cancelled");
        }
    };

    // MyAccountActivity confirms a WeChat recharge on event 2
    @Subscribe
    public void onMessageEvent(Message message) {
        events.add(message.what);
    }

    @After
    public void unpaidAgain() {
        // Both flags outlive the test, so without this reset a paid test would leave the next one
        // paid.
        PayTask.paid = false;
        WXPayAPI.paid = false;
        // Only the WeChat test registers this object, so the check avoids unregistering one that
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private PayEntity order(String orderId) {
        // The order carries only its orderId.
        return new Gson().fromJson("{\"orderId\":\"" + orderId + "\"}", PayEntity.class);
    }

    private void payByAlipay(String orderId) throws InterruptedException {
        heard.clear();
        AlipayManager.getInstance().pay(activity, order(orderId));
        // The listener is set after pay starts, and the answer is only handed over when the loop
        // below idles the main looper.
        AlipayManager.getInstance().setPayListener(account);
        // Up to 500 rounds of 10 ms, about 5 seconds, each sleeping so the payment can finish and
        // then running what it posted; the loop ends at the first answer.
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void alipayUnpaidIsHeardAsCancelledAndOnlyPaidConfirms() throws InterruptedException {
        payByAlipay("1001");
        assertEquals(Arrays.asList("cancelled"), heard);

        // With paid set, the same path reaches initCommon and only "paid" is heard.
        PayTask.paid = true;
        payByAlipay("1002");
        assertEquals(Arrays.asList("paid"), heard);
    }

    @Test
    public void wechatUnpaidPostsNoConfirmAndOnlyPaidDoes() {
        EventBus.getDefault().register(this);
        WechatPay.getInstance().pay(activity, order("1003"));
        shadowOf(Looper.getMainLooper()).idle();
        // An unpaid WeChat answer posts no event and only shows a toast.
        assertTrue(events.isEmpty());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        WXPayAPI.paid = true;
        WechatPay.getInstance().pay(activity, order("1004"));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event, what 2, is posted for the paid order.
        assertEquals(Arrays.asList(2), events);
    }
}
