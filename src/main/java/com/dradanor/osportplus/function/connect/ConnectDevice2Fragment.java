/*
 * Second step of the device connection flow. Its next button swaps the scanning step,
 * ConnectDevice3Fragment, into the fragment_connect_device container. The swap is recorded on the
 * back stack, so pressing back shows this step again.
 */
package com.dradanor.osportplus.function.connect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dradanor.osportplus.R;

public class ConnectDevice2Fragment extends Fragment {

    private View connectDevice2View;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        connectDevice2View = inflater.inflate(R.layout.fragment_connect_device2, container, false);
        Button btNext = (Button) connectDevice2View.findViewById(R.id.bt_connect2_next);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectDevice3Fragment connectDevice3Fragment = new ConnectDevice3Fragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_connect_device, connectDevice3Fragment);
                // With this entry, Back undoes the replace and restores this fragment in the
                // container.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        return connectDevice2View;
    }

}
