/*
 * Runs the reader's chapter requests and its book cache against the local replacement server
 * inside Robolectric, checking every result against book 102's seed data. The server starts once
 * for the class, and before each test setUp wires the DAO layer, the cache's context and the
 * shared request parameters. Expected page text is never written into the tests: seedText reads it
 * from the seed.json resource beside StoreServer. Books the cache writes are read back from
 * getBookFilePath with epublib's EpubReader, and the catalog is read back through
 * BookCatalogManager.
 */
package com.b.a;

import android.app.Application;

import com.android.green.DaoManager;
import com.android.green.manager.BookCatalogManager;
import com.android.green.model.Book2;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixleria.android.kooreader.httpd.BookRequest;
import com.ixleria.android.kooreader.httpd.model.BookChapter;
import com.ixleria.kooreader.book.NetBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.epub.EpubReader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import server.LocalServer;
import server.StoreServer;

/** The reader's BookRequest and BookCache, logged out, against the replacement server (book 102: chapters 1-2 free, 3-4 paid). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookCacheTest {

    /**
     * A singleton, so every test and the cache itself may share the parameters that setUp gives
     * it.
     */
    private final BookRequest request = BookRequest.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class instead of per test, so server state carries over between this
        // class's tests.
        LocalServer.start();
    }

    @Before
    public void setUp() {
        // as AppContext.onCreate and AppUtils.openBook
        Application app = RuntimeEnvironment.getApplication();
        // Runs before every test, so the shared singletons are set up even when a single test runs
        // alone.
        DaoManager.getInstance().init(app);
        BookCache.getInstance().setContext(app);
        request.setRequestParams("1.0.2", "robolectric", "");
    }

    @Test
    public void chapterListAndFreeChapterFile() throws Exception {
        List<BookChapter> chapters = request.requestChapterList("102");
        // Four chapters, of which the second is free ("1") and the third paid ("0").
        assertEquals(4, chapters.size());
        assertEquals("10201", chapters.get(0).getChaptersId());
        assertEquals("1", chapters.get(1).getIsFree());
        assertEquals("0", chapters.get(2).getIsFree());

        // A paid chapter comes back with an empty resUrl, not null, so there is nothing to fetch.
        assertEquals("", request.requestChapters(new NetBook("102", "10203", null, null)).getResUrl());

        BookChapter free = request.requestChapters(new NetBook("102", "10201", null, null));
        String html = "";
        // The chapter file is a zip. readAllBytes reads only the current entry, and the last entry
        // whose name contains "html" wins.
        try (ZipInputStream zip = new ZipInputStream(request.requestChapterFile(free.getResUrl()))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                if (e.getName().contains("html")) {
                    html = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        // seedText(0) is chapter 1, because the seed's chapters array is indexed from 0. The page
        // goes in as the failure message.
        assertTrue(html, html.contains(seedText(0)));
    }

    @Test
    public void downloadBookWritesTheFirstChapterIntoTheEpub() throws Exception {
        NetBook netBook = new NetBook("102", null, "陈墨", "旧城往事");
        BookCache.getInstance().downloadBook(netBook);

        assertEquals("10201", netBook.chapterId);
        Book book;
        try (InputStream in = new FileInputStream(BookCache.getInstance().getBookFilePath("102"))) {
            book = new EpubReader().readEpub(in);
        }
        // The spine lists all four chapters, paid ones included, though only the first page is
        // checked.
        assertEquals(4, book.getSpine().size());
        assertEquals("旧城往事", book.getTitle());
        String page = new String(book.getResources().getByHref("html/10201.html").getData(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains(seedText(0)));
        // The catalog is saved to the database as well, one row per chapter.
        assertEquals(4, BookCatalogManager.getInstance().findByBookId("102").size());
    }

    @Test
    public void aLockedChapterWritesNoBook() throws Exception {
        // Starting from the paid chapter 10203 leaves no epub on disk at all.
        BookCache.getInstance().downloadBook(new NetBook("102", "10203", "陈墨", "旧城往事"));

        assertFalse(new File(BookCache.getInstance().getBookFilePath("102")).exists());
    }

    /**
     * updateBook on a book with no file yet downloads it; a chapter that the stored catalog
     * lacked (published later) gets its own page.
     */
    @Test
    public void updateBookWritesAMissingBookAndAPageForANewChapter() throws Exception {
        // Seeds the stored catalog with chapter 1 only, so chapter 2 counts as new to updateBook.
        Book2 first = new Book2("102", "10201");
        first.setChapterTitle("第一章");
        BookCatalogManager.getInstance().saveAll(Collections.singletonList(first));

        BookCache.getInstance().updateBook(new NetBook("102", "10201", "陈墨", "旧城往事"));
        assertTrue(page("10201").contains(seedText(0)));

        BookCache.getInstance().updateBook(new NetBook("102", "10202", "陈墨", "旧城往事"));
        assertTrue(page("10202").contains(seedText(1)));
        // Adding chapter 2's page keeps chapter 1's page in the rewritten epub.
        assertTrue(page("10201").contains(seedText(0)));
    }

    /**
     * Re-reads the whole epub on each call, so it always sees the latest file.
     */
    private static String page(String chapterId) throws Exception {
        try (InputStream in = new FileInputStream(BookCache.getInstance().getBookFilePath("102"))) {
            return new String(new EpubReader().readEpub(in).getResources().getByHref("html/" + chapterId + ".html").getData(), StandardCharsets.UTF_8);
        }
    }

    /** The text of book 102's chapter in the server's seed data. */
    private static String seedText(int chapter) throws Exception {
        // The resource path is relative to StoreServer's package.
        try (InputStreamReader r = new InputStreamReader(StoreServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            for (JsonElement p : new Gson().fromJson(r, JsonObject.class).getAsJsonArray("products")) {
                if ("102".equals(p.getAsJsonObject().get("id").getAsString())) {
                    return p.getAsJsonObject().getAsJsonArray("chapters").get(chapter).getAsJsonObject().get("text").getAsString();
                }
            }
        }
        // Reached only when no product has the id "102".
        throw new AssertionError("no book 102 in seed.json");
    }
}
