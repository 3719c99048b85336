/*
 * Shows every note of one locally stored note catalog under a header with the book cover, title,
 * author and a note count. All data is read synchronously in initViews. The catalog id comes from
 * the launching intent's extras and is combined with the stored user id to find the catalog, whose
 * notes feed both the header and NotesDetailAdapter. Row buttons either reopen the book at a note
 * or offer to share it, and a 1002 message event rewrites the header's count from the adapter.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.green.manager.BookCatalogManager;
import com.android.green.manager.NoteCatalogManager;
import com.android.green.manager.UserConfigManager;
import com.android.green.model.BookCatalog;
import com.android.green.model.Note;
import com.android.green.model.NoteCatalog;
import com.ixleria.kooreader.book.NetBook;
import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.response.model.ShareData;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.share.umeng.ShareInfo;
import com.bratabex.digitproducts.share.umeng.ShareManager;
import com.bratabex.digitproducts.ui.BaseActivity;
import com.bratabex.digitproducts.ui.adapter.NotesDetailAdapter;

import java.io.IOException;
import java.util.List;

public class MyNotesDetailActivity extends BaseActivity {

    @BindView(R.id.notes_detail_list_container)
    ListView vListContainer;

    private NotesDetailAdapter notesAdapter;

    private HeaderHolder headerHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Automatic refresh is turned off because the content is loaded once in initViews and this
        // screen does not override onRefresh.
        setAutoRefresh(false);
        setContentView(R.layout.activity_my_notes_detail);
    }

    @Override
    protected void initViews() {

        // Inflated without a parent and kept in headerHolder so onMessageEvent can later rewrite
        // its count text.
        View headView = View.inflate(this, R.layout.item_list_notes_container, null);
        headerHolder = new HeaderHolder(headView);

        Bundle extras = getIntent().getExtras();
        String catalogId = extras.getString("");
        String userId = UserConfigManager.getInstance().getString("user_id");
        // The catalog found here is captured by both click listeners, so both act on the same
        // book.
        final NoteCatalog catalog = NoteCatalogManager.getInstance().findByKeys(catalogId, userId);

        // resetNotes runs before getNotes; notes is the list whose indexes both click listeners
        // use.
        catalog.resetNotes();
        final List<Note> notes = catalog.getNotes();

        ImageLoader.getInstance().loadWithPlaceholder(headerHolder.vNotesIvBookImage, catalog.getImg(), R.drawable.source_default_img);
        headerHolder.vNotesTextBookTitle.setText(catalog.getTitle());
        headerHolder.vNotesTxtBookAuthor.setText(catalog.getAuthor());

        String textAmount = String.format("", notes.size());
        headerHolder.vNotesTextNotesNumber.setText(textAmount);

        notesAdapter = new NotesDetailAdapter(catalog.getNotes(), catalog.getTitle());
        // This listener opens the book rather than sharing. The row's tag gives the note position,
        // the note's book catalog supplies the chapter id, and the NetBook carries the note id and
        // purchase flag into AppUtils.openBook.
        notesAdapter.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag must hold an Integer, or the unboxing cast throws.
                int position = (int) view.getTag();
                Note note = notes.get(position);
                BookCatalog book = BookCatalogManager.getInstance().getById(note.getBookCatalogId());
                NetBook book2 = new NetBook(catalog.getBookId(), book.getChapterId(), catalog.getAuthor(), catalog.getTitle());
                book2.img = catalog.getImg();
                book2.bookNoteId = note.getId();
                book2.hasBuy = catalog.getIsBuy();
                AppUtils.openBook(MyNotesDetailActivity.this, book2);
            }
        });

        // This listener opens the share dialog rather than an editor; the position is read now and
        // kept final so the provider can use it later.
        notesAdapter.setEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = (int) view.getTag();
                ShareManager.getInstance().showShare(MyNotesDetailActivity.this, new ShareManager.ShareInfoProvider() {
                    @Override
                    public ShareInfo getShareInfo() {
                        // Makes a blocking call to getShareDataByKey with the book id, note text
                        // and comment; on IOException the method returns null.
                        ShareInfo shareInfo = null;
                        try {
                            Note note = notes.get(position);
                            shareInfo = ((ShareData) ApiClient.getInstance().getMainRepository()
                                    .getShareDataByKey(catalog.getBookId(), note.getText(), note.getComment())
                                    .getData()).convertToNoteShareInfo();
                        } catch (IOException ignored) { }
                        return shareInfo;
                    }
                });
            }
        });

        // The header is added before setAdapter, since older ListView versions reject
        // addHeaderView once an adapter is set.
        vListContainer.addHeaderView(headView);
        vListContainer.setAdapter(notesAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onMessageEvent(Message msg) {
        switch (msg.what) {
            case 1002:
                // getCount comes from NotesDetailAdapter itself, not from the ListView's wrapped
                // adapter, so the header row is not counted.
                int size = notesAdapter.getCount();
                String textAmount = String.format("", size);
                headerHolder.vNotesTextNotesNumber.setText(textAmount);
                break;
        }

    }

    @OnClick({R.id.custom_title_bar_left_icon})
    public void OnClickView(View view) {

        switch (view.getId()) {
            case R.id.custom_title_bar_left_icon:
                // Closes the screen when the title bar's back icon is tapped.
                finish();
                break;
        }
    }


    /**
     * Holds the header's four views, bound by ButterKnife as soon as it is constructed from the
     * inflated header layout.
     */
    static class HeaderHolder {

        @BindView(R.id.notes_iv_book_image)
        ImageView vNotesIvBookImage;

        @BindView(R.id.notes_text_book_title)
        TextView vNotesTextBookTitle;

        @BindView(R.id.notes_txt_book_author)
        TextView vNotesTxtBookAuthor;

        @BindView(R.id.notes_text_notes_number)
        TextView vNotesTextNotesNumber;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
