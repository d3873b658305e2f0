/*
 * Binds TrendingFragmentLandscape's five view fields to views found by id in its inflated layout,
 * and unbind nulls them again. ButterKnife.bind builds it in onCreateView and onDestroyView calls
 * unbind, so the fields hold views only between those two calls.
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

public class TrendingFragmentLandscape_ViewBinding implements Unbinder {
  private TrendingFragmentLandscape target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so the layout must
   * contain all five ids.
   */
  @UiThread
  public TrendingFragmentLandscape_ViewBinding(TrendingFragmentLandscape target, View source) {
    this.target = target;

    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.relScreenLoder = Utils.findRequiredViewAsType(source, R.id.rel_screen_loder, "field 'relScreenLoder'", RelativeLayout.class);
    target.RecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'RecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fabGoToTop = Utils.findRequiredViewAsType(source, R.id.fabGoToTop, "field 'fabGoToTop'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingFragmentLandscape target = this.target;
    // Unbinding twice throws. The fragment reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar2 = null;
    target.relScreenLoder = null;
    target.RecyclerView = null;
    target.swipeRefreshLayout = null;
    target.fabGoToTop = null;
  }
}
