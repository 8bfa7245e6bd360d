/*
 * Lists the devices gathered during the last scan, lets the user pick one, and asks UETBleService
 * to connect to it. A connect listener is registered in onCreateView and unregistered in
 * onDestroyView. While registered, it swaps in the success fragment or the fail fragment depending
 * on the outcome. "Try again" replaces this fragment with a fresh UETSearchFragment, which clears
 * the list and scans again.
 */
package com.dradanor.osportplus.function.uetsearch;

import android.bluetooth.BluetoothDevice;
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

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.dradanor.osportplus.Adapter.BLEDeviceAdapter1;
import com.dradanor.osportplus.Adapter.BluetoothDeviceDecoration;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.function.blesearch.BleConnectFailFragment;
import com.dradanor.osportplus.function.blesearch.BleConnectSuccessFragment;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;

import java.util.ArrayList;

public class UETConnectFragment extends Fragment implements View.OnClickListener {

    private View bleConnectView;
    private Button btTryAgain, btNext;
    private RecyclerView listDevice;
    private BLEDeviceAdapter1 bleDeviceAdapter1;
    /**
     * -1 means no row is selected. Next then neither connects nor shows the dialog, unless the
     * manager already reports connect state 3.
     */
    private int listViewPosition = -1;
    private ArrayList<BluetoothDevice> arrayList;
    private SpotsDialog landingLoadDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bleConnectView = inflater.inflate(R.layout.fragment_ble_connect, container, false);
        // Kept so the anonymous listener and the transactions can remove this fragment by
        // reference.
        connectFragment = this;
        initView(bleConnectView);
        registerConnectListener();
        return bleConnectView;
    }

    private void registerConnectListener() {
        UETBleService.getInstance().registerConnectListener(uetListener);
    }

    private UETConnectFragment connectFragment;

    private void initView(View view) {
        btTryAgain = (Button) view.findViewById(R.id.bt_ble_connect_try_again);
        btNext = (Button) view.findViewById(R.id.bt_ble_connect_next);
        btTryAgain.setOnClickListener(this);
        btNext.setOnClickListener(this);
        listDevice = (RecyclerView) view.findViewById(R.id.rv_ble_connect_device);
        listDevice.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Assumes the host is UETConnectActivity; any other host throws ClassCastException. The
        // adapter wraps the activity's live list.
        arrayList = ((UETConnectActivity) getActivity()).getArrayListDevices();
        Log.e("ContentValues", "initView: arrayList.size = " + arrayList.size());
        bleDeviceAdapter1 = new BLEDeviceAdapter1(getActivity(), arrayList);
        listDevice.setAdapter(bleDeviceAdapter1);
        listDevice.addItemDecoration(new BluetoothDeviceDecoration(1,
                2, Color.parseColor("#FF4081"), 2));
        bleDeviceAdapter1.addOnItemClickListener(new MyDeviceItemListener());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerConnectListener, so the service stops calling back into a fragment
        // whose view is gone.
        UETBleService.getInstance().unregisterConnectListener(uetListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ble_connect_try_again:
                UETSearchFragment bleSearchFragment = new UETSearchFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_uet_srarch, bleSearchFragment);
                fragmentTransaction.remove(this);
                fragmentTransaction.commit();
                break;
            case R.id.bt_ble_connect_next:
                // When the manager already reports connect state 3, the code goes straight to the
                // success fragment without starting a new connection.
                if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                    BleConnectSuccessFragment bleConnectSuccessFragment = new BleConnectSuccessFragment();
                    FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                    fragmentTransaction1.replace(R.id.fragment_uet_srarch,bleConnectSuccessFragment);
                    fragmentTransaction1.remove(connectFragment);
                    fragmentTransaction1.commit();
                    return;
                }
                if (listViewPosition >= 0) {
                    // The dialog is created once and reused on later presses. The connect
                    // callbacks dismiss it.
                    if (landingLoadDialog== null){
                        landingLoadDialog= new SpotsDialog(getActivity());
                    }
                    landingLoadDialog.show();
                    // listViewPosition indexes the same list the adapter shows. Tapping row 2, for
                    // example, connects to arrayList.get(2).
                    BluetoothDevice bluetoothDevice = arrayList.get(listViewPosition);
                    UETBleService.getInstance().bluetoothOperation(new BluetoothOperation(true,bluetoothDevice));
                }
                break;
        }
    }

    /**
     * The service may call these after the activity has saved its state. For that reason both
     * handlers commit with commitAllowingStateLoss, since a plain commit would throw
     * IllegalStateException.
     */
    private UETBleService.IBleConnectListener uetListener = new UETBleService.IBleConnectListener() {
        @Override
        public void deviceConnect() {
            deviceConnectSucces();
        }

        @Override
        public void deviceDisconnect() {
            deviceConnectFail();
        }
    };

    private void deviceConnectFail() {
        Log.e("ContentValues", "connectSuccess: 蓝牙连接失败");
        if (landingLoadDialog!= null){
            landingLoadDialog.dismiss();
        }
        BleConnectFailFragment bleConnectFailFragment = new BleConnectFailFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_uet_srarch, bleConnectFailFragment);
        // Only the failure screen goes on the back stack, so back returns the user to this device
        // list to pick again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void deviceConnectSucces() {
        Log.e("ContentValues", "connectSuccess: 蓝牙连接成功");
        if (landingLoadDialog!= null){
            landingLoadDialog.dismiss();
        }
        BleConnectSuccessFragment bleConnectSuccessFragment = new BleConnectSuccessFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_uet_srarch, bleConnectSuccessFragment);
        fragmentTransaction.remove(connectFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Records the tapped position for the Next button and passes it to the adapter's
     * updataDeviceAdapter.
     */
    class MyDeviceItemListener extends OnItemClickListener {

        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            listViewPosition = position;
            bleDeviceAdapter1.updataDeviceAdapter(listViewPosition);
        }
    }
}
