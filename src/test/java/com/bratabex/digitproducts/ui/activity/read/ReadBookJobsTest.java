/*
 * Opens e-book detail pages against the server's seed data and checks what they show. It then
 * follows each screen they start: the chapter catalog, all comments, comment input, votes, the
 * author page, and the reader with its catalog, notes and bookmarks. details() starts a page and
 * waits for the server's title, and most tests build on it. Logged-out taps are checked through
 * loginChooserShows, which also clears the popup. Reading state is checked locally through
 * BookCatalogManager, BookNoteManager and BookmarkManager, while comment state comes from the
 * server through serverComments.
 */
package com.bratabex.digitproducts.ui.activity.read;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.green.manager.BookCatalogManager;
import com.android.green.manager.BookmarkManager;
import com.android.green.manager.BookNoteManager;
import com.android.green.model.Book2;
import com.android.green.model.Bookmark2;
import com.android.green.model.Note;
import com.b.a.BookCache;
import com.bratabex.digitproducts.AppTestCase;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.http.response.model.CommentItem;
import com.bratabex.digitproducts.ui.activity.HomeActivity;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.ixleria.android.kooreader.KooReader;
import com.ixleria.android.kooreader.TOCExtActivity;
import com.ixleria.android.kooreader.api.KooReaderIntents;
import com.ixleria.klibrary.core.application.ZLApplication;
import com.ixleria.kooreader.book.NetBook;
import com.ixleria.kooreader.kooreader.KooReaderApp;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An e-book's page (ReadBookDetailsActivity) and the screens it opens, and reading it in the
 * reader stand-in with its table of contents (TOCExtActivity). Book 102 of the seed costs 12 and has
 * chapters 1-2 free and 3-4 paid; 101 is free (price "0"); 103 is claimable (isFree "1").
 */
public class ReadBookJobsTest extends AppTestCase {

    /**
     * These are the opening words of book 102's two free chapters. Finding one among the reader's
     * texts shows that the chapter was fetched and displayed.
     */
    private static final String CHAPTER1 = "老城的东门早已拆掉";
    private static final String CHAPTER2 = "街角的茶馆开了六十年";

    @Before
    public void closePopup() {
        // The popup manager keeps a single window, so a popup left showing by an earlier test
        // would otherwise leak into popup() and loginChooserShows.
        PopWindowManager.getInstance().dismiss();
    }

    /** The details page as openContentByType opens it (extras id and type), once the server's details are shown. */
    private static ReadBookDetailsActivity details(String id, String title) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("type", "1");
        ReadBookDetailsActivity details = start(ReadBookDetailsActivity.class, extras);
        // The wait ends only once the page shows the book name the server sent, so the details
        // have loaded before the test reads the page.
        waitUntil(() -> title.contentEquals(text(details, R.id.read_book_detail_txt_book_name)));
        return details;
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /** Texts of the shared popup window when it shows (PopWindowManager keeps one for every dialog). */
    private static String popup() {
        PopWindowManager window = PopWindowManager.getInstance();
        // Returns "" when nothing is showing, so contains checks on it fail instead of reading a
        // hidden window.
        if (!window.isShowing()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        collect(window.getContentView(), out);
        return out.toString();
    }

    private static boolean loginChooserShows() {
        PopWindowManager window = PopWindowManager.getInstance();
        // Only a popup that holds login_btn_from_mobile counts as the login chooser; any other
        // popup gives false.
        boolean shows = window.isShowing() && window.getContentView().findViewById(R.id.login_btn_from_mobile) != null;
        // The popup is dismissed in both cases, so the next step starts with no popup showing.
        window.dismiss();
        return shows;
    }

    private static void collect(View view, StringBuilder out) {
        // Walks depth-first in child order, so a parent's text comes before its children's, each
        // on its own line.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The view of the screen that shows the given text (the reader stand-in builds its buttons without ids). */
    private static View withText(View view, String text) {
        // Returns the first match in depth-first order, or null. Callers call performClick on the
        // result directly, so a missing label ends the test with an exception.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<CommentItem> serverComments(String bookId) throws Exception {
        // Reads up to 50 comments of the book (type "1", isown "0") straight from the server, so
        // the test can compare them with what the screens show.
        PageReqBean req = new PageReqBean(1, 50);
        req.setId(bookId);
        req.setType("1");
        req.setIsown("0");
        return call((ApiCallback<List<CommentItem>> cb) -> ApiClient.getInstance().getMainRepository().getComments(req, cb)).data;
    }

    private static String toast() {
        // String.valueOf turns an absent toast into the text "null", so assertEquals reports a
        // readable mismatch.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsShowThePaidBookAndExpandItsDescription() throws Exception {
        ReadBookDetailsActivity details = details("102", "旧城往事");
        // The comment list fills in separately from the details, so its three rows are awaited
        // before the page's texts are read.
        waitUntil(() -> ((ListView) details.findViewById(R.id.read_book_detail_list_comment)).getAdapter().getCount() == 3);

        String shown = texts(details);
        assertTrue(shown, shown.contains("陈墨\n"));
        assertTrue(shown, shown.contains("(共4章)"));
        assertTrue(shown, shown.contains("从城门、老街到茶馆"));
        assertEquals("立即购买(￥12)", text(details, R.id.read_book_detail_btn_buy_now).toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.read_book_detail_btn_try_to_read).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.read_book_detail_txt_check_all_comment).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.read_book_detail_txt_click_send_first_comment).getVisibility());

