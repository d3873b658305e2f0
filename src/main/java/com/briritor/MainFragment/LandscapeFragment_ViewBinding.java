/*
 * Connects LandscapeFragment's tabLayout and viewPager to views in the inflated layout by id, and
 * clears them again on unbind; a binding can be cleared only once.
 */
package com.briritor.MainFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briritor.R;

public class LandscapeFragment_ViewBinding implements Unbinder {
  private LandscapeFragment target;

  @UiThread
  public LandscapeFragment_ViewBinding(LandscapeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_one, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_one, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandscapeFragment target = this.target;
    // A null target marks a cleared binding, so a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
