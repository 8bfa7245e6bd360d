/*
 * Shows the scan results as a single-choice list and connects to the chosen device through
 * WearableManager. The list is copied from ConnectDeviceActivity.getArrayListDevices() into
 * mDevices. A row tap stores listViewPosition, and getView uses it to mark that row alone. Next
 * skips straight to step 5 when WearableManager.isAvailable() is true; otherwise it starts a
 * connection behind a loading dialog. The registered WearableListener then opens step 5 when the
 * state becomes 3 and step 8 on state 4.
 */
package com.dradanor.osportplus.function.connect;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;

import java.util.ArrayList;

public class ConnectDevice4Fragment extends Fragment implements View.OnClickListener {

    private final String TAG = "ConnectDevice4Fragment";
    private View connectDevice4View;
    private Button btTryAgain, btNext;
    private ListView listDevice;
    private ArrayList<BluetoothDevice> mDevices;
    /**
     * Created on the first connect attempt and reused for later attempts.
     */
    private SpotsDialog landingLoadDialog = null;
    /**
     * -1 means no row is chosen; Next then does nothing unless WearableManager is already
     * available.
     */
    private int listViewPosition = -1;
    /**
     * Created only when the activity supplies at least one device; otherwise it stays null and the
     * list has no adapter.
     */
    private DeviceListAdapter mDeviceListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        connectDevice4View = inflater.inflate(R.layout.fragment_connect_device4, container, false);
        initView(connectDevice4View);
        return connectDevice4View;
    }

    private void initView(View connectDevice4View) {
        btTryAgain = (Button) connectDevice4View.findViewById(R.id.bt_connect4_try_again);
        btNext = (Button) connectDevice4View.findViewById(R.id.bt_connect4_next);
        listDevice = (ListView) connectDevice4View.findViewById(R.id.list_connect4_device);

        btTryAgain.setOnClickListener(this);
        btNext.setOnClickListener(this);
        // Paired with the unregister in onDestroyView.
        WearableManager.getInstance().registerWearableListener(wearableListener);

        ConnectDeviceActivity connectDeviceActivity = (ConnectDeviceActivity) getActivity();
        ArrayList<BluetoothDevice> arrayList;
        arrayList = connectDeviceActivity.getArrayListDevices();
        Log.e(TAG, "initView: mDevices" + arrayList.size());
        // With no devices, no adapter or click listener is set, so the list stays blank and
        // listViewPosition stays -1.
        if (arrayList != null && arrayList.size() > 0) {
            // mDevices gets its own list, so later changes to the activity's list do not reach the
            // adapter.
            mDevices = new ArrayList<>();
            mDevices.addAll(arrayList);

            mDeviceListAdapter = new DeviceListAdapter();
            listDevice.setAdapter(mDeviceListAdapter);
            listDevice.setOnItemClickListener(mOnItemClickListener);
            mDeviceListAdapter.notifyDataSetChanged();
        }

    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Stored before the redraw so that getView sees the new selection.
            listViewPosition = position;
            // The redraw hides the mark on every other row; the clicked row's mark is also shown
            // directly.
            mDeviceListAdapter.notifyDataSetChanged();

            // v is the row view that was tapped.
            ImageView imageView = (ImageView) v.findViewById(R.id.img_list_device);
            imageView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_connect4_next:
                //直接跳过连接步骤
                if (WearableManager.getInstance().isAvailable()) {
                    //跳转第5个连接页
                    ConnectDevice5Fragment connectDevice5Fragment = new ConnectDevice5Fragment();
                    FragmentTransaction fragmentTransaction5 = getFragmentManager().beginTransaction();
                    fragmentTransaction5.replace(R.id.fragment_connect_device, connectDevice5Fragment);
                    fragmentTransaction5.addToBackStack(null);
                    fragmentTransaction5.commit();
                }else if(listViewPosition>=0){

                    if (landingLoadDialog == null) {
                        landingLoadDialog = new SpotsDialog(getActivity());
                    }
                    // Dismissed in onConnectChange, when the state becomes 3 or 4, or when connecting throws.
                    landingLoadDialog.show();

                    // The position came from this adapter's rows, so it indexes into mDevices.
                    BluetoothDevice device = mDeviceListAdapter.getDevice(listViewPosition);
                    if (device != null) {
                        try {
                            // The remote device must be set before connect(). The outcome arrives
                            // later through wearableListener.onConnectChange, not from this call.
                            WearableManager.getInstance().setRemoteDevice(device);
                            WearableManager.getInstance().connect();

                        } catch (Exception e) {
                            // Only exceptions thrown during the call are caught here; a failure
                            // reported later as state 4 is handled in onConnectChange.
                            Toast.makeText(getActivity(), R.string.connect_error, Toast.LENGTH_SHORT).show();
                            landingLoadDialog.dismiss();
                        }
                    }

                }
                break;
            case R.id.bt_connect4_try_again:
                //返回第3个连接页
                ConnectDevice3Fragment connectDevice3Fragment = new ConnectDevice3Fragment();
                FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
                fragmentTransaction3.replace(R.id.fragment_connect_device, connectDevice3Fragment);
                // Without a back stack entry, Back does not return to this list.
                fragmentTransaction3.remove(this);
                fragmentTransaction3.commit();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This and onDestroy unregister the same listener, so connection callbacks stop once the
        // view is gone.
        WearableManager.getInstance().unregisterWearableListener(wearableListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WearableManager.getInstance().unregisterWearableListener(wearableListener);
    }

    /**
     * Reads the outer mDevices directly, and each item's id is its position.
     */
    private class DeviceListAdapter extends BaseAdapter {

        public DeviceListAdapter() {
        }

        public BluetoothDevice getDevice(int position) {
            return mDevices.get(position);

        }

        @Override
        public int getCount() {
            return mDevices.size();
        }

        @Override
        public Object getItem(int i) {
            return mDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            // Row views are recycled; the holder is built once per inflated view and kept as its
            // tag.
            if (view == null) {
                view = UIUtils.inflate(R.layout.list_device_item);
                viewHolder = new ViewHolder();
                viewHolder.deviceName = (TextView) view.findViewById(R.id.tv_list_device_name);
                viewHolder.deviceSelected = (ImageView) view.findViewById(R.id.img_list_device);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Shows the mark only on the selected row.
            if (listViewPosition != i) {
                // Both branches are needed because a recycled row view can still show the mark it
                // had for another position.
                viewHolder.deviceSelected.setVisibility(View.GONE);
            } else {
                viewHolder.deviceSelected.setVisibility(View.VISIBLE);
            }


            BluetoothDevice device = null;
            if (i < mDevices.size()) {
                device = mDevices.get(i);
            }

            if (device != null) {
                Log.e(TAG, "device.getName():" + device.getName());
                final String deviceName = device.getName();
                // A null or empty name falls back to the unknown_device string.
                if (deviceName != null && deviceName.length() > 0) {
                    viewHolder.deviceName.setText(deviceName);
                } else {
                    viewHolder.deviceName.setText(R.string.unknown_device);
                }
            } else {
                viewHolder.deviceName.setText(R.string.unknown_device);
            }
            return view;
        }
    }

    private class ViewHolder {
        TextView deviceName;
        ImageView deviceSelected;
    }

    private WearableListener wearableListener = new WearableListener() {
        @Override
        public void onDeviceScan(BluetoothDevice device) {

        }

        @Override
        public void onDeviceChange(BluetoothDevice device) {

        }

        @Override
        public void onConnectChange(int statusBefore, int statusNow) {
            Log.e(TAG, "onModeSwitch newState = " + statusNow);
            // Moves on only when the state changes into 3 from another state, so a repeated report
            // of 3 does not push a second step 5.
            if (statusBefore != 3 && statusNow == 3) {
                Log.e(TAG, "连接成功");
                //跳转第5个连接页
                ConnectDevice5Fragment connectDevice5Fragment = new ConnectDevice5Fragment();
                FragmentTransaction fragmentTransaction5 = getFragmentManager().beginTransaction();
                fragmentTransaction5.replace(R.id.fragment_connect_device, connectDevice5Fragment);
                fragmentTransaction5.addToBackStack(null);
                // Unlike commit, this does not throw if the host's state was already saved when
                // the callback arrives.
                fragmentTransaction5.commitAllowingStateLoss();
                if (landingLoadDialog != null) {
                    landingLoadDialog.dismiss();
                }
            } else if (statusNow == 4) {
                Log.e(TAG, "连接失败");
                //跳转第8个连接页
                ConnectDevice8Fragment connectDevice8Fragment = new ConnectDevice8Fragment();
                FragmentTransaction fragmentTransaction8 = getFragmentManager().beginTransaction();
                fragmentTransaction8.replace(R.id.fragment_connect_device, connectDevice8Fragment);
                fragmentTransaction8.addToBackStack(null);
                fragmentTransaction8.commitAllowingStateLoss();
                if (landingLoadDialog != null) {
                    landingLoadDialog.dismiss();
                }
            }
        }

        @Override
        public void onModeSwitch(int newMode) {
            Log.d(TAG, "onModeSwitch newMode = " + newMode);
        }
    };
}
