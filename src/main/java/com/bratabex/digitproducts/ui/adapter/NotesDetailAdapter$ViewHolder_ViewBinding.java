/*
 * Binds a NotesDetailAdapter.ViewHolder to one note row. It finds the quoted book text, the note
 * text and the container of action buttons by id, and unbind clears them and the target.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class NotesDetailAdapter$ViewHolder_ViewBinding<T extends NotesDetailAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NotesDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.vTxtBookContent = Utils.findRequiredViewAsType(source, R.id.note_detail_item_txt_book_content, "field 'vTxtBookContent'", TextView.class);
        target.vTxtNoteContent = Utils.findRequiredViewAsType(source, R.id.note_detail_item_txt_note_content, "field 'vTxtNoteContent'", TextView.class);
        // The container is bound as a LinearLayout because the adapter walks its children by index
        // to attach the delete, edit and share handlers.
        target.vLayoutOperateContainer = Utils.findRequiredViewAsType(source, R.id.note_detail_item_layout_operate_container, "field 'vLayoutOperateContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind, since the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vTxtBookContent = null;
        target.vTxtNoteContent = null;
        target.vLayoutOperateContainer = null;

        this.target = null;
    }
}
