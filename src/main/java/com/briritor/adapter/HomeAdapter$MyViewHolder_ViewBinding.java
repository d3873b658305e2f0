/*
 * Looks up the four views of a home video row and assigns them to the holder's fields; unbind then
 * nulls those fields and drops the holder.
 */
package com.briritor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briritor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.MyViewHolder target;

  @UiThread
  public HomeAdapter$MyViewHolder_ViewBinding(HomeAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when a view is
    // missing.
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // img_user_iamge must be a CircleImageView in the row layout, or the type check throws when
    // the holder is built.
    target.imgUserIamge = Utils.findRequiredViewAsType(source, R.id.img_user_iamge, "field 'imgUserIamge'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.MyViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStatus = null;
    target.tvTitle = null;
    target.imgUserIamge = null;
    target.tvUsername = null;
  }
}
