/*
 * Looks up four required views under a root view and stores them on the activity's fields, then
 * nulls them again in unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
 * if the id is missing or the view has a different type. A binding can be unbound once; a second
 * unbind throws.
 */
package com.briritor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadedListActivity_ViewBinding implements Unbinder {
  private DownloadedListActivity target;

  @UiThread
  public DownloadedListActivity_ViewBinding(DownloadedListActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadedListActivity_ViewBinding(DownloadedListActivity target, View source) {
    this.target = target;

    target.downloadRecyclerView = Utils.findRequiredViewAsType(source, R.id.download_recycler_view, "field 'downloadRecyclerView'", RecyclerView.class);
    target.relNoFavouriteRecode = Utils.findRequiredViewAsType(source, R.id.relNoFavouriteRecode, "field 'relNoFavouriteRecode'", RelativeLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedListActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadRecyclerView = null;
    target.relNoFavouriteRecode = null;
    target.txtMessage = null;
    target.button2 = null;
  }
}
