/*
 * Lists BluetoothDevice objects, one row each in the list_device_item layout, with the device's
 * name and hardware address joined in one text. Each bind logs the device before it fills the row.
 */
package com.dradanor.osportplus.Adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.List;

public class DeviceAdapter extends BaseTurboAdapter<BluetoothDevice, BaseViewHolder> {

	private static final String TAG = "ActivityAdapter";

	public DeviceAdapter(Context context, List<BluetoothDevice> data) {
		super(context, data);
	}

	@Override
	protected int getDefItemViewType(int position) {
		// All devices share one row layout, so the type is constant.
		return 1;
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new DeviceHolder(inflateItemView(R.layout.list_device_item, parent));
	}

	@Override
	protected void convert(BaseViewHolder holder, BluetoothDevice item) {
		// Logs the device object itself through its string form on every bind.
		Log.d(TAG, "ActivityAdapter: item.getDate() =" + item);
		if (holder instanceof DeviceHolder) {
			((DeviceHolder) holder).tvDeviceName.setText(item.getName() + " " + item.getAddress());
		}
	}
	class DeviceHolder extends BaseViewHolder {

		/**
		 * Found once per holder, after super(view) has returned, and reused on every rebind.
		 */
		TextView tvDeviceName = (TextView) findViewById(R.id.tv_list_device_name);

		public DeviceHolder(View view) {
			super(view);
		}
	}
}
