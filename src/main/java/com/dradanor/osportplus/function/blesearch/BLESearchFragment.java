/*
 * Shows the scanning animation and device icon, empties the activity's device list and starts a
 * scan through BLEBluetoothService. After SCAN_PERIOD, or when cancel is pressed, it replaces
 * itself with BleConnectFragment in the same container. The pending switch is removed when state
 * is saved and posted again on the next resume, and it is dropped when the view is destroyed.
 */
package com.dradanor.osportplus.function.blesearch;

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
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.utils.Utils;

public class BLESearchFragment extends Fragment {

    private View bleSearchView; //当前的View

    /**
     * Holds this fragment, so the replace transaction can remove it explicitly.
     */
    private BLESearchFragment bleSearchFragment;

    private Handler mHandler;

    private static final long SCAN_PERIOD = 5000; //5s后切换到连接界面

    /**
     * True only while a switch was removed by onSaveInstanceState. This stops the first onResume
     * after onCreateView from posting a second copy.
     */
    private boolean mStopCancelled;

    private Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            // Removes any other pending post of this runnable so the switch happens at most once
            // from this queue.
            mHandler.removeCallbacks(mStopRunnable);
            BleConnectFragment bleConnectFragment = new BleConnectFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_ble_srarch, bleConnectFragment);
            fragmentTransaction.remove(bleSearchFragment);
            // commitAllowingStateLoss lets the delayed switch run even if it fires after state was
            // saved; the cancel button below uses a plain commit.
            fragmentTransaction.commitAllowingStateLoss();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bleSearchView = inflater.inflate((R.layout.fragment_blesearch), container, false);
        bleSearchFragment = this;
        Button btCancel = (Button) bleSearchView.findViewById(R.id.bt_blesearch_cancle);
        ImageView imgScan = (ImageView) bleSearchView.findViewById(R.id.img_blesearch_scan);
        ImageView imgIcon = (ImageView) bleSearchView.findViewById(R.id.img_blesearch_icon);
        imgIcon.setImageResource(Utils.getResourceId());
        AnimationDrawable animationDrawable = (AnimationDrawable) imgScan.getBackground();
        animationDrawable.start();
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.removeCallbacks(mStopRunnable);
                BleConnectFragment bleConnectFragment = new BleConnectFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_ble_srarch, bleConnectFragment);
                fragmentTransaction.remove(bleSearchFragment);
                fragmentTransaction.commit();
            }
        });
        ((BLESearchActivity) getActivity()).clearArrayListDevices();
        //启动搜寻
        BLEBluetoothService.getInstance().bluetoothOperation(new BluetoothOperation(true, true));
        mHandler = new Handler();
        // The delay restarts from the full 5000 ms on every post, including the one in onResume.
        mHandler.postDelayed(mStopRunnable, SCAN_PERIOD);
        return bleSearchView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stops the timed switch once state is saved; onResume posts it again.
        mStopCancelled = true;
        mHandler.removeCallbacks(mStopRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStopCancelled) {
            mStopCancelled = false;
            // The timer restarts rather than resuming, so the wait after a pause is a new 5 s.
            mHandler.postDelayed(mStopRunnable, SCAN_PERIOD);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the switch could run after the view is gone and touch the fragment manager
        // of a detached fragment.
        mHandler.removeCallbacks(mStopRunnable);
    }
}
