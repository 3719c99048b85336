/*
 * Binds an IndexFragment to its inflated layout. The constructor looks up four required views by
 * id and stores three of them into the fragment's fields. Clicks from all four go to the
 * fragment's single onViewClicked handler. The clicked views are also kept in private fields, so
 * unbind can later detach their listeners and drop every reference it set. unbind may run only
 * once.
 */
package com.bratabex.digitproducts.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class IndexFragment_ViewBinding<T extends IndexFragment> implements Unbinder {
  protected T target;

  private View searchView;

  private View audioPlayerView;

  /**
   * The two title-bar views have no fragment field, so these private references are the only way
   * unbind can reach them.
   */
  private View rightTitleView;

  private View rightTitleExtView;

  @UiThread
  public IndexFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the id is missing from the
    // layout, so a layout that drops the view fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.title_txt_search, "field 'vTxtSearch' and method 'onViewClicked'");
    target.vTxtSearch = Utils.castView(view, R.id.title_txt_search, "field 'vTxtSearch'", TextView.class);
    searchView = view;
    // The debouncing listener drops rapid repeat clicks. onViewClicked gets the clicked view and
    // must tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vLayoutContentContainer = Utils.findRequiredViewAsType(source, R.id.index_layout_content_container, "field 'vLayoutContentContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.index_audio_player_iv, "field 'vIvAudioPlayer' and method 'onViewClicked'");
    target.vIvAudioPlayer = Utils.castView(view, R.id.index_audio_player_iv, "field 'vIvAudioPlayer'", ImageView.class);
    audioPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title, "method 'onViewClicked'");
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title_ext, "method 'onViewClicked'");
    rightTitleExtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTxtSearch = null;
    target.vLayoutContentContainer = null;
    target.vIvAudioPlayer = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the unbound fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    audioPlayerView.setOnClickListener(null);
    audioPlayerView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    rightTitleExtView.setOnClickListener(null);
    rightTitleExtView = null;

    this.target = null;
  }
}
