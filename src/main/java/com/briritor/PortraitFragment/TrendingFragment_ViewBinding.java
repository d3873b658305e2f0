/*
 * Assigns TrendingFragment's five bound view fields from the inflated layout by id and sets them
 * to null on unbind. TrendingFragment gets this binder from ButterKnife.bind in onCreateView and
 * calls unbind in onDestroyView, after which its network callbacks find relScreenLoder null.
 */
package com.briritor.PortraitFragment;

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

public class TrendingFragment_ViewBinding implements Unbinder {
  private TrendingFragment target;

  @UiThread
  public TrendingFragment_ViewBinding(TrendingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class. The quoted field name
    // appears in that error.
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.relScreenLoder = Utils.findRequiredViewAsType(source, R.id.rel_screen_loder, "field 'relScreenLoder'", RelativeLayout.class);
    // The target field is named RecyclerView, the same as its type, and is assigned a RecyclerView
    // found by recycler_view.
    target.RecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'RecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fabGoToTop = Utils.findRequiredViewAsType(source, R.id.fabGoToTop, "field 'fabGoToTop'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, code in TrendingFragment that runs later must check its views for
    // null before using them.
    target.progressBar2 = null;
    target.relScreenLoder = null;
    target.RecyclerView = null;
    target.swipeRefreshLayout = null;
    target.fabGoToTop = null;
  }
}
