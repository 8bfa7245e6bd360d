/*
 * Lists the BLE devices found by the preceding scan, lets the user pick one and asks
 * AlphaBleService to connect to it. A connect listener registered for the life of the view swaps
 * this fragment for the success or failure screen. "Try again" replaces it with a fresh search
 * fragment. listViewPosition carries the user's choice from the item listener to the Next button,
 * and the spinner dialog spans the time between the connect request and the listener callback.
 */
package com.dradanor.osportplus.function.alphasearch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dradanor.osportplus.Adapter.BLEDeviceAdapter1;
import com.dradanor.osportplus.Adapter.BluetoothDeviceDecoration;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.function.blesearch.BleConnectFailFragment;
import com.dradanor.osportplus.function.blesearch.BleConnectSuccessFragment;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;

import java.util.ArrayList;

public class AlphaConnectFragment extends Fragment implements View.OnClickListener {
    private View alphaConnectView;
    private RecyclerView listDevice;
    private BLEDeviceAdapter1 bleDeviceAdapter1;
    private Button btTryAgain, btNext;
    private ArrayList<BluetoothDevice> arrayList;
    /**
     * Holds this fragment so the anonymous listener can name it in remove() calls.
     */
    private AlphaConnectFragment bleConnectFragment;
    /**
     * -1 means no row has been chosen yet; Next sends no connect request until a row is tapped.
     */
    private int listViewPosition = -1;
    /**
     * Created on first use and reused for later connect attempts.
     */
    private SpotsDialog landingLoadDialog = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        alphaConnectView = inflater.inflate(R.layout.fragment_ble_connect, container, false);
        bleConnectFragment = this;
        initView(alphaConnectView);
        // Registered here and unregistered in onDestroyView, so connect callbacks arrive only
        // while this view exists.
        AlphaBleService.getInstance().registerConnectListener(iAlphaConnectListener);
        return alphaConnectView;
    }

    //初始化
    private void initView(View view) {
        btTryAgain = (Button) view.findViewById(R.id.bt_ble_connect_try_again);
        btNext = (Button) view.findViewById(R.id.bt_ble_connect_next);
        btTryAgain.setOnClickListener(this);
        btNext.setOnClickListener(this);
        listDevice = (RecyclerView) view.findViewById(R.id.rv_ble_connect_device);
        listDevice.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The device list comes from the host activity, so this fragment must be hosted by
        // AlphaBleConnectActivity or the cast throws ClassCastException.
        arrayList = ((AlphaBleConnectActivity) getActivity()).getArrayListDevices();
        Log.e("ContentValues", "initView: arrayList.size = " + arrayList.size());
        bleDeviceAdapter1 = new BLEDeviceAdapter1(getActivity(), arrayList);
        listDevice.setAdapter(bleDeviceAdapter1);
        listDevice.addItemDecoration(new BluetoothDeviceDecoration(1, 2, Color.parseColor("#FF4081"), 2));
        bleDeviceAdapter1.addOnItemClickListener(new MyDeviceItemListener());
    }

    /**
     * Records the tapped position for the Next button and passes it to the adapter.
     */
    class MyDeviceItemListener extends OnItemClickListener {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            listViewPosition = position;
            bleDeviceAdapter1.updataDeviceAdapter(listViewPosition);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AlphaBleService.getInstance().unregisterConnectListener(iAlphaConnectListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_ble_connect_next:
                // If a device is already connected, the fragment goes straight to the success
                // screen without a new connect request.
                if (AlphaBleService.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                    BleConnectSuccessFragment bleConnectSuccessFragment = new BleConnectSuccessFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_alpha_srarch, bleConnectSuccessFragment);
                    fragmentTransaction.remove(bleConnectFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    if (listViewPosition >= 0) {
                        if(landingLoadDialog == null){
                            landingLoadDialog = new SpotsDialog(getActivity());
                        }
                        // The spinner stays up until deviceConnect or deviceDisconnect dismisses
                        // it.
                        landingLoadDialog.show();
                        BluetoothDevice device = arrayList.get(listViewPosition);
                        AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(true, device));
                    }
                }
                break;
            case R.id.bt_ble_connect_try_again:
                // A new search fragment starts a fresh scan when its view is created.
                AlphaSearchFragment bleSearchFragment = new AlphaSearchFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_alpha_srarch, bleSearchFragment);
                fragmentTransaction.remove(this);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Success replaces this fragment without a back-stack entry. Failure is added to the back
     * stack, so Back returns from the failure screen.
     */
    private AlphaBleService.IAlphaConnectListener iAlphaConnectListener = new AlphaBleService.IAlphaConnectListener() {
        @Override
        public void deviceConnect() {
            //蓝牙已经连接
            Log.e("ContentValues", "connectSuccess: 蓝牙连接成功");
            if(landingLoadDialog!=null){
                landingLoadDialog.dismiss();
            }
            BleConnectSuccessFragment bleConnectSuccessFragment = new BleConnectSuccessFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_alpha_srarch, bleConnectSuccessFragment);
            fragmentTransaction.remove(bleConnectFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        @Override
        public void deviceDisconnect() {
            Log.e("ContentValues", "connectSuccess: 蓝牙连接失败");
            if(landingLoadDialog!=null){
                landingLoadDialog.dismiss();
            }
            BleConnectFailFragment bleConnectFailFragment = new BleConnectFailFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_alpha_srarch, bleConnectFailFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    };
}
