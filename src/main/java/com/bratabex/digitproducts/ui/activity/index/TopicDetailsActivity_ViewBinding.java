/*
 * Binds TopicDetailsActivity's five view fields from the source view and sends clicks on the buy
 * button and on the title bar's left icon and right title to OnClickView. The constructor finds
 * each required view, throwing with the quoted field or method name if one is missing or of the
 * wrong type, and keeps the clickable ones. unbind nulls the fields, removes the listeners and
 * clears the target, so a second unbind throws.
 */
package com.bratabex.digitproducts.ui.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.CustomWebView;

public class TopicDetailsActivity_ViewBinding<T extends TopicDetailsActivity> implements Unbinder {
  /**
   * Null once unbound; unbind checks it to refuse a second call.
   */
  protected T target;

  /**
   * Views with listeners, kept only so unbind can detach them.
   */
  private View buyButtonView;

  private View rightTitleView;

  private View leftIconView;

  @UiThread
  public TopicDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vTopicDetailsWebView = Utils.findRequiredViewAsType(source, R.id.topic_details_webView, "field 'vTopicDetailsWebView'", CustomWebView.class);
    target.vTopicDetailsLayoutContainer = Utils.findRequiredViewAsType(source, R.id.topic_details_layout_container, "field 'vTopicDetailsLayoutContainer'", LinearLayout.class);
    // The buy button is both a field and a click target, so it is found once, cast for the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.topic_details_btn_buy, "field 'vTopicDetailsBtnBuy' and method 'OnClickView'");
    target.vTopicDetailsBtnBuy = Utils.castView(view, R.id.topic_details_btn_buy, "field 'vTopicDetailsBtnBuy'", Button.class);
    buyButtonView = view;
    // Debounced: a quick double tap on the buy button reaches OnClickView once, so only one
    // confirm dialog is built.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.vTopicDetailsTxtPrice = Utils.findRequiredViewAsType(source, R.id.topic_details_txt_price, "field 'vTopicDetailsTxtPrice'", TextView.class);
    target.vTopicDetailsBuyLayoutContainer = Utils.findRequiredViewAsType(source, R.id.topic_details_buy_layout_container, "field 'vTopicDetailsBuyLayoutContainer'", RelativeLayout.class);
    // Title-bar views are method-only bindings, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'OnClickView'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title, "method 'OnClickView'");
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeat unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTopicDetailsWebView = null;
    target.vTopicDetailsLayoutContainer = null;
    target.vTopicDetailsBtnBuy = null;
    target.vTopicDetailsTxtPrice = null;
    target.vTopicDetailsBuyLayoutContainer = null;

    // Listeners are removed before the references are dropped, so these views no longer call the
    // activity.
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;

    this.target = null;
  }
}
