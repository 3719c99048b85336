/*
 * Binds a NotesListContainerAdapter.ViewHolder to one book row of the notes list. The constructor
 * finds six views by id: cover image, title, author, note count, the book layout and a divider
 * line. unbind clears all six fields and then the target.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class NotesListContainerAdapter$ViewHolder_ViewBinding<T extends NotesListContainerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NotesListContainerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.vNotesIvBookImage = Utils.findRequiredViewAsType(source, R.id.notes_iv_book_image, "field 'vNotesIvBookImage'", ImageView.class);
        target.vNotesTextBookTitle = Utils.findRequiredViewAsType(source, R.id.notes_text_book_title, "field 'vNotesTextBookTitle'", TextView.class);
        target.vNotesTxtBookAuthor = Utils.findRequiredViewAsType(source, R.id.notes_txt_book_author, "field 'vNotesTxtBookAuthor'", TextView.class);
        target.vNotesTextNotesNumber = Utils.findRequiredViewAsType(source, R.id.notes_text_notes_number, "field 'vNotesTextNotesNumber'", TextView.class);
        target.vNotesRelayoutBook = Utils.findRequiredViewAsType(source, R.id.notes_relayout_book, "field 'vNotesRelayoutBook'", RelativeLayout.class);
        // The divider is looked up without a type check, so any View works for that id.
        target.vNotesViewLine = Utils.findRequiredView(source, R.id.notes_view_line, "field 'vNotesViewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws because the first call already cleared target; the
        // fields are nulled before target, so the holder keeps no row views afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vNotesIvBookImage = null;
        target.vNotesTextBookTitle = null;
        target.vNotesTxtBookAuthor = null;
        target.vNotesTextNotesNumber = null;
        target.vNotesRelayoutBook = null;
        target.vNotesViewLine = null;

        this.target = null;
    }
}
