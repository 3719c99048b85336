package com.bratabex.digitproducts.http.api;

import android.app.Application;

import com.android.green.DaoManager;
import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.CommentReqBean;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.request.PayReqBean;
import com.bratabex.digitproducts.http.request.RegisterBean;
import com.bratabex.digitproducts.http.request.UserLoginReqBean;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.http.response.data.HasBuyData;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.http.response.data.RegisterData;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.http.response.model.CommentItem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.LocalServer;

/** StoreCalls, AccountCalls and ContentCalls as the screens call them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiCallsTest {

    private final StoreCalls store = ApiClient.getInstance().getMainRepository();
    private final AccountCalls account = ApiClient.getInstance().getUserRepository();

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // as AppContext.onCreate: the database, then the device info the request headers carry
        Application app = RuntimeEnvironment.getApplication();
        DaoManager.getInstance().init(app);
        UserConfigManager.getInstance().putString("device_id", "robolectric");
        UserConfigManager.getInstance().putString("version_name",
                app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
    }

    @Test
    public void loginGivesATokenThatLaterCallsCarry() throws Exception {
        assertEquals(-999, call((ApiCallback<LoginData> cb) -> account.refreshLogin(2, cb)).code);

        LoginData login = logIn("13700000001");
        assertFalse(login.getToken().isEmpty());

        Reply<LoginData> info = call((ApiCallback<LoginData> cb) -> account.refreshLogin(2, cb));
        assertEquals(login.getUserid(), info.data.getUserid());
        assertEquals("0.00", info.data.getBalance());
    }

    @Test
    public void aCommentVoteChangesTheCounts() throws Exception {
        logIn("13700000002");
        PageReqBean page = new PageReqBean(1, 3);
        page.setId("102");
        page.setType("1");
        page.setIsown("0");
        CommentItem before = call((ApiCallback<List<CommentItem>> cb) -> store.getComments(page, cb)).data.get(0);

        // as ReadBookDetailsCommentAdapter's up vote
        CommentReqBean vote = new CommentReqBean();
        vote.setId("102");
        vote.setType("1");
        vote.setCommentid(before.getCommentid());
        vote.setOperation("1");
        vote.setFrom("robolectric");
        assertEquals(0, call((ApiCallback<Void> cb) -> store.postComment(vote, cb)).code);

        CommentItem after = call((ApiCallback<List<CommentItem>> cb) -> store.getComments(page, cb)).data.get(0);
        assertEquals(before.getCommentid(), after.getCommentid());
        assertEquals(Integer.parseInt(before.getUp()) + 1, Integer.parseInt(after.getUp()));
        assertEquals(before.getDown(), after.getDown());
    }

    @Test
    public void buyingWithNoBalanceGives743() throws Exception {
        logIn("13700000003");
        Reply<AmountData> buy = call((ApiCallback<AmountData> cb) -> store.getDiscountAmount(purchase("102", "12"), cb));
        assertEquals(743, buy.code);
        assertNull(buy.data);
    }

    @Test
    public void aClaimedFreeProductIsBoughtAndBuyingItAgainGives716() throws Exception {
        logIn("13700000004");
        assertEquals(0, call((ApiCallback<Void> cb) -> store.postTypedAction("103", "1", cb)).code);

        // as HasBuyFragment's BoughtGridViewHolder
        PageReqBean page = new PageReqBean(1, 10);
        page.setType("0");
        List<HasBuyData> bought = call((ApiCallback<List<HasBuyData>> cb) ->
                ApiClient.getInstance().getColumnRepository().getHasBuyData(page, cb)).data;
        assertEquals(1, bought.size());
        assertEquals("103", bought.get(0).getId());

        assertEquals(716, call((ApiCallback<AmountData> cb) -> store.getDiscountAmount(purchase("103", "6"), cb)).code);
    }

    /** As ReadBookDetailsActivity's event 1003. */
    private static PayReqBean purchase(String id, String price) {
        PayReqBean req = new PayReqBean();
        req.setId(id);
        req.setAppsystem(2);
        req.setType("1");
        req.setPrice(price);
        return req;
    }

    /** Registers with the SMS code from the server's log, then logs in as LoginFromMobileActivity does. */
    private LoginData logIn(String mobile) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            assertEquals(0, call((ApiCallback<BaseData> cb) -> account.sendCode(mobile, cb)).code);
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile(mobile + " \\(type 10\\): (\\d+)").matcher(log.toString("UTF-8"));
        assertTrue(log.toString("UTF-8"), code.find());
        assertEquals(0, call((ApiCallback<RegisterData> cb) -> account.register(new RegisterBean(mobile, "secret1", code.group(1)), cb)).code);

        UserLoginReqBean req = new UserLoginReqBean();
        req.setMobile(mobile);
        req.setPassword("secret1");
        LoginData login = call((ApiCallback<LoginData> cb) -> account.login(req, cb)).data;
        UserConfigManager.getInstance().putString("user_token", login.getToken());
        UserConfigManager.getInstance().putString("user_id", login.getUserid());
        return login;
    }

    /** Sends a request and runs the main looper until its callback has finished. */
    private static <T> Reply<T> call(Consumer<ApiCallback<T>> request) throws InterruptedException {
        Reply<T> reply = new Reply<>();
        request.accept(reply);
        long end = System.currentTimeMillis() + 10000;
        while (!reply.finished && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue("no reply", reply.finished);
        return reply;
    }

    private static class Reply<T> extends ApiCallback<T> {
        T data;
        int code;
        boolean finished;

        @Override
        public void onSuccess(T result) {
            data = result;
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onErrorCode(int code) {
            this.code = code;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }
}
