/*
 * Shows the icon Utils.getResourceId returns and a Next button. Next reads first_start and either
 * opens the profile or starts MainActivity in a cleared task, then finishes the host activity.
 */
package com.dradanor.osportplus.function.blesearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

/**
 * Success screen of the band search flows; Next leaves the flow for the profile on a first run,
 * otherwise for the main screen, as ConnectDevice5Fragment does for the watch.
 */
public class BleConnectSuccessFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ble_connect_success, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_ble_connect_success_icon);
        imageView.setImageResource(Utils.getResourceId());
        Button btNext = (Button) view.findViewById(R.id.bt_ble_connect_success_next);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing first_start counts as a first run.
                boolean isFirst = PreferencesUtils.getBoolean(UIUtils.getContext(), "first_start", true);
                if (isFirst) {
                    startActivity(new Intent(getActivity(), MyProfileActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // Clearing the task removes the search screens, so back from the main screen
                    // cannot reach them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // On the first-run path the task is not cleared, so finishing here is what takes
                // the search flow off the stack under the profile screen.
                getActivity().finish();
            }
        });
        return view;
    }
}
