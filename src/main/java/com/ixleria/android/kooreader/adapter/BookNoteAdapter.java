/*
 * Builds the note tab's rows by flattening the current user's notes of each chapter entry into one
 * list, in chapter order. Each row pairs a note with its chapter id, with a title only on the
 * first note of its chapter, and with the chapter's paragraph index. getView shows the chapter
 * heading once per group, then the noted book text and the note itself. remove lets the activity
 * drop a row after it has deleted that note from storage.
 */
package com.ixleria.android.kooreader.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.green.manager.UserConfigManager;
import com.android.green.model.Book2;
import com.android.green.model.Note;
import com.ixleria.klibrary.ui.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：TOCExtActivity 笔记选项卡
 */

public class BookNoteAdapter extends BaseAdapter {
    /**
     * The list is created here, so a null book list gives an empty adapter whose count is 0. The
     * activity then shows its empty layout for this tab.
     */
    private List<BookNoteEntity> mData = new ArrayList<>();

    public BookNoteAdapter(List<Book2> bookList) {
        if (bookList != null) {
            // The user id read from the user config selects which notes are listed.
            String userID = UserConfigManager.getInstance().getString("user_id");
            Book2 book;
            for (int i = 0; i < bookList.size(); i++) {
                book = bookList.get(i);
                book.resetNotes();
                // isHead is true only for the first note found in each chapter. For example,
                // chapter A with three notes gives rows with A's title, null and null, and a
                // chapter without notes adds nothing.
                boolean isHead = true;
                for (Note bookNote : book.findNotes(userID)) {
                    mData.add(new BookNoteEntity(book.getChapterId(), isHead ? book.getChapterTitle() : null, bookNote, book.getParagraphIndex()));
                    isHead = false;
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
        // A new row view is inflated only when no recycled view is offered. Recycled views carry
        // their ViewHolder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_list_toc_note, null);
            holder.vTxtCatalogTitle = convertView.findViewById(R.id.toc_note_item_txt_catalog_title);
            holder.vTxtBookContent = convertView.findViewById(R.id.toc_note_item_txt_book_content);
            holder.vTxtNoteContent = convertView.findViewById(R.id.toc_note_item_txt_note_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookNoteEntity noteEntity = mData.get(position);
        // A row without a title hides the heading. VISIBLE is set again because a recycled row may
        // arrive with its heading hidden.
        if (TextUtils.isEmpty(noteEntity.chapterTitle)) {
            holder.vTxtCatalogTitle.setVisibility(View.GONE);
        } else {
            holder.vTxtCatalogTitle.setVisibility(View.VISIBLE);
            holder.vTxtCatalogTitle.setText(noteEntity.chapterTitle);
        }
        holder.vTxtBookContent.setText(noteEntity.note.getText());
        // The note text is shown after a fixed label and separator. For example, a note "good" is
        // displayed as "笔记  |  good".
        holder.vTxtNoteContent.setText(String.format("笔记  |  %s", noteEntity.note.getNote()));
        return convertView;
    }

    private static class ViewHolder {
        private TextView vTxtCatalogTitle;
        private TextView vTxtBookContent;
        private TextView vTxtNoteContent;
    }

    /**
     * chapterId comes from getChapterId and paragraphIndex from getParagraphIndex. TOCExtActivity
     * jumps to paragraphIndex at the note's chapterIndex.
     */
    public static class BookNoteEntity {
        public String chapterId;
        public String chapterTitle;
        public Note note;
        public int paragraphIndex;

        public BookNoteEntity(String chapterId, String chapterTitle, Note note, int paragraphIndex) {
            this.chapterId = chapterId;
            this.chapterTitle = chapterTitle;
            this.note = note;
            this.paragraphIndex = paragraphIndex;
        }
    }
}
