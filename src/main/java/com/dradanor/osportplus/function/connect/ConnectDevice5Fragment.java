/*
 * Final success screen of the connection flow. Its next button reads the "first_start" preference,
 * which defaults to true. If it is true, the button opens MyProfileActivity; otherwise it opens
 * MainActivity in a fresh task. In both cases it then finishes the hosting activity.
 */
package com.dradanor.osportplus.function.connect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;

public class ConnectDevice5Fragment extends Fragment
{

    private View connectDevice5View;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        connectDevice5View = inflater.inflate(R.layout.fragment_connect_device5, container, false);
        Button btNext = (Button) connectDevice5View.findViewById(R.id.bt_connect5_next);
        btNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A missing preference counts as a first start, so a fresh install goes to the
                // profile screen.
                boolean ifStart = PreferencesUtils.getBoolean(UIUtils.getContext(),
                        "first_start", true);
                if (ifStart)
                {
                    startActivity(new Intent(getActivity(), MyProfileActivity.class));
                }
                else
                {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops every activity in the task before
                    // MainActivity starts, so Back from the main screen does not reenter the
                    // connect flow.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // In the profile case no flags clear the task, so the connect activity is ended
                // here.
                getActivity().finish();
            }
        });

        return connectDevice5View;
    }
}
