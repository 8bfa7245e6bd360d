package com.dradanor.osportplus.main;

import android.content.Intent;
import android.os.Bundle;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;

/**
 * The launcher: shows the start screen, then sends a first run to the watch-model choice and a
 * set-up app, its bound family's service started first, to its main screen.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // "first_start" stays true until the profile is saved (MyProfileActivity clears it).
        boolean isFirst = PreferencesHelper.getInstance().isFirst();
        if (!isFirst) MainActivity.startDeviceService(PreferencesHelper.getInstance().getDeviceType());
        startActivity(new Intent(this, isFirst ? DeviceSelectActivity.class : MainActivity.class));
        finish();
    }
}
