/*
 * Lists scanned Bluetooth devices by name and address, and marks at most one row as selected. The
 * selection is a single stored position that updataDeviceAdapter replaces before redrawing the
 * whole list. convert then shows the check image only on the row whose holder position matches it.
 */
package com.dradanor.osportplus.Adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.List;

public class BLEDeviceAdapter1 extends BaseTurboAdapter<BluetoothDevice, BaseViewHolder> {

    private static final String TAG = "ActivityAdapter";
    /**
     * The value -1 means no row is selected, since no holder has that position.
     */
    private int listViewPosition = -1;
    public BLEDeviceAdapter1(Context context, List<BluetoothDevice> data) {
        super(context, data);
    }
    /**
     * Redraws every row, so the old mark is cleared and the new one shown in one pass.
     */
    public void updataDeviceAdapter(int position) {
        listViewPosition = position;
        notifyDataSetChanged();
    }
    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new DevicesHolder(inflateItemView(R.layout.list_device_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, BluetoothDevice item) {
        if (holder instanceof DevicesHolder) {

            // The image is set to GONE, not INVISIBLE, on unselected rows, so it takes no space
            // there. A device with a null name shows as "null" before its address.
            if (holder.getPosition() == listViewPosition) {


                ((DevicesHolder) holder).imgDeviceSelected.setVisibility(View.VISIBLE);
            } else {
                ((DevicesHolder) holder).imgDeviceSelected.setVisibility(View.GONE);
            }
           ((DevicesHolder) holder).tvDeviceName.setText(item.getName() + " " + item.getAddress());

        }
    }

    class DevicesHolder extends BaseViewHolder {

        TextView tvDeviceName;
        ImageView imgDeviceSelected;

        public DevicesHolder(View view) {
            super(view);
            tvDeviceName =  (TextView)findViewById(R.id.tv_list_device_name);
            imgDeviceSelected =  (ImageView)findViewById(R.id.img_list_device);
        }
    }

}
