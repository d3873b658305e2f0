/*
 * Finds eight required views in the activity's window and assigns them to its fields, then nulls
 * them again in unbind. Each lookup throws through ButterKnife's findRequiredViewAsType if the id
 * is absent or the view is of another type. The one-argument constructor searches the decor view,
 * so the layout must already be set. Unbind can run once per binding.
 */
package com.briritor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The view with this id must be a LinearLayout; any other type fails the type check and
    // throws.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_main, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main, "field 'viewPager'", ViewPager.class);
    target.changetab = Utils.findRequiredViewAsType(source, R.id.changetab, "field 'changetab'", ImageView.class);
    target.fabUpload = Utils.findRequiredViewAsType(source, R.id.fab_upload, "field 'fabUpload'", FloatingActionButton.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    // Two AdViews with different ids are bound: adView and ads1, the latter stored in adView1.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.adView1 = Utils.findRequiredViewAsType(source, R.id.ads1, "field 'adView1'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to the old view tree.
    target.drawerLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.changetab = null;
    target.fabUpload = null;
    target.adContainer = null;
    target.adView = null;
    target.adView1 = null;
  }
}
