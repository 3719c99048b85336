/*
 * Connects an AudioDetailsActivity to its inflated layout. The constructor looks up each required
 * view in source by id, stores it in the matching field of target, and routes the clicks of ten
 * views to the single target.onViewClicked(View). Every lookup is required, so a missing id or a
 * view of the wrong class makes construction fail with a message that names the field or method.
 * The private View fields hold the clickable views so that unbind() can detach their listeners.
 * unbind() may run only once per binding, and after it the view fields of target are null again.
 */
package com.bratabex.digitproducts.ui.activity.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.ui.widget.CircleImageView;
import com.bratabex.digitproducts.ui.widget.NonScrollGridView;

public class AudioDetailsActivity_ViewBinding<T extends AudioDetailsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener from this view; each private View field
   * below plays the same role for its own view.
   */
  private View btnTryToListenerView;

  private View btnBuyNowView;

  private View btnRefreshDataView;

  private View txtPraiseView;

  private View txtCollectView;

  private View txtShareView;

  /**
   * The title bar views and the author tab have no field in target, so these references are the
   * only handle the binding keeps on them.
   */
  private View titleBarLeftIconView;

  private View titleBarRightTitleView;

  private View titleBarRightTitleExtView;

  private View authorTabView;

  /**
   * Must be called on the UI thread after the layout has been set, since every lookup searches
   * source for an id and fails if it is absent.
   */
  @UiThread
  public AudioDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it untyped so the same instance can
    // be cast into the target field and also kept for unbind().
    View view;
    target.vLovelyGridContainer = Utils.findRequiredViewAsType(source, R.id.audio_details_lovely_grid_container, "field 'vLovelyGridContainer'", NonScrollGridView.class);
    // The description string only feeds the error message raised when the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.audio_details_btn_try_to_listener, "field 'vBtnTryToListener' and method 'onViewClicked'");
    target.vBtnTryToListener = Utils.castView(view, R.id.audio_details_btn_try_to_listener, "field 'vBtnTryToListener'", Button.class);
    btnTryToListenerView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed on, so the shared handler can tell the ten sources
        // apart only by that view or its id.
        target.onViewClicked(v);
      }
    });
    target.vCommonLoadFailedContainer = Utils.findRequiredViewAsType(source, R.id.common_load_failed_layout_container, "field 'vCommonLoadFailedContainer'", LinearLayout.class);
    target.vRootLayoutContainer = Utils.findRequiredViewAsType(source, R.id.audio_details_root_layout_container, "field 'vRootLayoutContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.audio_details_btn_buy_now, "field 'vBtnBuyNow' and method 'onViewClicked'");
    target.vBtnBuyNow = Utils.castView(view, R.id.audio_details_btn_buy_now, "field 'vBtnBuyNow'", Button.class);
    btnBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_load_failed_btn_refresh_data, "field 'vBtnRefreshData' and method 'onViewClicked'");
    target.vBtnRefreshData = Utils.castView(view, R.id.common_load_failed_btn_refresh_data, "field 'vBtnRefreshData'", Button.class);
    btnRefreshDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vTxtLoadFailPrompt = Utils.findRequiredViewAsType(source, R.id.common_load_fail_txt_prompt, "field 'vTxtLoadFailPrompt'", TextView.class);
    target.vIvBookImg = Utils.findRequiredViewAsType(source, R.id.audio_details_book_img, "field 'vIvBookImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.audio_details_txt_praise, "field 'vTxtPraise' and method 'onViewClicked'");
    target.vTxtPraise = Utils.castView(view, R.id.audio_details_txt_praise, "field 'vTxtPraise'", TextView.class);
    txtPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_details_txt_collect, "field 'vTxtCollect' and method 'onViewClicked'");
    target.vTxtCollect = Utils.castView(view, R.id.audio_details_txt_collect, "field 'vTxtCollect'", TextView.class);
    txtCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_details_txt_share, "field 'vTxtShare' and method 'onViewClicked'");
    target.vTxtShare = Utils.castView(view, R.id.audio_details_txt_share, "field 'vTxtShare'", TextView.class);
    txtShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vIvBookReaderHeadPic = Utils.findRequiredViewAsType(source, R.id.audio_details_iv_book_reader_head_pic, "field 'vIvBookReaderHeadPic'", CircleImageView.class);
    target.vTxtBookReaderName = Utils.findRequiredViewAsType(source, R.id.audio_details_txt_book_reader_name, "field 'vTxtBookReaderName'", TextView.class);
    target.vIvBookReaderMore = Utils.findRequiredViewAsType(source, R.id.audio_details_iv_book_reader_more, "field 'vIvBookReaderMore'", ImageView.class);
    target.vTxtTotalTimes = Utils.findRequiredViewAsType(source, R.id.audio_details_txt_total_times, "field 'vTxtTotalTimes'", TextView.class);
    target.vTxtDesc = Utils.findRequiredViewAsType(source, R.id.audio_details_txt_desc, "field 'vTxtDesc'", TextView.class);
    // Bound for its click only: no field of target is assigned, and the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'onViewClicked'");
    titleBarLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title, "method 'onViewClicked'");
    titleBarRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_bar_right_title_ext, "method 'onViewClicked'");
    titleBarRightTitleExtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_details_layout_author_tab, "method 'onViewClicked'");
    authorTabView = view;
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
    // A second call finds target null and throws instead of touching fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its view references once the views are gone.
    target.vLovelyGridContainer = null;
    target.vBtnTryToListener = null;
    target.vCommonLoadFailedContainer = null;
    target.vRootLayoutContainer = null;
    target.vBtnBuyNow = null;
    target.vBtnRefreshData = null;
    target.vTxtLoadFailPrompt = null;
    target.vIvBookImg = null;
    target.vTxtPraise = null;
    target.vTxtCollect = null;
    target.vTxtShare = null;
    target.vIvBookReaderHeadPic = null;
    target.vTxtBookReaderName = null;
    target.vIvBookReaderMore = null;
    target.vTxtTotalTimes = null;
    target.vTxtDesc = null;

    // Each anonymous listener captures target, so removing it breaks the path from the view back
    // to the activity.
    btnTryToListenerView.setOnClickListener(null);
    btnTryToListenerView = null;
    btnBuyNowView.setOnClickListener(null);
    btnBuyNowView = null;
    btnRefreshDataView.setOnClickListener(null);
    btnRefreshDataView = null;
    txtPraiseView.setOnClickListener(null);
    txtPraiseView = null;
    txtCollectView.setOnClickListener(null);
    txtCollectView = null;
    txtShareView.setOnClickListener(null);
    txtShareView = null;
    titleBarLeftIconView.setOnClickListener(null);
    titleBarLeftIconView = null;
    titleBarRightTitleView.setOnClickListener(null);
    titleBarRightTitleView = null;
    titleBarRightTitleExtView.setOnClickListener(null);
    titleBarRightTitleExtView = null;
    authorTabView.setOnClickListener(null);
    authorTabView = null;

    // Nulled last so that the check at the top treats any later call as a repeat.
    this.target = null;
  }
}
