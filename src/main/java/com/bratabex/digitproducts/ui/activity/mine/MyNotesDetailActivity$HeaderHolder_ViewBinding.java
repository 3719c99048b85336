/*
 * Fills the four header views of MyNotesDetailActivity.HeaderHolder from an inflated header
 * layout. ButterKnife.bind in HeaderHolder's constructor resolves to this class, because the
 * nested class's binary name joins the outer and inner names with $. No click listeners are set,
 * so unbind only nulls the fields.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class MyNotesDetailActivity$HeaderHolder_ViewBinding<T extends MyNotesDetailActivity.HeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyNotesDetailActivity$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the header layout lacks the id or the view has another type, so that
    // layout must contain the cover image and all three text views.
    target.vNotesIvBookImage = Utils.findRequiredViewAsType(source, R.id.notes_iv_book_image, "field 'vNotesIvBookImage'", ImageView.class);
    target.vNotesTextBookTitle = Utils.findRequiredViewAsType(source, R.id.notes_text_book_title, "field 'vNotesTextBookTitle'", TextView.class);
    target.vNotesTxtBookAuthor = Utils.findRequiredViewAsType(source, R.id.notes_txt_book_author, "field 'vNotesTxtBookAuthor'", TextView.class);
    target.vNotesTextNotesNumber = Utils.findRequiredViewAsType(source, R.id.notes_text_notes_number, "field 'vNotesTextNotesNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNotesIvBookImage = null;
    target.vNotesTextBookTitle = null;
    target.vNotesTxtBookAuthor = null;
    target.vNotesTextNotesNumber = null;
  }
}
