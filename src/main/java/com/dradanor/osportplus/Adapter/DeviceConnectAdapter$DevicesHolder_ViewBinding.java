/*
 * Connects DevicesHolder's two annotated TextView fields to the views with matching ids in a row,
 * and clears them again on unbind. ButterKnife.bind(holder, view) in DevicesHolder's constructor
 * reaches this binder; the constructor sets both fields, and unbind can succeed only once per
 * instance.
 */
package com.dradanor.osportplus.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;

public class DeviceConnectAdapter$DevicesHolder_ViewBinding implements Unbinder {
  private DeviceConnectAdapter.DevicesHolder target;

  @UiThread
  public DeviceConnectAdapter$DevicesHolder_ViewBinding(DeviceConnectAdapter.DevicesHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the row or the
    // view is not a TextView.
    target.tvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_list_connect_address, "field 'tvDeviceAddress'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_list_connect_name, "field 'tvDeviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceConnectAdapter.DevicesHolder target = this.target;
    // Because target is nulled right after this check, a second unbind call hits the check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceAddress = null;
    target.tvDeviceName = null;
  }
}
