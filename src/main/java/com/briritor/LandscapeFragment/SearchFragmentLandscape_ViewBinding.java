/*
 * Binds SearchFragmentLandscape's four view fields to views found by id in the inflated layout,
 * and clears them again on unbind. ButterKnife.bind creates it in onCreateView, and onDestroyView
 * calls unbind.
 */
package com.briritor.LandscapeFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briritor.R;

public class SearchFragmentLandscape_ViewBinding implements Unbinder {
  private SearchFragmentLandscape target;

  /**
   * findRequiredViewAsType throws if a view with the id is absent or has another type. A layout
   * missing any of these ids therefore fails at bind time.
   */
  @UiThread
  public SearchFragmentLandscape_ViewBinding(SearchFragmentLandscape target, View source) {
    this.target = target;

    target.searchview = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchview'", SearchView.class);
    target.search_recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'search_recycler_view'", RecyclerView.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.relScreenLoder = Utils.findRequiredViewAsType(source, R.id.rel_screen_loder, "field 'relScreenLoder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragmentLandscape target = this.target;
    // A second unbind throws. target is dropped first, so this binding no longer holds the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchview = null;
    target.search_recycler_view = null;
    target.progressBar2 = null;
    target.relScreenLoder = null;
  }
}
