/*
 * Robolectric tests of the singleton managers over the DAO database. Before each test, setUp calls
 * DaoManager.init. Most tests call init again partway through, so later assertions go through the
 * reinitialised manager rather than objects held from before. The task and note helpers build
 * entities with only the fields that these tests read.
 */
package com.android.green.manager;

import android.app.Application;

import com.android.green.DaoManager;
import com.android.green.model.Book2;
import com.android.green.model.BookDetail;
import com.android.green.model.Bookmark2;
import com.android.green.model.Chapter;
import com.android.green.model.Note;
import com.android.green.model.NoteCatalog;
import com.android.green.model.Shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

// every test gets a fresh data directory, so init opens an empty database
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DaoManager.getInstance().init(app);
    }

    @Test
    public void userConfigKeepsOneRowPerKeyAndFallsBackToDefaults() {
        UserConfigManager config = UserConfigManager.getInstance();
        // Missing keys give the supplied default, and getString with no default gives null.
        assertTrue(config.getBoolean("app_is_first_start", true));
        assertEquals("", config.getString("user_token", ""));
        assertNull(config.getString("user_id"));
        assertFalse(config.contains("device_id"));

        // Four puts of different types on one key: all three typed values are readable afterwards,
        // and the later string put replaces "d1".
        config.putString("device_id", "d1");
        config.putString("device_id", "d2");
        config.putBoolean("device_id", true);
        config.putInt("device_id", 7);
        config.putBoolean("app_is_first_start", false);
        // An empty key is ignored, as the contains check below shows.
        config.putString("", "ignored");

        DaoManager.getInstance().init(app);
        assertTrue(config.contains("device_id"));
        assertEquals("d2", config.getString("device_id", "x"));
        assertTrue(config.getBoolean("device_id"));
        assertEquals(7, config.getInt("device_id"));
        assertFalse(config.getBoolean("app_is_first_start", true));
        assertFalse(config.contains(""));
    }

    @Test
    public void downloadsFollowTheirStatus() throws IOException {
        DownTaskManager tasks = DownTaskManager.getInstance();
        File done = new File(app.getFilesDir(), "c1.mp3");
        assertTrue(done.createNewFile());
        // Status -3 counts as finished and 1 or 2 as unfinished; c1 has a real file, c2 a path
        // that does not exist.
        tasks.save(task(11, "b1", "c1", done.getPath(), -3));
        tasks.save(task(12, "b1", "c2", new File(app.getFilesDir(), "gone.mp3").getPath(), -3));
        tasks.save(task(13, "b1", "c3", "partial", 1));

        assertEquals(3, tasks.listByBookId("b1").size());
        // Both -3 tasks count here, before any file check.
        assertEquals(2, tasks.listFinishedByBookId("b1").size());
        assertEquals("c3", tasks.listUnfinished().get(0).getChapterId());
        assertEquals(1, tasks.listByStatus(1).size());
        // isActive holds only for an unfinished task of that book and chapter.
        assertTrue(tasks.isActive("b1", "c3"));
        assertFalse(tasks.isActive("b1", "c1"));
        assertFalse(tasks.isActive("b9", "c3"));
        assertTrue(tasks.hasFinishedFile("b1", "c1"));
        // a completed task whose file is gone is dropped
        assertFalse(tasks.hasFinishedFile("b1", "c2"));
        // The lookup for c2 is null after hasFinishedFile, so that check removed the row.
        assertNull(tasks.findByBookAndChapter("b1", "c2"));

        // An unknown download id gives null.
        assertNull(tasks.updateProgress(99, -3));
        // Marks task 13 finished; after init it reads -3 and nothing is unfinished.
        tasks.updateProgress(13, -3);
        DaoManager.getInstance().init(app);
        assertEquals(-3, tasks.findById(13).getStatus());
        assertTrue(tasks.listUnfinished().isEmpty());

        // Removes both the row and the file on disk.
        tasks.deleteTaskAndFile("b1", "c1");
        assertFalse(done.exists());
        assertNull(tasks.findById(11));
        tasks.save(task(14, "b2", "c1", "partial", 2));
        // Removes task 14 (status 2) but keeps 13, which is now finished.
        tasks.deleteAllUnfinished();
        assertNull(tasks.findById(14));
        assertNotNull(tasks.findById(13));

        DownCatalogManager products = DownCatalogManager.getInstance();
        // The third argument is the type read back below.
        products.save(new Chapter(null, "b1", "1", 0));
        products.save(new Chapter(null, "b1", "2", 0));
        products.save(new Chapter(null, "b2", "3", 0));
        assertTrue(products.listCompleted().isEmpty());
        products.markDownloaded("b1");
        List<Chapter> completed = products.listCompleted();
        // Book b1 has two rows, yet listCompleted gives exactly one, the one with type "1".
        assertEquals(1, completed.size());
        assertEquals("1", completed.get(0).getType());
        products.markNotDownloaded("b1");
        assertTrue(products.listCompleted().isEmpty());
    }

    @Test
    public void catalogMarksChaptersReadAndFindsTheirNotesAndBookmarksPerUser() {
        BookCatalogManager catalog = BookCatalogManager.getInstance();
        catalog.saveAll(Arrays.asList(new Book2("b1", "c1"), new Book2("b1", "c2"), new Book2("b2", "c1")));
        assertEquals(2, catalog.findByBookId("b1").size());
        assertFalse(catalog.isRead("b1", "c2"));
        catalog.markRead("b1", "c2");
        assertTrue(catalog.isRead("b1", "c2"));
        assertFalse(catalog.isRead("b1", "c1"));
        assertFalse(catalog.isRead("b2", "c2"));

        // The chapter's row id is used as the chapter link for the notes and the bookmark.
        long chapterRow = catalog.findByBookAndCatalog("b1", "c1").getId();
        BookNoteManager notes = BookNoteManager.getInstance();
        Note mine = note(chapterRow, 0, "u1", "mine");
        notes.save(mine);
        // A second user's note on the same chapter, which findNotes("u1") must not return.
        notes.save(note(chapterRow, 0, "u2", "theirs"));
        mine.setNote("edited");
        // The update must persist, as the find after init returns "edited".
        notes.update(mine);
        BookmarkManager bookmarks = BookmarkManager.getInstance();
        Bookmark2 bookmark = new Bookmark2(null, "b1", chapterRow, "u1", 3, 0, 0, "text");
        bookmarks.save(bookmark);

        DaoManager.getInstance().init(app);
        Book2 chapter = catalog.getById(chapterRow);
        assertEquals("c1", chapter.getChapterId());
        List<Note> found = chapter.findNotes("u1");
        assertEquals(1, found.size());
        assertEquals("edited", found.get(0).getNote());
        assertEquals("text", bookmarks.findByBookId("b1").getNote());
        assertEquals(1, chapter.findBookmarks("u1").size());
        assertTrue(chapter.findBookmarks("u2").isEmpty());

        notes.delete(notes.getById(mine.getId()));
        bookmarks.delete(bookmarks.findByBookId("b1"));
        // The resets drop any list the entity holds, so the finds below read the rows again and
        // see the deletes.
        chapter.resetNotes();
        chapter.resetBookmarks();
        assertTrue(chapter.findNotes("u1").isEmpty());
        assertTrue(chapter.findBookmarks("u1").isEmpty());
    }

    @Test
    public void noteCatalogsAreKeptPerBookAndUser() {
        NoteCatalogManager catalogs = NoteCatalogManager.getInstance();
        catalogs.save(new NoteCatalog(null, "b1", "u1", "Book", null, "Author", false));
        // A second save for the same book and user; the title is still "Book" afterwards, so the
        // first entry is kept.
        catalogs.save(new NoteCatalog(null, "b1", "u1", "Again", null, null, false));
        catalogs.save(new NoteCatalog(null, "b2", "u1", "Other", null, null, false));
        catalogs.save(new NoteCatalog(null, "b3", "u2", "Theirs", null, null, false));
        // Called with the user id, it returns that user's two books.
        assertEquals(2, catalogs.findByCatalogId("u1").size());
        assertNull(catalogs.findByKeys("b1", "u2"));
        NoteCatalog book = catalogs.findByKeys("b1", "u1");
        // Notes linked by the catalog row id, with chapter row 0.
        BookNoteManager.getInstance().save(note(0, book.getId(), "u1", "first"));
        BookNoteManager.getInstance().save(note(0, book.getId(), "u1", "second"));
        // after a purchase the catalog entry of the book is marked bought
        catalogs.markDeleted("b1", "u1");

        DaoManager.getInstance().init(app);
        book = catalogs.findByKeys("b1", "u1");
        assertEquals("Book", book.getTitle());
        assertTrue(book.getIsBuy());
        // Both notes are reached through the catalog entry after init.
        assertEquals(2, book.getNotes().size());
        assertFalse(catalogs.findByKeys("b2", "u1").getIsBuy());
    }

    @Test
    public void commentVotesAreKeptPerUserAndComment() {
        CommentManager comments = CommentManager.getInstance();
        assertNull(comments.findByKeys("u1", "c1"));
        // A Shelf is used as the vote record, keyed by user and comment.
        Shelf vote = new Shelf();
        vote.setUserId("u1");
        vote.setCommentId("c1");
        vote.updateVotedUp(true);
        comments.save(vote);
        Shelf again = comments.findByKeys("u1", "c1");
        // Setting a down vote on the loaded copy leaves the up vote set, and saving it keeps a
        // single record for the pair.
        again.updateVotedDown(true);
        comments.save(again);

        DaoManager.getInstance().init(app);
        Shelf stored = comments.findByKeys("u1", "c1");
        assertTrue(stored.getVotedUp());
        assertTrue(stored.getVotedDown());
        assertNull(comments.findByKeys("u2", "c1"));
        assertNull(comments.findByKeys("u1", "c2"));
    }

    /**
     * Only the download id, book id, chapter id, path and status are set; the last argument is
     * false.
     */
    private static BookDetail task(int downloadId, String bookId, String chapterId, String path, int status) {
        return new BookDetail(null, bookId, null, null, null, null, null, downloadId, null, path, status, null, null,
                chapterId, null, null, null, null, null, null, null, false);
    }

    /**
     * Fills the chapter row, catalog row, user id and note text; every other number is 0 and the
     * quoted text is fixed.
     */
    private static Note note(long chapterRow, long catalogRow, String uid, String text) {
        return new Note(null, null, chapterRow, catalogRow, uid, 0, 0, 0, 0, 0, 0, 0, "quoted", text);
    }
}
