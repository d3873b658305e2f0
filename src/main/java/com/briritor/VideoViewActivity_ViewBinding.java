/*
 * Binds VideoViewActivity's views to its fields by id and clears them on unbind, in the same way
 * as the binding for VideoDescActivity. Its smaller set of views adds download and status views
 * and has no related list.
 */
package com.briritor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoViewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a second unbind throw.
   */
  private VideoViewActivity target;

  /**
   * Searches the whole window's decor view, so setContentView must have run before this.
   */
  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main thread only. An id missing from source, or a view of another class, makes the lookup
   * throw IllegalStateException that names the quoted field.
   */
  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.imageViewThumbDetails = Utils.findRequiredViewAsType(source, R.id.imageViewThumbDetails, "field 'imageViewThumbDetails'", ImageView.class);
    target.layoutHeaderDetails = Utils.findRequiredViewAsType(source, R.id.layoutHeaderDetails, "field 'layoutHeaderDetails'", FrameLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgReport = Utils.findRequiredViewAsType(source, R.id.img_report, "field 'imgReport'", ImageView.class);
    target.imgPlayIco = Utils.findRequiredViewAsType(source, R.id.imgPlayIco, "field 'imgPlayIco'", ImageView.class);
    target.imgFavourite = Utils.findRequiredViewAsType(source, R.id.imgFavourite, "field 'imgFavourite'", ImageView.class);
    target.imgShareAction = Utils.findRequiredViewAsType(source, R.id.imgShareAction, "field 'imgShareAction'", ImageView.class);
    target.imgDownloadAction = Utils.findRequiredViewAsType(source, R.id.imgDownloadAction, "field 'imgDownloadAction'", ImageView.class);
    // Here the share row's id is layoutShare itself, unlike layout_share in the description
    // screen's binding.
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layoutShare, "field 'layoutShare'", LinearLayout.class);
    // The download area is a RelativeLayout bound from ll_download.
    target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", RelativeLayout.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    target.progressBarDownloadNumber = Utils.findRequiredViewAsType(source, R.id.progressBarDownloadNumber, "field 'progressBarDownloadNumber'", NumberProgressBar.class);
    target.imgCancelDownload = Utils.findRequiredViewAsType(source, R.id.imgCancelDownload, "field 'imgCancelDownload'", ImageView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", LinearLayout.class);
    // adContainer is filled from banner_layout, a FrameLayout, so the field name and the id
    // differ.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'adContainer'", FrameLayout.class);
    target.imgShareWhatsandroid = Utils.findRequiredViewAsType(source, R.id.imgShareWhatsandroid, "field 'imgShareWhatsandroid'", ImageView.class);
    // Status title text, bound from tv_status_name.
    target.tvStatusName = Utils.findRequiredViewAsType(source, R.id.tv_status_name, "field 'tvStatusName'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the views can no longer be reached
    // through the activity.
    target.toolbar = null;
    target.videoView = null;
    target.imageViewThumbDetails = null;
    target.layoutHeaderDetails = null;
    target.imgBack = null;
    target.imgReport = null;
    target.imgPlayIco = null;
    target.imgFavourite = null;
    target.imgShareAction = null;
    target.imgDownloadAction = null;
    target.layoutShare = null;
    target.llDownload = null;
    target.imgUser = null;
    target.progressBarDownloadNumber = null;
    target.imgCancelDownload = null;
    target.layoutProgress = null;
    target.adContainer = null;
    target.imgShareWhatsandroid = null;
    target.tvStatusName = null;
    target.tvUsername = null;
  }
}
