/*
 * Binds the toolbar reload text, the scan icon and the device list to BleConnectActivity's fields,
 * failing at bind time if any id is missing from the layout. Both toolbar views get debouncing
 * click listeners that call onViewClicked, so rapid double taps do not toggle the scan twice.
 * unbind reverses this and may run once.
 */
package com.dradanor.osportplus.function.bleconnect.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;

public class BleConnectActivity_ViewBinding implements Unbinder {
  private BleConnectActivity target;

  private View reloadView;
  private View scanView;

  @UiThread
  public BleConnectActivity_ViewBinding(BleConnectActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so the layout must be
    // set first, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleConnectActivity_ViewBinding(final BleConnectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_toolbar_connect_reload, "field 'tvToolbarReload' and method 'onViewClicked'");
    target.tvToolbarReload = Utils.castView(view, R.id.tv_toolbar_connect_reload, "field 'tvToolbarReload'", TextView.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_toolbar_connect_scan, "field 'imgToolbarScan' and method 'onViewClicked'");
    target.imgToolbarScan = Utils.castView(view, R.id.img_toolbar_connect_scan, "field 'imgToolbarScan'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_ble_connect_list, "field 'rvDevice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleConnectActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarReload = null;
    target.imgToolbarScan = null;
    target.rvDevice = null;

    // Removing the listeners keeps later clicks from reaching the released activity.
    reloadView.setOnClickListener(null);
    reloadView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
