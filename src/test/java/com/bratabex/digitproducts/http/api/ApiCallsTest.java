/*
 * Drives the store, account and column calls of ApiClient's repositories the way the screens use
 * them. AppTestCase's call helper turns each callback into a Reply, and the test checks its code
 * and data. Most tests log in first with logIn, so the calls after it carry its token. The
 * server's per-account state links the steps, as when a vote or a claim changes what a later list
 * returns.
 */
package com.bratabex.digitproducts.http.api;

import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.CommentReqBean;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.request.PayReqBean;
import com.bratabex.digitproducts.http.response.data.HasBuyData;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.http.response.model.AmountData;
import com.bratabex.digitproducts.http.response.model.CommentItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.List;

/** StoreCalls, AccountCalls and ContentCalls as the screens call them, against the replacement server. */
public class ApiCallsTest extends AppTestCase {

    /**
     * Both repositories come from the single ApiClient instance.
     */
    private final StoreCalls store = ApiClient.getInstance().getMainRepository();
    private final AccountCalls account = ApiClient.getInstance().getUserRepository();

    @Test
    public void loginGivesATokenThatLaterCallsCarry() throws Exception {
        // With no login yet, the refresh is answered with code -999 instead of user data.
        assertEquals(-999, call((ApiCallback<LoginData> cb) -> account.refreshLogin(2, cb)).code);

        LoginData login = logIn();
        assertFalse(login.getToken().isEmpty());

        // After logIn the same call names the logged-in user, and a new account's balance reads
        // "0.00".
        Reply<LoginData> info = call((ApiCallback<LoginData> cb) -> account.refreshLogin(2, cb));
        assertEquals(login.getUserid(), info.data.getUserid());
        assertEquals("0.00", info.data.getBalance());
    }

    @Test
    public void aCommentVoteChangesTheCounts() throws Exception {
        logIn();
        PageReqBean page = new PageReqBean(1, 3);
        page.setId("102");
        page.setType("1");
        page.setIsown("0");
        // The first comment in product 102's list is the one the vote targets and the one compared
        // afterwards.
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
        // Counts come back as strings, so they are parsed before checking that up rose by exactly
        // one while down kept its value.
        assertEquals(Integer.parseInt(before.getUp()) + 1, Integer.parseInt(after.getUp()));
        assertEquals(before.getDown(), after.getDown());
    }

    @Test
    public void buyingWithNoBalanceGives743() throws Exception {
        logIn();
        // A freshly logged-in account has a 0.00 balance, so buying 102 at 12 fails with 743 and
        // no data.
        Reply<AmountData> buy = call((ApiCallback<AmountData> cb) -> store.getDiscountAmount(purchase("102", "12"), cb));
        assertEquals(743, buy.code);
        assertNull(buy.data);
    }

    @Test
    public void aClaimedFreeProductIsBoughtAndBuyingItAgainGives716() throws Exception {
        logIn();
        // Claiming free product 103 succeeds with code 0, which puts it in the account's bought
        // list.
        assertEquals(0, call((ApiCallback<Void> cb) -> store.postTypedAction("103", "1", cb)).code);

        // as HasBuyFragment's BoughtGridViewHolder
        PageReqBean page = new PageReqBean(1, 10);
        page.setType("0");
        List<HasBuyData> bought = call((ApiCallback<List<HasBuyData>> cb) ->
                ApiClient.getInstance().getColumnRepository().getHasBuyData(page, cb)).data;
        assertEquals(1, bought.size());
        assertEquals("103", bought.get(0).getId());

        // Buying the already claimed 103 again is refused with 716.
        assertEquals(716, call((ApiCallback<AmountData> cb) -> store.getDiscountAmount(purchase("103", "6"), cb)).code);
    }

    /** As ReadBookDetailsActivity's event 1003. */
    private static PayReqBean purchase(String id, String price) {
        // Only id, appsystem, type and price are set, so map() sends just these four fields.
        PayReqBean req = new PayReqBean();
        req.setId(id);
        req.setAppsystem(2);
        req.setType("1");
        req.setPrice(price);
        return req;
    }
}
