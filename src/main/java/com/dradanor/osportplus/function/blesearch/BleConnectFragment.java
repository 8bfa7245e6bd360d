/*
 * Shows the devices BLESearchActivity collected and lets the user tap one to pick it. Next shows a
 * progress dialog and asks BLEBluetoothService to connect the picked device. The fragment listens
 * through CallbackBleConnect from onCreateView until onDestroyView. connectSuccess and connectFail
 * dismiss the dialog and swap in the matching result screen, and Try again swaps back to the
 * search screen.
 */
package com.dradanor.osportplus.function.blesearch;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dradanor.osportplus.Adapter.BLEDeviceAdapter1;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.inteface.CallbackBleConnect;
import com.dradanor.osportplus.inteface.IBleConnectListener;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;

import java.util.ArrayList;

/**
 * Step after the fundo scan: lists the bands BLESearchActivity collected, connects the picked one
 * and puts the success or fail screen into R.id.fragment_ble_srarch.
 */
public class BleConnectFragment extends Fragment implements View.OnClickListener, IBleConnectListener {

    private BLEDeviceAdapter1 bleDeviceAdapter1;
    private ArrayList<BluetoothDevice> arrayList;
    /**
     * -1 means nothing is picked, and Next does nothing until a row is tapped.
     */
    private int listViewPosition = -1;
    private SpotsDialog landingLoadDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ble_connect, container, false);
        Button btTryAgain = (Button) view.findViewById(R.id.bt_ble_connect_try_again);
        Button btNext = (Button) view.findViewById(R.id.bt_ble_connect_next);
        btTryAgain.setOnClickListener(this);
        btNext.setOnClickListener(this);
        RecyclerView listDevice = (RecyclerView) view.findViewById(R.id.rv_ble_connect_device);
        listDevice.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast requires BLESearchActivity as the host; any other host throws
        // ClassCastException.
        arrayList = ((BLESearchActivity) getActivity()).getArrayListDevices();
        bleDeviceAdapter1 = new BLEDeviceAdapter1(getActivity(), arrayList);
        listDevice.setAdapter(bleDeviceAdapter1);
        bleDeviceAdapter1.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                listViewPosition = position;
                bleDeviceAdapter1.updataDeviceAdapter(listViewPosition);
            }
        });
        CallbackBleConnect.getInstance().registerConnectListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CallbackBleConnect.getInstance().unregisterConnectListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_ble_connect_next:
                if (listViewPosition >= 0) {
                    if (landingLoadDialog == null) {
                        // Created on the first Next and reused, so repeated taps show the same
                        // dialog.
                        landingLoadDialog = new SpotsDialog(getActivity());
                    }
                    landingLoadDialog.show();
                    // This call returns before the connect finishes; the outcome arrives later
                    // through connectSuccess or connectFail.
                    BLEBluetoothService.getInstance().bluetoothOperation(new BluetoothOperation(true, arrayList.get(listViewPosition)));
                }
                break;
            case R.id.bt_ble_connect_try_again:
                // Passing false means the search screen replaces this list without a back-stack
                // entry.
                replace(new BLESearchFragment(), false);
                break;
            default:
                break;
        }
    }

    private void replace(Fragment fragment, boolean back) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_ble_srarch, fragment);
        if (back) {
            fragmentTransaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets a result that arrives after the activity saved its state
        // still switch screens, though the switch is lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void deviceSearching(boolean b) {
    }

    @Override
    public void connectSuccess() {
        if (landingLoadDialog != null) {
            landingLoadDialog.dismiss();
        }
        // With no back-stack entry, back from the success screen does not return to this list.
        replace(new BleConnectSuccessFragment(), false);
    }

    @Override
    public void connectFail() {
        if (landingLoadDialog != null) {
            landingLoadDialog.dismiss();
        }
        // Only the fail screen goes on the back stack, so its cancel returns to this list.
        replace(new BleConnectFailFragment(), true);
    }
}
