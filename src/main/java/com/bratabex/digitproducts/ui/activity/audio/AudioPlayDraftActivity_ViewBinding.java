/*
 * Binds the draft screen's web view into AudioPlayDraftActivity and wires the title bar's right
 * icon to its onViewClicked. The icon is kept in a private field so that unbind can remove its
 * listener. unbind clears the field, the listener and then the target, so calling it twice throws
 * IllegalStateException.
 */
package com.bratabex.digitproducts.ui.activity.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.CustomWebView;

public class AudioPlayDraftActivity_ViewBinding<T extends AudioPlayDraftActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind; the target has no field for this icon.
   */
  private View rightIconView;

  @UiThread
  public AudioPlayDraftActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one call; a missing id or a view of the wrong type throws, naming the
    // field.
    target.mDraftWebView = Utils.findRequiredViewAsType(source, R.id.custom_web_play_draft, "field 'mDraftWebView'", CustomWebView.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_icon, "method 'onViewClicked'");
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated call, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDraftWebView = null;

    // Removing the listener releases the anonymous listener, which refers back to the target.
    rightIconView.setOnClickListener(null);
    rightIconView = null;

    this.target = null;
  }
}
