/*
 * Assigns SearchFragment's four bound view fields from the inflated layout by id and sets them
 * back to null on unbind. SearchFragment gets this binder from ButterKnife.bind and calls unbind
 * in onDestroyView.
 */
package com.briritor.PortraitFragment;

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

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name is used in that error message.
    target.searchview = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchview'", SearchView.class);
    target.search_recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'search_recycler_view'", RecyclerView.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.relScreenLoder = Utils.findRequiredViewAsType(source, R.id.rel_screen_loder, "field 'relScreenLoder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, SearchFragment's pending callbacks see null views, so they must
    // check before use.
    target.searchview = null;
    target.search_recycler_view = null;
    target.progressBar2 = null;
    target.relScreenLoder = null;
  }
}
