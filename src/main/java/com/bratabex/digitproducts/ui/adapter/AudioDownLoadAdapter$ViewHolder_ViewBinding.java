/*
 * Fills the three view fields of AudioDownLoadAdapter.ViewHolder from a row view and nulls them on
 * unbind. A missing id or wrong view type makes findRequiredViewAsType throw with the field name
 * in its message.
 */
package com.bratabex.digitproducts.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.digitproducts.R;

public class AudioDownLoadAdapter$ViewHolder_ViewBinding<T extends AudioDownLoadAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AudioDownLoadAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vAudioPlayDownloadIvCheck = Utils.findRequiredViewAsType(source, R.id.audio_play_download_iv_check, "field 'vAudioPlayDownloadIvCheck'", ImageView.class);
    target.vAudioPlayDownloadTvTitle = Utils.findRequiredViewAsType(source, R.id.audio_play_download_tv_title, "field 'vAudioPlayDownloadTvTitle'", TextView.class);
    target.vAudioPlayDownloadIvDownload = Utils.findRequiredViewAsType(source, R.id.audio_play_download_iv_download, "field 'vAudioPlayDownloadIvDownload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vAudioPlayDownloadIvCheck = null;
    target.vAudioPlayDownloadTvTitle = null;
    target.vAudioPlayDownloadIvDownload = null;

    this.target = null;
  }
}
