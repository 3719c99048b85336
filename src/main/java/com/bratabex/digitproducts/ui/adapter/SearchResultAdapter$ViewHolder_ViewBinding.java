/*
 * Binds the four views of a search-result row into a SearchResultAdapter.ViewHolder and nulls them
 * again on unbind. Every lookup is required, so a missing or mistyped view makes ButterKnife throw
 * during binding rather than leave a null field.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class SearchResultAdapter$ViewHolder_ViewBinding<T extends SearchResultAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vTxtTitleName = Utils.findRequiredViewAsType(source, R.id.search_result_item_txt_title_name, "field 'vTxtTitleName'", TextView.class);
    target.vTxtTitleMore = Utils.findRequiredViewAsType(source, R.id.search_result_item_txt_title_more, "field 'vTxtTitleMore'", TextView.class);
    target.vLayoutTitleContainer = Utils.findRequiredViewAsType(source, R.id.search_result_item_layout_title_container, "field 'vLayoutTitleContainer'", RelativeLayout.class);
    target.vTxtContent = Utils.findRequiredViewAsType(source, R.id.search_result_item_txt_content, "field 'vTxtContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTxtTitleName = null;
    target.vTxtTitleMore = null;
    target.vLayoutTitleContainer = null;
    target.vTxtContent = null;

    this.target = null;
  }
}
