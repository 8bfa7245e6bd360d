/*
 * Connection-failed screen, opened by ConnectDevice4Fragment on state 4. Its cancel button pops
 * the back stack, which undoes that transaction and shows the device list again.
 */
package com.dradanor.osportplus.function.connect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dradanor.osportplus.R;

public class ConnectDevice8Fragment extends Fragment {

    private View connectDevice8View;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        connectDevice8View = inflater.inflate(R.layout.fragment_connect_device8, container, false);
        Button btCancel = (Button) connectDevice8View.findViewById(R.id.bt_connect8_cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the newest back stack entry, which is the one added when this screen was
                // shown.
                getFragmentManager().popBackStack();
            }
        });
        return connectDevice8View;
    }
}
