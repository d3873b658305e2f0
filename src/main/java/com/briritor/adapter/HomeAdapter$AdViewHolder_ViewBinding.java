/*
 * Binds and unbinds the ad row holder's frame. The constructor looks up fl_adplaceholder in the
 * row view and stores it in flAdplaceholder, and unbind clears it again.
 */
package com.briritor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briritor.R;

public class HomeAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.AdViewHolder target;

  @UiThread
  public HomeAdapter$AdViewHolder_ViewBinding(HomeAdapter.AdViewHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a FrameLayout; the quoted field name goes into that
    // error message.
    target.flAdplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'flAdplaceholder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAdplaceholder = null;
  }
}
