/*
 * Binds the audio play screen's views to the fields of an AudioPlayActivity, and sends clicks from
 * eleven of them to its single onViewClicked method. The constructor finds each view by id in the
 * source view and casts it into the target's field. For each clickable view it also keeps a
 * private reference, so that unbind can later remove the listener. unbind reverses all of this: it
 * nulls the target's nineteen view fields, clears each stored listener, then drops the target, so
 * a second call throws. The constructor is marked to run on the UI thread, and a missing id makes
 * a lookup throw.
 */
package com.bratabex.digitproducts.ui.activity.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class AudioPlayActivity_ViewBinding<T extends AudioPlayActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can clear its listener; no field of the target receives this view.
   */
  private View leftIconView;

  /**
   * Each private View field holds one clickable view for unbind to detach. None of them is exposed
   * to the target.
   */
  private View catalogView;

  private View draftView;

  private View downloadView;

  private View playOrPauseView;

  private View praiseView;

  private View refreshDataView;

  private View previousEpisodeView;

  private View rewindView;

  private View fastForwardView;

  private View nextEpisodeView;

  @UiThread
  public AudioPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable lookup; each block copies it into its own private field before
    // the next lookup overwrites it.
    View view;
    // The description string is used only in the exception message, when the id is absent or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.audio_play_tv_catalog, "field 'vTvCatalog' and method 'onViewClicked'");
    target.vTvCatalog = Utils.castView(view, R.id.audio_play_tv_catalog, "field 'vTvCatalog'", TextView.class);
    catalogView = view;
    // The debounced listener ignores rapid repeat clicks until the main thread re-enables clicks,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every click goes to this one handler, which must tell the sources apart by view id.
        target.onViewClicked(clickedView);
      }
    });
    // Views that are not clickable use findRequiredViewAsType, which does the lookup and the cast
    // in one call and needs no private reference.
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.audio_play_layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.audio_play_tv_draft, "field 'vTvDraft' and method 'onViewClicked'");
    target.vTvDraft = Utils.castView(view, R.id.audio_play_tv_draft, "field 'vTvDraft'", TextView.class);
    draftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_play_tv_download, "field 'vTvDownload' and method 'onViewClicked'");
    target.vTvDownload = Utils.castView(view, R.id.audio_play_tv_download, "field 'vTvDownload'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_iv_play_or_pause, "field 'vPlayOrPause' and method 'onViewClicked'");
    target.vPlayOrPause = Utils.castView(view, R.id.audio_iv_play_or_pause, "field 'vPlayOrPause'", ImageView.class);
    playOrPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The id used is named video_details_seek_bar, so the inflated layout must contain a view with
    // that exact id.
    target.vSeekBar = Utils.findRequiredViewAsType(source, R.id.video_details_seek_bar, "field 'vSeekBar'", SeekBar.class);
    target.vIvBookImage = Utils.findRequiredViewAsType(source, R.id.audio_play_iv_book_image, "field 'vIvBookImage'", ImageView.class);
    target.vPlayTime = Utils.findRequiredViewAsType(source, R.id.audio_play_time, "field 'vPlayTime'", TextView.class);
    target.vTotalTime = Utils.findRequiredViewAsType(source, R.id.audio_play_total_time, "field 'vTotalTime'", TextView.class);
    target.vTvTitle = Utils.findRequiredViewAsType(source, R.id.audio_details_tv_title, "field 'vTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_play_tv_praise, "field 'vTvPraise' and method 'onViewClicked'");
    target.vTvPraise = Utils.castView(view, R.id.audio_play_tv_praise, "field 'vTvPraise'", TextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.vCommonLoadFailedLayout = Utils.findRequiredViewAsType(source, R.id.common_load_failed_layout_container, "field 'vCommonLoadFailedLayout'", LinearLayout.class);
    // The refresh button comes from the shared load-failed layout, yet it is bound and routed
    // exactly like the screen's own controls.
    view = Utils.findRequiredView(source, R.id.common_load_failed_btn_refresh_data, "field 'vBtnRefreshData' and method 'onViewClicked'");
    target.vBtnRefreshData = Utils.castView(view, R.id.common_load_failed_btn_refresh_data, "field 'vBtnRefreshData'", Button.class);
    refreshDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.vTxtLoadFailPrompt = Utils.findRequiredViewAsType(source, R.id.common_load_fail_txt_prompt, "field 'vTxtLoadFailPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_play_iv_previous_episode, "field 'vIvPreviousEpisode' and method 'onViewClicked'");
    target.vIvPreviousEpisode = Utils.castView(view, R.id.audio_play_iv_previous_episode, "field 'vIvPreviousEpisode'", ImageView.class);
    previousEpisodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_play_iv_rewind, "field 'vIvRewind' and method 'onViewClicked'");
    target.vIvRewind = Utils.castView(view, R.id.audio_play_iv_rewind, "field 'vIvRewind'", ImageView.class);
    rewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_play_iv_fast_forward, "field 'vIvFastForward' and method 'onViewClicked'");
    target.vIvFastForward = Utils.castView(view, R.id.audio_play_iv_fast_forward, "field 'vIvFastForward'", ImageView.class);
    fastForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_play_iv_next_episode, "field 'vIvNextEpisode' and method 'onViewClicked'");
    target.vIvNextEpisode = Utils.castView(view, R.id.audio_play_iv_next_episode, "field 'vIvNextEpisode'", ImageView.class);
    nextEpisodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.vTxtLoading = Utils.findRequiredViewAsType(source, R.id.audio_play_txt_loading, "field 'vTxtLoading'", TextView.class);
    // The title bar's left icon is bound for clicks only; its description string names a method
    // but no field.
    view = Utils.findRequiredView(source, R.id.custom_title_bar_left_icon, "method 'onViewClicked'");
    leftIconView = view;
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
    // Copied into a local so that the null check and the clearing both use one reference.
    T target = this.target;
    // A repeated unbind fails here with a clear message, instead of with a NullPointerException on
    // the cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTvCatalog = null;
    target.mLayoutContainer = null;
    target.vTvDraft = null;
    target.vTvDownload = null;
    target.vPlayOrPause = null;
    target.vSeekBar = null;
    target.vIvBookImage = null;
    target.vPlayTime = null;
    target.vTotalTime = null;
    target.vTvTitle = null;
    target.vTvPraise = null;
    target.vCommonLoadFailedLayout = null;
    target.vBtnRefreshData = null;
    target.vTxtLoadFailPrompt = null;
    target.vIvPreviousEpisode = null;
    target.vIvRewind = null;
    target.vIvFastForward = null;
    target.vIvNextEpisode = null;
    target.vTxtLoading = null;

    // Removing each listener drops the anonymous listener that holds the target, so the views no
    // longer keep the activity reachable.
    catalogView.setOnClickListener(null);
    catalogView = null;
    draftView.setOnClickListener(null);
    draftView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    playOrPauseView.setOnClickListener(null);
    playOrPauseView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    refreshDataView.setOnClickListener(null);
    refreshDataView = null;
    previousEpisodeView.setOnClickListener(null);
    previousEpisodeView = null;
    rewindView.setOnClickListener(null);
    rewindView = null;
    fastForwardView.setOnClickListener(null);
    fastForwardView = null;
    nextEpisodeView.setOnClickListener(null);
    nextEpisodeView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;

    // The target is cleared last, which arms the check above for any later call.
    this.target = null;
  }
}
