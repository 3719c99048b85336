/*
 * Connects HomeActivity's four tab radio buttons to its fields and sends all their clicks to
 * onViewClicked, which picks the tab. Each button is looked up by id and must exist and be a
 * RadioButton, otherwise construction throws. The views are also kept privately so unbind can
 * remove their listeners; unbind clears the activity's fields too and works only once.
 */
package com.bratabex.digitproducts.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  /**
   * One saved view per button, read only by unbind.
   */
  private View viewRdoIndex;

  private View viewRdoSubscribe;

  private View viewRdoHasBuy;

  private View viewRdoMine;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_rdo_index, "field 'vRdoIndex' and method 'onViewClicked'");
    target.vRdoIndex = Utils.castView(view, R.id.home_rdo_index, "field 'vRdoIndex'", RadioButton.class);
    viewRdoIndex = view;
    // Debouncing drops a repeat click that arrives before the previous one is done, so a fast
    // double tap on a tab runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_rdo_subscribe, "field 'vRdoSubscribe' and method 'onViewClicked'");
    target.vRdoSubscribe = Utils.castView(view, R.id.home_rdo_subscribe, "field 'vRdoSubscribe'", RadioButton.class);
    viewRdoSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_rdo_has_buy, "field 'vRdoHasBuy' and method 'onViewClicked'");
    target.vRdoHasBuy = Utils.castView(view, R.id.home_rdo_has_buy, "field 'vRdoHasBuy'", RadioButton.class);
    viewRdoHasBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_rdo_mine, "field 'vRdoMine' and method 'onViewClicked'");
    target.vRdoMine = Utils.castView(view, R.id.home_rdo_mine, "field 'vRdoMine'", RadioButton.class);
    viewRdoMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of unbind, so this check turns a second call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vRdoIndex = null;
    target.vRdoSubscribe = null;
    target.vRdoHasBuy = null;
    target.vRdoMine = null;

    // Taking the listeners off first stops the buttons from calling onViewClicked on an unbound
    // activity.
    viewRdoIndex.setOnClickListener(null);
    viewRdoIndex = null;
    viewRdoSubscribe.setOnClickListener(null);
    viewRdoSubscribe = null;
    viewRdoHasBuy.setOnClickListener(null);
    viewRdoHasBuy = null;
    viewRdoMine.setOnClickListener(null);
    viewRdoMine = null;

    // Clearing target last marks these bindings as released.
    this.target = null;
  }
}
