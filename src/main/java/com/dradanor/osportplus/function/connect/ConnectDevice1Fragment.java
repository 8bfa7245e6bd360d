/*
 * First page of the watch connect flow. Its Next button swaps ConnectDevice2Fragment into the same
 * container and keeps this page on the back stack.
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

/**
 * Step 1 of the watch connect flow; Next moves on to step 2.
 */
public class ConnectDevice1Fragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Keeps the two strings in the fragment's arguments under ARG_PARAM1 and ARG_PARAM2; arguments
     * survive the fragment being recreated, unlike fields set on it.
     */
    public static ConnectDevice1Fragment newInstance(String param1, String param2) {
        ConnectDevice1Fragment fragment = new ConnectDevice1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect_device1, container, false);
        Button btNext = (Button) view.findViewById(R.id.bt_connect1_next);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // Replaces whatever fragment_connect_device holds, so the hosting layout must
                // contain that container.
                fragmentTransaction.replace(R.id.fragment_connect_device, new ConnectDevice2Fragment());
                // The back-stack entry lets Back undo the replace and show step 1 again.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        return view;
    }
}
