/*
 * Connects AboutUsActivity to its layout. The constructor looks up the version text view and the
 * back icon in the source view, stores the first in the activity's field, and sends the icon's
 * clicks to OnClickView. unbind undoes both steps. It may run only once: a second call finds
 * target null and throws.
 */
package com.bratabex.digitproducts.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  private View viewTitleBarLeftIcon;

  @UiThread
  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView. The
    // quoted text names the field in that error.
    target.vTxtVersionName = Utils.findRequiredViewAsType(source, R.id.about_us_txt_version, "field 'vTxtVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    viewTitleBarLeftIcon = view;
    // The debouncing listener drops a click that follows another one straight away, so a double
    // tap reaches OnClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTxtVersionName = null;

    // Removing the listener drops the anonymous listener's reference to target, so the view no
    // longer holds the activity.
    viewTitleBarLeftIcon.setOnClickListener(null);
    viewTitleBarLeftIcon = null;

    this.target = null;
  }
}
