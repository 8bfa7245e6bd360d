/*
 * Lists BluetoothDeviceInfo entries in the list_device_connet_item layout, showing the wrapped
 * device's address and name in two separate TextViews. Unlike the other holders in this package,
 * DevicesHolder gets its views through ButterKnife annotations, bound in its constructor, rather
 * than through field initializers.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.List;

public class DeviceConnectAdapter extends BaseTurboAdapter<BluetoothDeviceInfo, BaseViewHolder> {

	private static final String TAG = "DeviceConnectAdapter";



	public DeviceConnectAdapter(Context context, List<BluetoothDeviceInfo> data) {
		super(context, data);
	}

	@Override
	protected int getDefItemViewType(int position) {
		// One row layout serves every entry.
		return 1;
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new DevicesHolder(inflateItemView(R.layout.list_device_connet_item, parent));
	}

	@Override
	protected void convert(BaseViewHolder holder, BluetoothDeviceInfo item) {
		if (holder instanceof DevicesHolder) {
			((DevicesHolder) holder).tvDeviceAddress.setText(item.getDevice().getAddress());
			((DevicesHolder) holder).tvDeviceName.setText(item.getDevice().getName());
		}
	}
	class DevicesHolder extends BaseViewHolder {
		/**
		 * Both annotated fields stay null until ButterKnife.bind runs in the constructor, which
		 * has to happen before convert reads them.
		 */
		@BindView(R.id.tv_list_connect_name)
		TextView tvDeviceName;
		@BindView(R.id.tv_list_connect_address)
		TextView tvDeviceAddress;

		public DevicesHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
