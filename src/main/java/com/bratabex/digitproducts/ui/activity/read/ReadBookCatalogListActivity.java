/*
 * Lists a book's chapters and opens a chosen one in the reader. initViews keeps the intent's
 * extras, and every later step reads from them. onRefresh asks getChapters with the book id and
 * "1", and chaptersCallback replaces the shared chapters list. A row tap goes to readChapter,
 * which asks the user to log in, opens the reader at that chapter, or shows a toast for a chapter
 * that is neither bought nor free.
 */
package com.bratabex.digitproducts.ui.activity.read;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixleria.kooreader.book.NetBook;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.model.ChapterItem;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.adapter.AudioCatalogContainerAdapter;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情->目录：书的章节列表。点击章节在阅读器中打开该章（与详情页的阅读相同），
 * 未购买且不免费的章节只提示购买。
 */
public class ReadBookCatalogListActivity extends BaseActivity {

    @BindView(R.id.read_book_catalog_list_container)
    ListView vListCatalog;

    private AudioCatalogContainerAdapter catalogAdapter = null;
    /**
     * Shared by the adapter and the row click listener, so positions match and the list is
     * refilled in place.
     */
    private List<ChapterItem> chapters = new ArrayList<ChapterItem>();

    private StoreCalls bookService = ApiClient.getInstance().getMainRepository();

    // The details page's bundle: id, author, book_title, img and product_price are read here.
    private Bundle intentExtras = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read_book_catalog_list);
    }

    @Override
    protected void initViews() {
        // Read once here. onRefresh and readChapter use this bundle, so both depend on initViews
        // having run first.
        intentExtras = getIntent().getExtras();

        catalogAdapter = new AudioCatalogContainerAdapter(chapters);
        vListCatalog.setAdapter(catalogAdapter);
    }

    @Override
    protected void initData() {
        vListCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns no items, so the row is read from the activity's list.
                readChapter(chapters.get(position));
            }
        });
    }

    @Override
    protected void onRefresh() {
        // The book id and "1" are passed through as they are. The reply arrives in
        // chaptersCallback.
        bookService.getChapters(intentExtras.getString("id"), "1", chaptersCallback);
    }

    /**
     * Requires login, as reading from the details page does. A chapter that is neither bought nor
     * free is not opened.
     */
    private void readChapter(ChapterItem chapterItem) {
        if (!AppUtils.isLoggedIn()) {
            // A new builder is made on each tap. The login dialog is anchored to the title bar.
            PopWindowManager.PopWindowBuilder popWindow = new PopWindowManager.PopWindowBuilder(this);
            popWindow.clearItems();
            popWindow.showLoginModeDialog(titleBar);
        } else if (chapterItem.isBuy() || "1".equals(chapterItem.getIsFree())) {
            // The chapter's id is passed with the book's id, author and title. Together with
            // isChapterSel, this lets the reader start at that chapter.
            NetBook book = new NetBook(intentExtras.getString("id"), chapterItem.getChaptersId(),
                    intentExtras.getString("author"), intentExtras.getString("book_title"));
            book.img = intentExtras.getString("img");
            // The same rule as the details page: price "0" marks the book as bought.
            if ("0".equals(intentExtras.getString("product_price"))) {
                // Any other price, or a missing one ("0".equals(null) is false), leaves hasBuy
                // unchanged here.
                book.hasBuy = true;
            }
            // The reader opens at this chapter rather than at the first one.
            book.isChapterSel = true;

            // Reached only when logged in and when the chapter is bought or has isFree equal to
            // "1".
            AppUtils.openBook(this, book);
        } else {
            // Example: a chapter with isBuy false and isFree "0" ends here, and the reader is not
            // opened.
            ToastUtils.showToast(this, getString(R.string.toast_message_tip_has_buy_book));
        }
    }

    @OnClick({R.id.custom_title_bar_left_icon})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                finish();
                break;
            default:
                break;
        }
    }

    private ApiCallback<List<ChapterItem>> chaptersCallback = new ApiCallback<List<ChapterItem>>() {

        @Override
        public void onError(Throwable e) {
            refreshLayout.setRefreshing(false);
            // Chapters from an earlier load stay on error, and the exception's message is shown.
            ToastUtils.showToast(ReadBookCatalogListActivity.this, e.getMessage());
        }

        @Override
        public void onSuccess(List<ChapterItem> data) {
            refreshLayout.setRefreshing(false);

            // The new reply replaces the old rows. A null reply leaves the list empty.
            chapters.clear();
            if (data != null) {
                chapters.addAll(data);
            }
            catalogAdapter.notifyDataSetChanged();
        }
    };
}
