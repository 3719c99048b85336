/*
 * Shows one row per book that has notes: a cover image loaded with a default placeholder, the
 * title, the author and a note-count label. Rows are recycled through a ViewHolder kept in the row
 * tag. Each shown text and image is rewritten on every getView, so none of them keeps values from
 * the previous position.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.data.NotesData;
import com.bratabex.digitproducts.image.ImageLoader;

import java.util.List;

/**
 * 笔记列表适配器
 */
public class NotesListContainerAdapter extends BaseAdapter {
    private List<NotesData> notes = null;

    public NotesListContainerAdapter(List<NotesData> notes) {
        this.notes = notes;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so an item click cannot be
     * mapped to its NotesData through the adapter; only getCount and getView read the list.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_notes_container, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NotesData data = notes.get(position);
        ImageLoader.getInstance().loadWithPlaceholder(holder.vNotesIvBookImage, data.getImg(), R.drawable.source_default_img);
        holder.vNotesTextBookTitle.setText(data.getTitle());
        holder.vNotesTxtBookAuthor.setText(data.getAuthor());
        // An empty or null count gives an empty label rather than a bare suffix; e.g. count "5"
        // shows "5笔记" and count "" shows nothing. The label is always set, so a recycled row never
        // keeps the old count.
        String num = TextUtils.isEmpty(data.getNoteCount()) ? "" : String.format("%s笔记", data.getNoteCount());
        holder.vNotesTextNotesNumber.setText(num);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.notes_view_line)
        View vNotesViewLine;
        @BindView(R.id.notes_iv_book_image)
        ImageView vNotesIvBookImage;
        @BindView(R.id.notes_text_book_title)
        TextView vNotesTextBookTitle;
        @BindView(R.id.notes_txt_book_author)
        TextView vNotesTxtBookAuthor;
        @BindView(R.id.notes_text_notes_number)
        TextView vNotesTextNotesNumber;
        @BindView(R.id.notes_relayout_book)
        RelativeLayout vNotesRelayoutBook;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
