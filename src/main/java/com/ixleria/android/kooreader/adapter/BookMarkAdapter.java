/*
 * Builds the bookmark tab's rows by flattening the current user's bookmarks of each chapter entry
 * into one list, in chapter order. Only the first bookmark of each chapter carries the chapter
 * title, so getView shows a chapter heading once per group. remove lets the activity drop a row
 * after it has deleted that bookmark from storage.
 */
package com.ixleria.android.kooreader.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.green.manager.UserConfigManager;
import com.android.green.model.Book2;
import com.android.green.model.Bookmark2;
import com.ixleria.klibrary.ui.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：TOCExtActivity 书签选项卡
 */

public class BookMarkAdapter extends BaseAdapter {
    private List<BookmarkEntity> mData = null;

    public BookMarkAdapter(List<Book2> bookList) {
        mData=new ArrayList<>();
        if (bookList!=null) {
            // The user id read from the user config selects which bookmarks are listed.
            String userID = UserConfigManager.getInstance().getString("user_id");
            Book2 book;
            for (int i = 0; i < bookList.size(); i++) {
                book = bookList.get(i);
                book.resetBookmarks();
                // For example, chapter A with two bookmarks and chapter B with one give the rows
                // A's title, null, and B's title. A chapter with no bookmarks adds no row.
                boolean isHead=true;
                for (Bookmark2 bookmark2 : book.findBookmarks(userID)) {
                    mData.add(new BookmarkEntity(book.getChapterId(),isHead?book.getChapterTitle():null,bookmark2,book.getParagraphIndex()));
                    isHead=false;
                }
            }
        }
    }

    /**
     * Later rows shift down by one after a removal. The position must lie in 0 to count-1, or
     * List.remove throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_list_toc_bookmark, null);
            holder.vTxtChapterTitle = convertView.findViewById(R.id.toc_bookmark_item_txt_chapterTitle);
            holder.vTxtContent = convertView.findViewById(R.id.toc_bookmark_item_txt_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookmarkEntity markEntity = mData.get(position);
        // A row without a title hides the heading. VISIBLE is set again explicitly because a
        // recycled row may arrive with its heading hidden.
        if(TextUtils.isEmpty(markEntity.chapterTitle)){
            holder.vTxtChapterTitle.setVisibility(View.GONE);
        }else{
            holder.vTxtChapterTitle.setVisibility(View.VISIBLE);
            holder.vTxtChapterTitle.setText(markEntity.chapterTitle);
        }
        // The content line shows the bookmark's getNote text.
        holder.vTxtContent.setText(markEntity.bookmark.getNote());
        return convertView;
    }

    static class ViewHolder {
        TextView vTxtChapterTitle;
        TextView vTxtContent;
    }

    /**
     * chapterId comes from getChapterId and paragraphIndex from getParagraphIndex. TOCExtActivity
     * passes paragraphIndex to the text view when the row is clicked.
     */
    public static class BookmarkEntity {
        public String chapterId;
        public String chapterTitle;
        public Bookmark2 bookmark;
        public int paragraphIndex;

        public BookmarkEntity(String chapterId, String chapterTitle, Bookmark2 bookmark, int paragraphIndex) {
            this.chapterId = chapterId;
            this.chapterTitle = chapterTitle;
            this.bookmark = bookmark;
            this.paragraphIndex = paragraphIndex;
        }
    }
}
