/*
 * Lists the notes taken in one book; each row shows the quoted book text, the note and a row of
 * action buttons. getView attaches a click handler to each button by its child index. The first
 * button opens a delete confirmation, and the second and third pass the row position to listeners
 * set through setEditClickListener and setShareClickListener. A confirmed delete removes the note
 * through BookNoteManager, drops it from the shared list, refreshes the list and posts a Message
 * on the default EventBus.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.green.manager.BookNoteManager;
import com.android.green.model.Note;
import com.ixleria.klibrary.core.resources.ZLResource;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.PopWindowManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class NotesDetailAdapter extends BaseAdapter {
    private List<Note> notes = null;

    private String bookName;
    /**
     * Optional listeners; when one is null the matching button does nothing. Each one receives the
     * clicked button with its tag set to the row position as an Integer.
     */
    private View.OnClickListener editListener;
    private View.OnClickListener shareListener;

    public NotesDetailAdapter(List<Note> notes, String bookName) {
        this.notes = notes;
        this.bookName = bookName;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_notes_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Note note = notes.get(position);
        holder.vTxtBookContent.setText(note.getText());
        holder.vTxtNoteContent.setText(String.format("笔记  |  %s", note.getNote()));
        // Listeners are attached on every getView and replace those of a recycled row, so each
        // button always reports the position the row currently shows.
        final int childCount = holder.vLayoutOperateContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final int index = i;
            holder.vLayoutOperateContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Child 0 deletes, child 1 edits and child 2 shares; any further children get
                    // a listener that does nothing.
                    switch (index) {
                        case 0: {
                            confirmDelete(view, position);
                            break;
                        }
                        case 1:
                            if (editListener != null) {
                                // The position travels in the view's tag so one shared listener
                                // can tell which note was clicked, by reading it back with
                                // getTag().
                                view.setTag(position);
                                editListener.onClick(view);
                            }
                            break;
                        case 2:
                            if (shareListener != null) {
                                view.setTag(position);
                                shareListener.onClick(view);
                            }
                            break;
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Deletion happens only after the user confirms in the popup; index is the row position
     * captured when the button was clicked.
     */
    private void confirmDelete(View view, final int index) {
        final PopWindowManager.PopWindowBuilder builder = new PopWindowManager.PopWindowBuilder(view.getContext());
        builder.setTitle("提示");
        builder.setSubTitle("确认删除该条笔记？");
        builder.showBehaviorConfirmDialog(view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The note is looked up again by index at confirm time, so the list must not
                // change between the click and the confirmation.
                Note note = notes.get(index);
                BookNoteManager.getInstance().delete(note);
                //删除数据之后还有通知界面刷新的动作,需要注意
                notes.remove(note);
                notifyDataSetChanged();
                Message message = Message.obtain();
                // Subscribers on the default EventBus that handle Message must check what against
                // this same value.
                message.what = 1002;
                EventBus.getDefault().post(message);
            }
        });
    }

    /**
     * Builds a plain-text send intent with the quote as its body and a subject from the quoteFrom
     * resource, with %s replaced by the book name, then opens the system chooser.
     */
    private void shareQuote(Context context, String bookName, String quote) {
        final Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                ZLResource.resource("selection").getResource("quoteFrom").getValue().replace("%s", bookName));
        intent.putExtra(Intent.EXTRA_TEXT, quote);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public void setShareClickListener(View.OnClickListener listener) {
        this.shareListener = listener;
    }

    public void setEditClickListener(View.OnClickListener listener) {
        this.editListener = listener;
    }

    static class ViewHolder {
        @BindView(R.id.note_detail_item_txt_book_content)
        TextView vTxtBookContent;
        @BindView(R.id.note_detail_item_txt_note_content)
        TextView vTxtNoteContent;
        @BindView(R.id.note_detail_item_layout_operate_container)
        LinearLayout vLayoutOperateContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
