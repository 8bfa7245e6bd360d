/*
 * Runs one timed device scan. It clears the activity's device list, asks UETBleService to start
 * with searchBluetooth true, and plays the scan animation. After SCAN_PERIOD (10000 ms, ten
 * seconds), or when Cancel is pressed, it sends searchBluetooth false and replaces itself with
 * UETConnectFragment. That fragment shows the devices the activity collected in the meantime.
 */
package com.dradanor.osportplus.function.uetsearch;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.utils.Utils;

public class UETSearchFragment extends Fragment {

    private View bleSearchView;
    private Handler mHandler;
    /**
     * Scan window in milliseconds.
     */
    private static final long SCAN_PERIOD = 10000;
    private UETSearchFragment searchFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bleSearchView = inflater.inflate(R.layout.fragment_blesearch, container, false);
        searchFragment = this;
        Button btCancel = (Button) bleSearchView.findViewById(R.id.bt_blesearch_cancle);
        ImageView imgScan = (ImageView) bleSearchView.findViewById(R.id.img_blesearch_scan);
        ImageView imgIcon = (ImageView) bleSearchView.findViewById(R.id.img_blesearch_icon);
        imgIcon.setImageResource(Utils.getResourceId());
        // Assumes the layout gives the scan image an AnimationDrawable background; any other
        // drawable makes this cast throw.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgScan.getBackground();
        animationDrawable.start();
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBluetoothService(true, false);
                mHandler.removeCallbacks(mStopRunnable);
                replaceFragment();
            }
        });
        ((UETConnectActivity) getActivity()).clearArrayListDevices();
        setBluetoothService(true, true);
        // The handler is created before the view is returned, so the Cancel listener always finds
        // it set.
        mHandler = new Handler();
        mHandler.postDelayed(mStopRunnable, SCAN_PERIOD);
        return bleSearchView;
    }

    private Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            setBluetoothService(true, false);
            mHandler.removeCallbacks(mStopRunnable);
            replaceFragment();
        }
    };

    private void replaceFragment() {
        UETConnectFragment connectFragment = new UETConnectFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_uet_srarch, connectFragment);
        fragmentTransaction.remove(searchFragment);
        // The timer can fire after the host has saved its state, where a plain commit would throw
        // IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Every call in this class passes true as the first argument. Only searchBluetooth varies:
     * true to start the scan, false to end it.
     */
    private void setBluetoothService(boolean is, boolean searchBluetooth) {
        UETBleService.getInstance().bluetoothOperation(new BluetoothOperation(is,searchBluetooth));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending timer, so it cannot run a fragment transaction after this view is gone.
        mHandler.removeCallbacks(mStopRunnable);
    }
}
