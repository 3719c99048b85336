package com.ixleria.android.kooreader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.b.a.BookCache;
import com.ixleria.android.kooreader.api.KooReaderIntents;
import com.ixleria.kooreader.book.Book;
import com.ixleria.kooreader.book.NetBook;
import com.ixleria.kooreader.bookmodel.BookModel;
import com.ixleria.kooreader.bookmodel.TOCTree;
import com.ixleria.kooreader.kooreader.KooReaderApp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.epub.EpubReader;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the KooReader e-book engine's reading screen (the engine can't be had here): a plain
 * Activity that opens the book's EPUB file with epublib, puts its table of contents into the
 * engine's model (KooReaderApp) and shows the text of one chapter at a time, with buttons for the
 * previous chapter, the catalog (TOCExtActivity) and the next chapter. Its view is built in code.
 * A book that was not downloaded whole is fetched through BookCache: the catalog with the chosen
 * chapter when there is no file yet, and later each chapter whose page is still empty when the
 * reader turns to it. A chapter the server gives no file for stays empty; in a book not bought the
 * reader then offers the purchase (TipToBuyDialog), and "buy now" asks the app's book page to buy
 * it (event 501, obj = this reader, data "id").
 */
public class KooReader extends Activity {

    private static final String BOOK_PATH = "kooreader.book_path";
    private static final Pattern BODY = Pattern.compile("<body[^>]*>(.*)</body>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final List<String> myChapterIds = new ArrayList<>();
    private final List<String> myChapterTexts = new ArrayList<>();
    private String myBookPath;
    private KooReaderApp myKooReaderApp;
    private NetBook myNetBook;
    private LinearLayout myRootView;
    private TextView myTitleView;
    private TextView myTextView;
    private ScrollView myScrollView;

    public static void openBookActivity(Activity activity, Book book, NetBook netBook) {
        Intent intent = new Intent(activity, KooReader.class);
        intent.putExtra(BOOK_PATH, book.getPath());
        KooReaderIntents.putNetBookExtra(intent, netBook);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myNetBook = KooReaderIntents.getNetBookExtra(getIntent());
        myKooReaderApp = new KooReaderApp();
        myBookPath = getIntent().getStringExtra(BOOK_PATH);
        buildViews();
        load(myNetBook.chapterId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The catalog screen moves the reading position and closes; the text follows it here.
        turnTo(myKooReaderApp.BookTextView.getParagraphIndex());
    }

    public View getRootView() {
        return myRootView;
    }

    private void buildViews() {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        myTitleView = new TextView(this);
        myTitleView.setTextSize(18);
        myTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        myTitleView.setPadding(padding, padding, padding, padding / 2);
        myTextView = new TextView(this);
        myTextView.setTextSize(16);
        myTextView.setLineSpacing(0, 1.3f);
        myTextView.setPadding(padding, 0, padding, padding);
        myScrollView = new ScrollView(this);
        myScrollView.addView(myTextView);

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(button("上一章", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnTo(myKooReaderApp.BookTextView.getParagraphIndex() - 1);
            }
        }));
        buttons.addView(button("目录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Named, not referenced: the catalog screen is the app's own, beside this engine.
                Intent intent = new Intent().setClassName(KooReader.this, "com.ixleria.android.kooreader.TOCExtActivity");
                KooReaderIntents.putNetBookExtra(intent, myNetBook);
                startActivity(intent);
            }
        }));
        buttons.addView(button("下一章", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnTo(myKooReaderApp.BookTextView.getParagraphIndex() + 1);
            }
        }));

        myRootView = new LinearLayout(this);
        myRootView.setOrientation(LinearLayout.VERTICAL);
        myRootView.addView(myTitleView);
        myRootView.addView(myScrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        myRootView.addView(buttons);
        setContentView(myRootView);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * On a worker thread, since BookCache asks the server, then opens the book at the chapter.
     */
    private void load(final String chapterId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                myNetBook.chapterId = chapterId;
                if (!myNetBook.hasDownload) {
                    try {
                        // updateBook downloads the whole book when its file isn't there yet
                        BookCache.getInstance().updateBook(myNetBook);
                    } catch (Exception e) {
                        Log.w("KooReader", "chapter not fetched", e);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openBook();
                    }
                });
            }
        }).start();
    }

    /**
     * Each top-level entry of the EPUB's table of contents is a chapter. The book opens at the
     * NetBook's chapter, whose page BookCache names html/<chapterId>.html, or else at the first.
     */
    private void openBook() {
        myChapterIds.clear();
        myChapterTexts.clear();
        TOCTree root = new TOCTree();
        int first = 0;
        try (InputStream in = new FileInputStream(myBookPath)) {
            nl.siegmann.epublib.domain.Book book = new EpubReader().readEpub(in);
            for (TOCReference reference : book.getTableOfContents().getTocReferences()) {
                String href = reference.getResource().getHref();
                String chapterId = href.substring(href.lastIndexOf('/') + 1, href.lastIndexOf('.'));
                if (chapterId.equals(myNetBook.chapterId)) {
                    first = myChapterIds.size();
                }
                new TOCTree(root, myNetBook.bookId, reference.getTitle(), myChapterIds.size());
                myChapterIds.add(chapterId);
                myChapterTexts.add(toText(reference.getResource()));
            }
        } catch (IOException e) {
            myTextView.setText("无法打开本书：" + e.getMessage());
        }
        myKooReaderApp.Model = new BookModel(root);
        showChapter(first);
        if (first < myChapterTexts.size() && myChapterTexts.get(first).isEmpty() && !myNetBook.hasBuy) {
            offerToBuy();
        }
    }

    private void offerToBuy() {
        new TipToBuyDialog(this).setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what = 501;
                message.obj = KooReader.this;
                Bundle data = new Bundle();
                data.putString("id", myNetBook.bookId);
                message.setData(data);
                EventBus.getDefault().post(message);
            }
        }).show();
    }

    private static String toText(Resource page) throws IOException {
        String html = new String(page.getData(), page.getInputEncoding());
        Matcher body = BODY.matcher(html);
        return Html.fromHtml(body.find() ? body.group(1) : html).toString().trim();
    }

    /**
     * An empty page of a book not downloaded whole is fetched before it is shown.
     */
    private void turnTo(int index) {
        if (index >= 0 && index < myChapterIds.size() && myChapterTexts.get(index).isEmpty() && !myNetBook.hasDownload) {
            load(myChapterIds.get(index));
        } else {
            showChapter(index);
        }
    }

    /**
     * An index before the first or after the last chapter leaves the page as it is.
     */
    private void showChapter(int index) {
        if (index < 0 || index >= myChapterTexts.size()) {
            return;
        }
        myKooReaderApp.BookTextView.gotoPosition(index, 0, 0);
        myTitleView.setText(myKooReaderApp.Model.TOCTree.subtrees().get(index).getText());
        myTextView.setText(myChapterTexts.get(index));
        myScrollView.scrollTo(0, 0);
    }
}
