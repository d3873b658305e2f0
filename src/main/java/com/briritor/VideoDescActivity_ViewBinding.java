/*
 * Binds the views of VideoDescActivity's layout into that activity's fields and clears them again,
 * as a ButterKnife Unbinder. The two-argument constructor finds each view by resource id under a
 * root view and assigns it, and the activity keeps those references until unbind runs. unbind
 * nulls every field the constructor set and refuses any second call, so it must run at most once,
 * after construction.
 */
package com.briritor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoDescActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind nulls it, and that null marks the
   * bindings as cleared.
   */
  private VideoDescActivity target;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * window. The content view must already be set, or the lookups fail.
   */
  @UiThread
  public VideoDescActivity_ViewBinding(VideoDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDescActivity_ViewBinding(VideoDescActivity target, View source) {
    this.target = target;

    target.imgInstragramAction = Utils.findRequiredViewAsType(source, R.id.imgInstragramAction, "field 'imgInstragramAction'", ImageView.class);
    target.imgShareAction = Utils.findRequiredViewAsType(source, R.id.imgShareAction, "field 'imgShareAction'", ImageView.class);
    // Field names need not match ids: layout_share goes to layoutShare, and img_back, img_report,
    // img_user, tv_username, video_view and related_layout are renamed in the same way.
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    target.imgFavourite = Utils.findRequiredViewAsType(source, R.id.imgFavourite, "field 'imgFavourite'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgSharefbandroid = Utils.findRequiredViewAsType(source, R.id.imgSharefbandroid, "field 'imgSharefbandroid'", ImageView.class);
    target.layoutHeaderDetails = Utils.findRequiredViewAsType(source, R.id.layoutHeaderDetails, "field 'layoutHeaderDetails'", FrameLayout.class);
    target.imgReport = Utils.findRequiredViewAsType(source, R.id.img_report, "field 'imgReport'", ImageView.class);
    // A Google Mobile Ads banner, so the view under adView in the layout must be of that class.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    // The player is the ExoMedia widget, not the platform VideoView, and the layout's video_view
    // must be that class.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.relatedLayout = Utils.findRequiredViewAsType(source, R.id.related_layout, "field 'relatedLayout'", LinearLayout.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.imageViewThumbDetails = Utils.findRequiredViewAsType(source, R.id.imageViewThumbDetails, "field 'imageViewThumbDetails'", ImageView.class);
    target.imgPlayIco = Utils.findRequiredViewAsType(source, R.id.imgPlayIco, "field 'imgPlayIco'", ImageView.class);
    target.layoutHeaderContainer = Utils.findRequiredViewAsType(source, R.id.layoutHeaderContainer, "field 'layoutHeaderContainer'", FrameLayout.class);
    target.txtVideoTitleDetails = Utils.findRequiredViewAsType(source, R.id.txtVideoTitleDetails, "field 'txtVideoTitleDetails'", TextView.class);
    target.imgShareWhatsandroid = Utils.findRequiredViewAsType(source, R.id.imgShareWhatsandroid, "field 'imgShareWhatsandroid'", ImageView.class);
    target.imgDownloadVideoDetails = Utils.findRequiredViewAsType(source, R.id.imgDownloadVideoDetails, "field 'imgDownloadVideoDetails'", ImageView.class);
    target.imgdownloadview = Utils.findRequiredViewAsType(source, R.id.imgdownloadview, "field 'imgdownloadview'", ImageView.class);
    // Download progress bar, typed as the NumberProgressBar library view.
    target.progressBarDownloadNumber = Utils.findRequiredViewAsType(source, R.id.progressBarDownloadNumber, "field 'progressBarDownloadNumber'", NumberProgressBar.class);
    target.imgCancelDownload = Utils.findRequiredViewAsType(source, R.id.imgCancelDownload, "field 'imgCancelDownload'", ImageView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.layoutAdsContainer = Utils.findRequiredViewAsType(source, R.id.layoutAdsContainer, "field 'layoutAdsContainer'", FrameLayout.class);
    // Bound only as a RecyclerView; no adapter or layout manager is set here.
    target.recyclerViewRelated = Utils.findRequiredViewAsType(source, R.id.recyclerViewRelated, "field 'recyclerViewRelated'", RecyclerView.class);
    target.progressBarRelatednew = Utils.findRequiredViewAsType(source, R.id.progressBarRelatednew, "field 'progressBarRelatednew'", ProgressBar.class);
    // Last lookup. If any earlier lookup throws, the fields after it keep whatever values they
    // held before.
    target.layoutScrollContainer = Utils.findRequiredViewAsType(source, R.id.layoutScrollContainer, "field 'layoutScrollContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDescActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Dropping each view reference lets the layout be released while the activity object lives on.
    // This list matches the constructor's assignments one for one.
    target.imgInstragramAction = null;
    target.imgShareAction = null;
    target.layoutShare = null;
    target.imgFavourite = null;
    target.imgBack = null;
    target.toolbar = null;
    target.imgSharefbandroid = null;
    target.layoutHeaderDetails = null;
    target.imgReport = null;
    target.adView = null;
    target.videoView = null;
    target.relatedLayout = null;
    target.imgUser = null;
    target.tvUsername = null;
    target.imageViewThumbDetails = null;
    target.imgPlayIco = null;
    target.layoutHeaderContainer = null;
    target.txtVideoTitleDetails = null;
    target.imgShareWhatsandroid = null;
    target.imgDownloadVideoDetails = null;
    target.imgdownloadview = null;
    target.progressBarDownloadNumber = null;
    target.imgCancelDownload = null;
    target.layoutProgress = null;
    target.textView2 = null;
    target.layoutAdsContainer = null;
    target.recyclerViewRelated = null;
    target.progressBarRelatednew = null;
    target.layoutScrollContainer = null;
  }
}
