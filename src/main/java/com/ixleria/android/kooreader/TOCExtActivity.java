/*
 * Shows the open book's chapter list, notes and bookmarks in one list with three tabs, and jumps
 * the reader to the tapped entry. onCreate registers with EventBus, finds the views, builds the
 * three adapters from the chapter rows stored for the book of the first TOC entry, then selects
 * the catalog tab. onDestroy unregisters. The tab held in mCurrentSelectedView decides which
 * adapter serves item clicks and long presses. Long presses on note or bookmark rows post a
 * Message with what 1001 on the EventBus, and Messages with what 1002 or 1003 delivered on the
 * main thread delete a note or a bookmark.
 */
package com.ixleria.android.kooreader;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.green.manager.BookCatalogManager;
import com.android.green.manager.BookNoteManager;
import com.android.green.manager.BookmarkManager;
import com.android.green.model.Book2;
import com.android.green.model.Bookmark2;
import com.android.green.model.Note;
import com.gyf.barlibrary.StatusBarUtils;
import com.ixleria.android.kooreader.adapter.BookCatalogAdapter;
import com.ixleria.android.kooreader.adapter.BookMarkAdapter;
import com.ixleria.android.kooreader.adapter.BookNoteAdapter;
import com.ixleria.android.kooreader.api.KooReaderIntents;
import com.ixleria.klibrary.core.application.ZLApplication;
import com.ixleria.klibrary.ui.android.R;
import com.ixleria.kooreader.book.NetBook;
import com.ixleria.kooreader.bookmodel.TOCTree;
import com.ixleria.kooreader.kooreader.KooReaderApp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public class TOCExtActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Holds the tab last chosen through onClick. It stays null until initData selects the catalog
     * tab, and the item click and long-press handlers read its id to pick an adapter.
     */
    private View mCurrentSelectedView = null;
    private TextView vTxtCatalogTab, vTxtNoteTab, vTxtMarkTab;
    private ListView vListData;
    private LinearLayout vLayoutEmpty;//无数据状态布局
    private ImageView vImgEmptyIcon;//无数据状态时的图标
    private TextView vTxtEmptyTitle;//无数据状态时的标题
    private BookCatalogAdapter mBookCatalogAdapter = null;
    private BookNoteAdapter mBookNoteAdapter = null;
    private BookMarkAdapter mBookMarkAdapter = null;

    private KooReaderApp myKooreader;
    /**
     * Holds the top-level TOC entries. A catalog row at position i jumps to the reference of entry
     * i here, so this list and the catalog adapter's list are used index for index.
     */
    private List<TOCTree> mTocTreeList;
    private NetBook myNetBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setDarkIcon(this, false);
        setContentView(R.layout.activity_toc);
        // Registration comes before any view setup so messages can reach this activity at once.
        // onDestroy unregisters, so the bus does not keep a finished activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        vListData = getView(R.id.toc_list_data);
        vTxtCatalogTab = getView(R.id.toc_txt_catalog_tab);
        vTxtNoteTab = getView(R.id.toc_txt_note_tab);
        vTxtMarkTab = getView(R.id.toc_txt_mark_tab);
        vLayoutEmpty = getView(R.id.toc_layout_empty);
        vImgEmptyIcon = getView(R.id.toc_img_empty_icon);
        vTxtEmptyTitle = getView(R.id.toc_txt_empty_title);
    }

    private void initData() {
        myNetBook = KooReaderIntents.getNetBookExtra(getIntent());
        myKooreader = (KooReaderApp) ZLApplication.Instance();
        TOCTree tree = myKooreader.Model.TOCTree;
        // With no top-level TOC entries the method returns before creating any adapter.
        // mBookCatalogAdapter then stays null, so onClick ignores every tab tap and the list never
        // gets an adapter.
        if (tree.subtrees() == null || tree.subtrees().size() == 0) {
            return;
        }
        mTocTreeList = tree.subtrees();
        // All three adapters share this one list, found by the book id of the first TOC entry.
        List<Book2> bookList = BookCatalogManager.getInstance().findByBookId(mTocTreeList.get(0).getBookId());
        mBookCatalogAdapter = new BookCatalogAdapter(bookList, myNetBook.hasBuy);
        mBookNoteAdapter = new BookNoteAdapter(bookList);
        mBookMarkAdapter = new BookMarkAdapter(bookList);
        // Selects the catalog tab as if it had been tapped, which sets the list adapter and
        // disables that tab.
        onClick(vTxtCatalogTab);
    }

    private void initEvent() {
        findViewById(R.id.custom_title_bar_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        vListData.setOnItemClickListener(this);
        vListData.setOnItemLongClickListener(this);
        vTxtCatalogTab.setOnClickListener(this);
        vTxtNoteTab.setOnClickListener(this);
        vTxtMarkTab.setOnClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The current tab decides arg1: 1 for notes and 2 for bookmarks. On the catalog tab the
        // method returns false, so the long press is not consumed.
        int viewId = mCurrentSelectedView.getId();
        Message msg = null;
        if (viewId == R.id.toc_txt_note_tab) {//处理笔记选项卡弹窗跟删除消息
            msg = Message.obtain();
            msg.what = 1001;
            // The pressed row view and its position go in the message, so a subscriber gets both
            // the row and its index.
            msg.obj = view;
            msg.arg1 = 1;
            msg.arg2 = position;
            EventBus.getDefault().post(msg);
        } else if (viewId == R.id.toc_txt_mark_tab) {//处理书签选项卡弹窗跟删除消息
            msg = Message.obtain();
            msg.what = 1001;
            msg.obj = view;
            msg.arg1 = 2;
            msg.arg2 = position;
            EventBus.getDefault().post(msg);
        } else {
            return false;
        }
        return true;
    }


    /**
     * EventBus calls this on the main thread for every posted Message, including the 1001 messages
     * this activity posts itself. Only what 1002 and 1003 are handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message event) {
        int type = event.arg1;
        int position = type;
        switch (event.what) {
            case 1002://笔记删除消息
                BookNoteAdapter.BookNoteEntity noteEntity = (BookNoteAdapter.BookNoteEntity) mBookNoteAdapter.getItem(position);
                // The note is deleted from storage first, then its row is removed from the
                // adapter, and then the empty layout is updated from the new count.
                BookNoteManager.getInstance().delete(noteEntity.note);
                mBookNoteAdapter.remove(position);
                vLayoutEmpty.setVisibility(mBookNoteAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                break;
            case 1003://书签删除消息
                BookMarkAdapter.BookmarkEntity markEntity = (BookMarkAdapter.BookmarkEntity) mBookMarkAdapter.getItem(position);
                BookmarkManager.getInstance().delete(markEntity.bookmark);
                mBookMarkAdapter.remove(position);
                vLayoutEmpty.setVisibility(mBookMarkAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // While initData has created no adapters, tab taps do nothing.
        if (mBookCatalogAdapter == null) {
            return;
        }
        if (mCurrentSelectedView != null) {
            // The previous tab is re-enabled before the new one is disabled. This keeps exactly
            // one tab disabled, and that tab marks the selection.
            mCurrentSelectedView.setEnabled(true);
        }
        mCurrentSelectedView = v;
        int resId = v.getId();
        if (resId == R.id.toc_txt_catalog_tab) {
            vListData.setAdapter(mBookCatalogAdapter);
            // The catalog tab always hides the empty layout, even when its chapter list is empty.
            vLayoutEmpty.setVisibility(View.GONE);
        } else if (resId == R.id.toc_txt_note_tab) {
            vListData.setAdapter(mBookNoteAdapter);
            vImgEmptyIcon.setImageResource(R.drawable.icon_book_note_empty);
            vTxtEmptyTitle.setText("暂无笔记，阅读时长按以选中文字添加笔记");
            vLayoutEmpty.setVisibility(mBookNoteAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (resId == R.id.toc_txt_mark_tab) {
            vListData.setAdapter(mBookMarkAdapter);
            vImgEmptyIcon.setImageResource(R.drawable.icon_bookmark_empty);
            vTxtEmptyTitle.setText("暂无书签，阅读时点击书签图标添加书签");
            vLayoutEmpty.setVisibility(mBookMarkAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
        mCurrentSelectedView.setEnabled(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A chapter row goes through the purchase check. Note and bookmark rows jump straight to
        // their stored positions.
        int resId = mCurrentSelectedView.getId();
        if (resId == R.id.toc_txt_catalog_tab) {
            gotoPosition((Book2) mBookCatalogAdapter.getItem(position), position);
        } else if (resId == R.id.toc_txt_note_tab) {
            BookNoteAdapter.BookNoteEntity noteEntity = (BookNoteAdapter.BookNoteEntity) mBookNoteAdapter.getItem(position);
            Note note = noteEntity.note;
            gotoPosition(noteEntity.paragraphIndex, note.getChapterIndex(), note.getElementIndex(), note.getCharIndex());
        } else if (resId == R.id.toc_txt_mark_tab) {
            BookMarkAdapter.BookmarkEntity markEntity = (BookMarkAdapter.BookmarkEntity) mBookMarkAdapter.getItem(position);
            Bookmark2 bookmark = markEntity.bookmark;
            gotoPosition(markEntity.paragraphIndex, bookmark.getStart(), bookmark.getColor(), bookmark.getStyle());
        }
    }

    private void gotoPosition(Book2 item, int index) {
        // Unbought books may open only chapters whose isFree is not "0". The others show the
        // purchase toast.
        if (myNetBook.hasBuy || !"0".equals(item.getIsFree())) {
            // For example, a catalog tap at position 3 reads mTocTreeList.get(3). An entry without
            // a reference does nothing, and the screen is not even closed.
            TOCTree.Reference reference = mTocTreeList.get(index).getReference();
            if (reference != null) {
                // This screen is closed, and an invisible bookmark is added before the jump.
                finish();
                myKooreader.addInvisibleBookmark();
                // Jumps to the start of the chapter's paragraph, with the other two arguments set
                // to 0.
                myKooreader.BookTextView.gotoPosition(reference.ParagraphIndex, 0, 0);
                myKooreader.showBookTextView();
            }
        } else {
            Toast.makeText(this, getString(R.string.toast_message_tip_has_buy_book), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the chapter jump, this path does no purchase check and adds no invisible bookmark. It
     * passes all four values straight to the text view's gotoPosition.
     */
    private void gotoPosition(int paragraphIndex, int start, int color, int style) {
        finish();
        myKooreader.BookTextView.gotoPosition(paragraphIndex, start, color, style);
        myKooreader.showBookTextView();
    }

    /**
     * Lets each caller assign the result to any View subtype without writing a cast.
     */
    private <E extends View> E getView(int resid) {
        try {
            return (E) findViewById(resid);
        } catch (ClassCastException e) {
            Log.e("View", "Could not cast View to concrete class.", e);
            throw e;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