        TextView desc = details.findViewById(R.id.read_book_detail_txt_book_desc);
        // The description starts limited to a finite line count. The more arrow lifts the limit to
        // Integer.MAX_VALUE and then hides itself.
        assertTrue(desc.getMaxLines() < Integer.MAX_VALUE);
        click(details, R.id.read_book_detail_img_book_desc_more);
        assertEquals(Integer.MAX_VALUE, desc.getMaxLines());
        assertEquals(View.GONE, details.findViewById(R.id.read_book_detail_img_book_desc_more).getVisibility());
    }

    // The button follows the price
    @Test
    public void freeAndClaimableBooksOfferReadingAndClaiming() throws Exception {
        ReadBookDetailsActivity free = details("101", "山间书简");
        // Free book 101 offers reading, claimable book 103 offers claiming, and neither shows the
        // try-read button that paid book 102 shows.
        assertEquals("立即阅读", text(free, R.id.read_book_detail_btn_buy_now).toString());
        assertEquals(View.GONE, free.findViewById(R.id.read_book_detail_btn_try_to_read).getVisibility());

        ReadBookDetailsActivity claimable = details("103", "小习惯的力量");
        assertEquals("立即领取", text(claimable, R.id.read_book_detail_btn_buy_now).toString());
        assertEquals(View.GONE, claimable.findViewById(R.id.read_book_detail_btn_try_to_read).getVisibility());
    }

    // A failed load
    @Test
    public void aBookTheServerDoesNotKnowShowsTheFailureLayout() throws Exception {
        Bundle extras = new Bundle();
        // Id 999 is not in the seed, so the failure layout becomes visible and the content root is
        // set to GONE.
        extras.putString("id", "999");
        extras.putString("type", "1");
        ReadBookDetailsActivity details = start(ReadBookDetailsActivity.class, extras);
        waitUntil(() -> details.findViewById(R.id.common_load_failed_layout_container).getVisibility() == View.VISIBLE);

        assertEquals("数据加载失败", text(details, R.id.common_load_fail_txt_prompt).toString());
        assertEquals(View.GONE, details.findViewById(R.id.read_book_details_root_layout_container).getVisibility());
    }

    @Test
    public void catalogListsTheChaptersAndOpensOnlyTheFreeOnes() throws Exception {
        ReadBookDetailsActivity details = details("102", "旧城往事");
        click(details, R.id.read_book_detail_layout_book_list);
        ReadBookCatalogListActivity catalog = (ReadBookCatalogListActivity) startNext();
        ListView list = catalog.findViewById(R.id.read_book_catalog_list_container);
        // One row per chapter of book 102, so four rows.
        waitUntil(() -> list.getAdapter().getCount() == 4);

        // Position 1 is the second chapter, which is free; while logged out it only raises the
        // login chooser.
        list.performItemClick(null, 1, 1);
        assertTrue("logged out", loginChooserShows());

        logIn();
        // Position 2 is the third chapter, which is paid, and the book is not bought. It gives a
        // toast and starts nothing.
        list.performItemClick(null, 2, 2);
        assertEquals(catalog.getString(R.string.toast_message_tip_has_buy_book), toast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Chapter ids are the book id followed by two digits, so position 1 opens chapter 10202.
        // The extra marks it as chosen from the catalog and not bought.
        list.performItemClick(null, 1, 1);
        Intent reader = shadowOf(app()).getNextStartedActivity();
        assertEquals(KooReader.class.getName(), reader.getComponent().getClassName());
        NetBook book = KooReaderIntents.getNetBookExtra(reader);
        assertEquals("10202", book.chapterId);
        assertTrue(book.isChapterSel);
        assertFalse(book.hasBuy);
    }

    @Test
    public void allCommentsListsEveryCommentOfTheBook() throws Exception {
        ReadBookDetailsActivity details = details("102", "旧城往事");
        waitUntil(() -> details.findViewById(R.id.read_book_detail_txt_check_all_comment).getVisibility() == View.VISIBLE);
        click(details, R.id.read_book_detail_txt_check_all_comment);
        ReadBookAllCommentActivity all = (ReadBookAllCommentActivity) startNext();

        ListView list = all.findViewById(R.id.read_book_all_comment_list_container);
        int onServer = serverComments("102").size();
        assertTrue(onServer >= 3);
        // The expected count is the server's total capped at 10. For example, 5 comments on the
        // server mean 5 rows, and 14 mean 10.
        waitUntil(() -> list.getAdapter().getCount() == Math.min(onServer, 10));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((CommentItem) list.getAdapter().getItem(i)).getComment());
        }
        assertTrue(shown.toString(), shown.contains("写老城的细节很动人，茶馆那章读了两遍。"));
    }

    @Test
    public void aWrittenCommentIsListedOnTheDetailsPage() throws Exception {
        ReadBookDetailsActivity details = details("101", "山间书简");
        click(details, R.id.read_book_detail_txt_edit_comment);
        // While logged out, the edit link only raises the login chooser and starts no activity.
        assertTrue("logged out", loginChooserShows());
        assertNull(shadowOf(app()).getNextStartedActivity());

        logIn();
        click(details, R.id.read_book_detail_txt_edit_comment);
        ReadBookInputCommentActivity input = (ReadBookInputCommentActivity) startNext();
        EditText content = input.findViewById(R.id.read_book_input_comment_edt_content);
        // Text of only spaces counts as empty: a toast appears and the input screen stays open.
        content.setText("   ");
        click(input, R.id.custom_title_bar_right_title_ext);
        assertEquals("评论内容不能为空", toast());
        assertFalse(input.isFinishing());

        // nanoTime makes the text unique to this run, so it can be picked out among comments left
        // by earlier runs.
        String words = "读完想去山里住 " + System.nanoTime();
        content.setText(words);
        click(input, R.id.custom_title_bar_right_title_ext);
        // The input screen finishes after a successful post; the success toast is read only after
        // that.
        waitUntil(input::isFinishing);
        assertEquals("评论成功", toast());

        // Event 400 makes the details page load its comments again, newest first.
        ListAdapter comments = ((ListView) details.findViewById(R.id.read_book_detail_list_comment)).getAdapter();
        waitUntil(() -> comments.getCount() > 0 && words.equals(((CommentItem) comments.getItem(0)).getComment()));
        // The server's newest comment on book 101 is the same text, matching the order the page
        // shows.
        assertEquals(words, serverComments("101").get(0).getComment());
    }

    @Test
    public void aUserVotesACommentUpOnceAndDownOnce() throws Exception {
        ReadBookDetailsActivity details = details("102", "旧城往事");
        ListView list = details.findViewById(R.id.read_book_detail_list_comment);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        CommentItem first = (CommentItem) list.getAdapter().getItem(0);
        // The row is built through the adapter's getView, so the clicks go to this detached row
        // view. The starting counts come from the item as strings.
        View row = list.getAdapter().getView(0, null, list);
        TextView up = row.findViewById(R.id.comment_txt_up);
        TextView down = row.findViewById(R.id.comment_txt_down);
        int ups = Integer.parseInt(first.getUp());
        int downs = Integer.parseInt(first.getDown());

        up.performClick();
        // While logged out, the up-vote is refused and the count stays the same.
        assertEquals("请先登录！", toast());
        assertEquals(String.valueOf(ups), up.getText().toString());

        logIn();
        // A user may vote up once, and the second up-vote only toasts; a down-vote counts
        // separately. For example, 5 up and 2 down become 6 and 3.
        up.performClick();
        assertEquals(String.valueOf(ups + 1), up.getText().toString());
        up.performClick();
        assertEquals("您已经顶过了", toast());
        assertEquals(String.valueOf(ups + 1), up.getText().toString());
        down.performClick();
        assertEquals(String.valueOf(downs + 1), down.getText().toString());

        // Polls the server until the same comment id shows both counts raised. The checked
        // exception from serverComments is wrapped so it can leave the lambda.
        waitUntil(() -> {
            try {
                for (CommentItem c : serverComments("102")) {
                    if (c.getCommentid().equals(first.getCommentid())) {
                        return Integer.parseInt(c.getUp()) > ups && Integer.parseInt(c.getDown()) > downs;
                    }
                }
                return false;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void theAuthorsNameOpensTheAuthorsPage() throws Exception {
        ReadBookDetailsActivity details = details("102", "旧城往事");
        click(details, R.id.read_book_detail_txt_author_name);
        ReadBookAuthorIntroActivity author = (ReadBookAuthorIntroActivity) startNext();

        // The page waits for the author description the server sends, then checks the name and
        // that both works are listed.
        waitUntil(() -> text(author, R.id.read_book_author_intro_txt_desc).toString().startsWith("历史爱好者"));
        assertEquals("陈墨", text(author, R.id.read_book_author_intro_txt_name).toString());
        String works = texts(author);
        assertTrue(works, works.contains("旧城往事") && works.contains("宋朝的日常"));
    }

    /** Reads book 102 through its page's try-read button, up to the text of its first (free) chapter. */
    private static KooReader tryRead(ReadBookDetailsActivity details) throws Exception {
        click(details, R.id.read_book_detail_btn_try_to_read);
        KooReader reader = (KooReader) startNext();
        waitUntil(() -> texts(reader).contains(CHAPTER1));
        return reader;
    }

    @Test
    public void tryReadingFetchesFreeChaptersAndStopsAtAPaidOne() throws Exception {
        ReadBookDetailsActivity details = details("102", "旧城往事");
        click(details, R.id.read_book_detail_btn_try_to_read);
        // Try-read also requires a login. Logged out, it starts no reader.
        assertTrue("logged out", loginChooserShows());
        assertNull(shadowOf(app()).getNextStartedActivity());

        logIn();
        KooReader reader = tryRead(details);
        // Once the reader has opened, the book's file exists at the cache path for id 102.
        assertTrue(new File(BookCache.getInstance().getBookFilePath("102")).exists());
        List<String> free = new ArrayList<>();
        for (Book2 chapter : BookCatalogManager.getInstance().findByBookId("102")) {
            free.add(chapter.getIsFree());
        }
        // The stored chapter rows of 102 carry isFree "1", "1", "0", "0", that is, two free
        // chapters and two paid.
        assertEquals("[1, 1, 0, 0]", free.toString());
        // Only the displayed chapter is marked read; the second one is marked after the reader
        // moves to it.
        assertTrue(BookCatalogManager.getInstance().isRead("102", "10201"));
        assertFalse(BookCatalogManager.getInstance().isRead("102", "10202"));

        // The reader's buttons have no ids, so the next-chapter button is found by its label.
        withText(reader.getRootView(), "下一章").performClick();
        waitUntil(() -> texts(reader).contains(CHAPTER2));
        assertTrue(BookCatalogManager.getInstance().isRead("102", "10202"));

        // The third chapter is paid: the server sends no file, the page stays empty and the reader offers the purchase.
        withText(reader.getRootView(), "下一章").performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(reader).contains("第三章 码头"));
        assertFalse(texts(reader).contains("码头上的号子声"));
        assertFalse(BookCatalogManager.getInstance().isRead("102", "10203"));

        // Buying from the reader goes through the book page, and a new user's balance of 0 is short.
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.dialog_tip_txt_buy_now).performClick();
        // Idles the main looper so the work posted by the tap runs before the popup is read.
        shadowOf(getMainLooper()).idle();
        // popup() also serves as the failure message, showing what the window held.
        assertTrue(popup(), popup().contains("是否确认购买？"));
        PopWindowManager.getInstance().getContentView().findViewById(R.id.alert_btn_ok).performClick();
        waitUntil(() -> popup().contains("余额不足,是否去充值？"));
    }

    @Test
    public void theReadersCatalogJumpsListsNotesAndBookmarksAndDeletesOne() throws Exception {
        // The home screen asks before a deletion.
        HomeActivity home = start(HomeActivity.class, null);
        ReadBookDetailsActivity details = details("102", "旧城往事");
        // Logs in after the pages open but before try-read, which needs a login. The user's id
        // tags the notes and bookmarks below.
        LoginData user = logIn();
        KooReader reader = tryRead(details);

        // What the reading engine stores when the user marks the book: a note and two bookmarks of
        // this user, and a note of another user, on chapter rows whose paragraph index is the chapter's.
        List<Book2> chapters = BookCatalogManager.getInstance().findByBookId("102");
        for (int i = 0; i < chapters.size(); i++) {
            // Gives chapter i the paragraph index i, so a jump to the second chapter shows as
            // paragraph index 1 in BookTextView.
            chapters.get(i).setParagraphIndex(i);
            BookCatalogManager.getInstance().update(chapters.get(i));
        }
        BookNoteManager.getInstance().save(new Note(null, "10202", chapters.get(1).getId(), 0, user.getUserid(), 3, 1, 0, 0, 0, 0, 0, "茶馆开了六十年", "老店"));
        BookNoteManager.getInstance().save(new Note(null, "10201", chapters.get(0).getId(), 0, "someone-else", 0, 0, 0, 0, 0, 0, 0, "东门", "别人的笔记"));
        BookmarkManager.getInstance().save(new Bookmark2(null, "102", chapters.get(0).getId(), user.getUserid(), 0, 0, 0, "老城的东门"));
        BookmarkManager.getInstance().save(new Bookmark2(null, "102", chapters.get(1).getId(), user.getUserid(), 0, 0, 0, "街角的茶馆"));
        // The engine's application object exposes BookTextView, whose paragraph index shows where
        // a jump landed.
        KooReaderApp app = (KooReaderApp) ZLApplication.Instance();

        // Catalog: a paid chapter of a book not bought stays closed; a free one is jumped to.
        withText(reader.getRootView(), "目录").performClick();
        TOCExtActivity toc = (TOCExtActivity) startNext();
        ListView list = toc.findViewById(R.id.toc_list_data);
        assertEquals(4, list.getAdapter().getCount());
        // Row 2 is a paid chapter of an unbought book: it only toasts and keeps the catalog open.
        // Row 1 then closes the catalog and moves the text to paragraph 1.
        list.performItemClick(null, 2, 2);
        assertEquals(toc.getString(R.string.toast_message_tip_has_buy_book), toast());
        assertFalse(toc.isFinishing());
        list.performItemClick(null, 1, 1);
        assertTrue(toc.isFinishing());
        assertEquals(1, app.BookTextView.getParagraphIndex());

        // Notes: only this user's, and a note jumps to its chapter.
        app.BookTextView.gotoPosition(0, 0, 0);
        withText(reader.getRootView(), "目录").performClick();
        toc = (TOCExtActivity) startNext();
        list = toc.findViewById(R.id.toc_list_data);
        click(toc, R.id.toc_txt_note_tab);
        // The other user's note on chapter 10201 is filtered out, which leaves a single row.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(toc.isFinishing());
        assertEquals(1, app.BookTextView.getParagraphIndex());

        // Bookmarks: a long press asks on the home screen, and the confirmed one is deleted.
        withText(reader.getRootView(), "目录").performClick();
        toc = (TOCExtActivity) startNext();
        list = toc.findViewById(R.id.toc_list_data);
        click(toc, R.id.toc_txt_mark_tab);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // Two bookmarks belong to this user. The long-click listener is called directly on row 1,
        // the second bookmark, and must report that it handled the press.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1));
        // Idling lets the confirm popup appear; the home screen's default prompt text shows that
        // the home screen raised it.
        shadowOf(getMainLooper()).idle();
        assertTrue(popup(), popup().contains(home.getString(R.string.text_prompt_default_content)));
        PopWindowManager.getInstance().getContentView().findViewById(R.id.alert_btn_ok).performClick();
        shadowOf(getMainLooper()).idle();

        // After the confirm, the list drops to one row. Once resetBookmarks runs on both chapter
        // rows, the first still has this user's bookmark and the second has none.
        assertEquals(1, list.getAdapter().getCount());
        chapters.get(0).resetBookmarks();
        chapters.get(1).resetBookmarks();
        assertEquals(1, chapters.get(0).findBookmarks(user.getUserid()).size());
        assertEquals(0, chapters.get(1).findBookmarks(user.getUserid()).size());
    }
}
