/*
 * Connects HomeFragmentLandscape's @BindView fields to views in its inflated layout, and
 * disconnects them later. The constructor looks up each id under the given root and assigns the
 * typed view straight into the fragment's package-private fields. unbind nulls those fields and
 * the stored target, so calling it twice throws. The fragment keeps the result of ButterKnife.bind
 * as its Unbinder and calls unbind from onDestroyView.
 */
package com.briritor.LandscapeFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briritor.R;

public class HomeFragmentLandscape_ViewBinding implements Unbinder {
  private HomeFragmentLandscape target;

  @UiThread
  public HomeFragmentLandscape_ViewBinding(HomeFragmentLandscape target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.relScreenLoder = Utils.findRequiredViewAsType(source, R.id.rel_screen_loder, "field 'relScreenLoder'", RelativeLayout.class);
    target.RecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'RecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fabGoToTop = Utils.findRequiredViewAsType(source, R.id.fabGoToTop, "field 'fabGoToTop'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentLandscape target = this.target;
    // The target is cleared before the fields, so a repeated unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar2 = null;
    target.relScreenLoder = null;
    target.RecyclerView = null;
    target.swipeRefreshLayout = null;
    target.fabGoToTop = null;
  }
}
