/*
 * Runs a timed BLE scan for Alpha devices while a scan animation plays. It then hands off to
 * AlphaConnectFragment, which lists what was found. Creating the view clears the activity's device
 * list and sends a scan request to AlphaBleService with the flag pair (true, true). After
 * SCAN_PERIOD, or on Cancel, the same steps run: send (true, false), cancel the pending timer,
 * then replace this fragment with the connect list.
 */
package com.dradanor.osportplus.function.alphasearch;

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
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;

public class AlphaSearchFragment extends Fragment {
    /**
     * Scan window in milliseconds: 10000 ms is 10 seconds before the timer moves on to the device
     * list.
     */
    private static final long SCAN_PERIOD = 10000;
    private static final String TAG = "AlphaSearchFragment";

    private AlphaSearchFragment alphaSearchFragment;
    private View alphaSearchView;
    private Handler mHandler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        alphaSearchView = inflater.inflate(R.layout.fragment_alpha_blesearch, container, false);
        alphaSearchFragment = this;
        Button btCancel = (Button) alphaSearchView.findViewById(R.id.bt_blesearch_cancle);
        ImageView imgScan = (ImageView) alphaSearchView.findViewById(R.id.img_blesearch_scan);
        // The cast assumes the image's background drawable is an AnimationDrawable; any other
        // drawable throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgScan.getBackground();
        animationDrawable.start();
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(true,false));
                // Cancels the pending timer so the timed hand-off does not run a second
                // transaction after this one.
                mHandler.removeCallbacks(mStopRunnable);
                AlphaConnectFragment bleConnectFragment = new AlphaConnectFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_alpha_srarch, bleConnectFragment);
                fragmentTransaction.remove(alphaSearchFragment);
                fragmentTransaction.commit();
            }
        });
        ((AlphaBleConnectActivity)getActivity()).clearArrayListDevices();
        AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(true,true));
        mHandler = new Handler();
        mHandler.postDelayed(mStopRunnable, SCAN_PERIOD);
        return alphaSearchView;
    }

    /**
     * Timed end of the scan, posted once in onCreateView. It uses commitAllowingStateLoss so the
     * transaction does not throw if the activity's state was already saved.
     */
    private Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(true,false));
            mHandler.removeCallbacks(mStopRunnable);
            AlphaConnectFragment bleConnectFragment = new AlphaConnectFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_alpha_srarch, bleConnectFragment);
            fragmentTransaction.remove(alphaSearchFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending timer so no fragment transaction runs after this view is gone.
        mHandler.removeCallbacks(mStopRunnable);
    }
}
