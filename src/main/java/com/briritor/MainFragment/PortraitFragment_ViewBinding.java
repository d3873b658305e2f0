/*
 * Binds tabLayout and viewPager in a fragment's root view to its fields, and nulls them in unbind.
 * There is only the two-argument constructor, so the caller passes the inflated view.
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

public class PortraitFragment_ViewBinding implements Unbinder {
  private PortraitFragment target;

  @UiThread
  public PortraitFragment_ViewBinding(PortraitFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortraitFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
