/*
 * Fills WatchFaceActivity's rvWatchFace for ButterKnife.bind and clears it again. The one-argument
 * constructor searches the window's decor view, and the two-argument one finds R.id.rv_watch_face
 * in the given view with a type check.
 */
package com.dradanor.osportplus.function.watchface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;

public class WatchFaceActivity_ViewBinding implements Unbinder {
  private WatchFaceActivity target;

  @UiThread
  public WatchFaceActivity_ViewBinding(WatchFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchFaceActivity_ViewBinding(WatchFaceActivity target, View source) {
    this.target = target;

    target.rvWatchFace = Utils.findRequiredViewAsType(source, R.id.rv_watch_face, "field 'rvWatchFace'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchFaceActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWatchFace = null;
  }
}
