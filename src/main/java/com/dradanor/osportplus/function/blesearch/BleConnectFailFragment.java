/*
 * Shows the connection-failure screen with the device icon, and its cancel button pops the
 * fragment manager's back stack.
 */
package com.dradanor.osportplus.function.blesearch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.Utils;

public class BleConnectFailFragment extends Fragment {

    private View bleConnectFailView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bleConnectFailView = inflater.inflate((R.layout.fragment_ble_connect_fail), container, false);
        ImageView imageView = (ImageView) bleConnectFailView.findViewById(R.id.img_blesearch_fail_icon);
        // Uses the same icon source as BLESearchFragment, so both screens show the same device
        // picture.
        imageView.setImageResource(Utils.getResourceId());
        Button btCancel = (Button) bleConnectFailView.findViewById(R.id.bt_ble_connect_fail_cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        return bleConnectFailView;
    }
}
