/*
 * Fills the custom ad holder's four view fields from its row view and clears them again on unbind,
 * so the holder no longer refers to the views.
 */
package com.briritor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briritor.R;

public class HomeAdapter$CustomAdViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.CustomAdViewHolder target;

  @UiThread
  public HomeAdapter$CustomAdViewHolder_ViewBinding(HomeAdapter.CustomAdViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another view type, so item_list_custom_ad must
    // contain all four ids with these types.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnInstall = Utils.findRequiredViewAsType(source, R.id.btn_install, "field 'btnInstall'", Button.class);
    target.cardInstall = Utils.findRequiredViewAsType(source, R.id.card_install, "field 'cardInstall'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.CustomAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with the exception above instead of running
    // twice.
    this.target = null;

    target.imgIcon = null;
    target.tvTitle = null;
    target.btnInstall = null;
    target.cardInstall = null;
  }
}
