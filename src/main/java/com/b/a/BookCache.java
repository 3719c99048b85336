/*
 * Builds and refreshes one EPUB file per book in the app's external cache. downloadBook makes a
 * new book whose sections come from the stored catalog, or, when none is stored, from a remote
 * chapter list that is then saved; every section starts as the bundled empty.html placeholder. It
 * then fetches the current chapter, merges that chapter's archive through addResources, writes the
 * file to getBookFilePath and marks the chapter read. updateBook instead reads the existing file
 * and merges only the requested chapter, and it calls downloadBook when no file exists. setContext
 * must be called first, because paths and assets are resolved through the stored context.
 */
package com.b.a;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import com.android.green.manager.BookCatalogManager;
import com.android.green.model.Book2;
import com.ixleria.android.kooreader.httpd.BookRequest;
import com.ixleria.android.kooreader.httpd.model.BookChapter;
import com.ixleria.kooreader.book.NetBook;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubReader;
import nl.siegmann.epublib.epub.EpubWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BookCache {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile BookCache instance = null;

    /**
     * Stays null until setContext runs, so any path or asset call made before then throws
     * NullPointerException.
     */
    private Context context = null;


    private BookCache() {

    }

    public static BookCache getInstance() {
        if (instance == null) {
            synchronized (BookCache.class) {
                if (instance == null)
                    instance = new BookCache();
            }
        }
        return instance;
    }


    public void setContext(Context context) {
        // Holding the application context means the singleton does not keep the caller's Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Also creates the book's directory as a side effect; for example bookId "42" gives
     * <externalCacheDir>/book/42/42.epub.
     */
    public String getBookFilePath(String bookId) {
        String fileName = bookId + ".epub";
        String path = context.getExternalCacheDir() + File.separator + "book" + File.separator + bookId;

        File dir = new File(path);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        path += File.separator + fileName;

        return path;
    }

    /**
     * Synchronized with updateBook so that only one call through the singleton builds or rewrites
     * a file at a time, which also serializes their use of the shared temp.zip in addResources.
     */
    public synchronized void downloadBook(final NetBook netBook) throws IOException, net.lingala.zip4j.exception.ZipException {

        Book book = new Book();
        book.getMetadata().addTitle(netBook.bookTitle);
        book.getMetadata().addAuthor(new nl.siegmann.epublib.domain.Author(netBook.author));

        List<Book2> catalogList = BookCatalogManager.getInstance().findByBookId(netBook.bookId);

        if (catalogList != null && !catalogList.isEmpty()) {

            for (Book2 c : catalogList) {
                // This href must match the one addResources builds from chaptersId, so that
                // downloaded html replaces the placeholder instead of adding a second page.
                String htmlName = String.format("html/%s.html", c.getChapterId());
                InputStream stream = context.getAssets().open("empty.html");
                book.addSection(c.getChapterTitle(), new Resource(stream, htmlName));
            }

        } else {
            List<BookChapter> chapterList = BookRequest.getInstance().requestChapterList(netBook.bookId);
            // Replacing a null or empty result with a fresh list keeps the size check below from
            // failing when the server returns no chapters.
            catalogList = new ArrayList<>();

            if (chapterList != null && chapterList.size() > 0) {

                for (BookChapter chapter : chapterList) {
                    String htmlName = String.format("html/%s.html", chapter.getChaptersId());
                    InputStream stream = context.getAssets().open("empty.html");
                    book.addSection(chapter.getTitle(), new Resource(stream, htmlName));

                    Book2 c = new Book2(netBook.bookId, chapter.getChaptersId());
                    c.setChapterTitle(chapter.getTitle());
                    c.setIsFree(chapter.getIsFree());
                    c.setIsBuy(chapter.isBuy());

                    catalogList.add(c);
                }

                // Once saved, later downloads take the local-catalog branch and skip the remote
                // chapter list.
                BookCatalogManager.getInstance().saveAll(catalogList);

            }
        }

        // When no chapter is chosen, the first catalog entry is used; an empty catalog leaves
        // chapterId empty.
        if (TextUtils.isEmpty(netBook.chapterId) && catalogList.size() > 0) {
            netBook.chapterId = catalogList.get(0).getChapterId();
        }

        BookChapter chapter = BookRequest.getInstance().requestChapters(netBook);

        // If no chapter or archive URL comes back, nothing is written, so the next updateBook
        // finds no file and rebuilds from scratch.
        if (chapter != null && !TextUtils.isEmpty(chapter.getResUrl())) {

            addResources(book, chapter);


            EpubWriter writer = new EpubWriter();
            OutputStream stream = new FileOutputStream(getBookFilePath(netBook.bookId));
            writer.write(book, stream);

            BookCatalogManager.getInstance().markRead(netBook.bookId, chapter.getChaptersId());
        }
    }


    public synchronized void updateBook(final NetBook netBook) throws IOException, net.lingala.zip4j.exception.ZipException {
        String filePath = getBookFilePath(netBook.bookId);

        // A missing file means a full build, which also fetches the current chapter.
        if (!new File(filePath).exists()) {
            downloadBook(netBook);
        } else {
            EpubReader epubReader = new EpubReader();
            InputStream inputStream = new FileInputStream(filePath);
            Book book = epubReader.readEpub(inputStream);

            BookChapter chapter = BookRequest.getInstance().requestChapters(netBook);

            if (chapter != null && !TextUtils.isEmpty(chapter.getResUrl())) {
                addResources(book, chapter);

                File file = new File(filePath);

                // The old file is removed before the rewrite; the book now held in memory already
                // contains its earlier content.
                if (file.exists()) {
                    file.delete();
                }

                EpubWriter writer = new EpubWriter();
                OutputStream stream = new FileOutputStream(file);
                writer.write(book, stream);

                BookCatalogManager.getInstance().markRead(netBook.bookId, chapter.getChaptersId());
            }
        }
    }

    // Downloads the chapter archive into a temporary zip file and merges its html, css and image entries into the book.
    private void addResources(Book book, BookChapter chapter) throws IOException, net.lingala.zip4j.exception.ZipException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        String tmpZipPath;

        try {
            inputStream = BookRequest.getInstance().requestChapterFile(chapter.getResUrl());

            // The fixed name is safe to reuse only because both callers are synchronized.
            tmpZipPath = context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS) + File.separator + "temp.zip";
            outputStream = new FileOutputStream(tmpZipPath);

            byte[] buffer = new byte[1024];
            int c;
            while ((c = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, c);
                outputStream.flush();
            }
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }

            if (inputStream != null) {
                inputStream.close();
            }
        }

        // The zip is opened only after the finally block has closed the output stream, so every
        // written byte is in the file on disk.
        ZipFile zip = new ZipFile(tmpZipPath);

        List<FileHeader> fileList = zip.getFileHeaders();

        for (FileHeader f : fileList) {
            InputStream is = zip.getInputStream(f);

            if (!f.isDirectory()) {
                String filePath = f.getFileName();

                // These checks are not exclusive, so a path containing several of html, css and
                // image is handled by each. Any html entry overwrites the page
                // html/<chaptersId>.html; a chapter that the book has no page for gets one at its end.
                if (filePath.contains("html")) {
                    // The entry's own name is ignored: an entry such as "OEBPS/text/ch.html" with
                    // chaptersId 17 becomes html/17.html.
                    String fileName = String.format("html/%s.html", chapter.getChaptersId());
                    Resource resource = book.getResources().getByHref(fileName);

                    byte[] fileContent = readBytes(is);
                    if (resource == null) {
                        resource = new Resource(fileContent, fileName);
                        book.addSection(chapter.getTitle(), resource);
                    }
                    // This replaces the placeholder bytes; for a resource that was just created it
                    // sets the same bytes again.
                    resource.setData(fileContent);
                }

                if (filePath.contains("css")) {
                    // Folders are dropped and only the base name is kept, so "res/css/style.css"
                    // becomes css/style.css; the continue also skips the image check for this
                    // entry.
                    String fileName = String.format("css/%s", filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()));
                    Resource resource = book.getResources().getByHref(fileName);

                    if (resource != null) {
                        continue;
                    } else {
                        byte[] fileContent = readBytes(is);
                        resource = new Resource(fileContent, fileName);
                        book.getResources().add(resource);
                    }
                }

                if (filePath.contains("image")) {
                    // As with css, only the base name is kept, so two images with the same name in
                    // different folders share one href and the first one read wins.
                    String fileName = String.format("image/%s", filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()));
                    Resource resource = book.getResources().getByHref(fileName);

                    if (resource == null) {
                        byte[] fileContent = readBytes(is);
                        resource = new Resource(fileContent, fileName);
                        book.getResources().add(resource);
                    }
                }
            }
        }

        // The temporary archive is deleted only after every entry has been merged.
        File file = new File(tmpZipPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and returns all the bytes; it does not close
     * the given stream.
     */
    private byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len = 0;

        while ((len = is.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
            outStream.flush();
        }
        outStream.close();
        return outStream.toByteArray();
    }

}
