package com.dradanor.osportplus.main;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The launcher: shows the start screen, then sends a first run to the watch-model choice and a
 * set-up app, its bound family's service started first, to its main screen. It stores the phone's
 * last known location, which the weather screens read (PreferencesHelper.getLocation).
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        storeLastLocation();
        // "first_start" stays true until the profile is saved (MyProfileActivity clears it).
        boolean isFirst = PreferencesHelper.getInstance().isFirst();
        if (!isFirst) MainActivity.startDeviceService(PreferencesHelper.getInstance().getDeviceType());
        startActivity(new Intent(this, isFirst ? DeviceSelectActivity.class : MainActivity.class));
        finish();
    }

    /** Asked of the fused location client as the adapters ask it; no location known keeps the stored one. */
    private void storeLastLocation() {
        LocationServices.getFusedLocationProviderClient(UIUtils.getContext()).getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            PreferencesHelper.getInstance().setLocation(String.valueOf(location.getLatitude()),
                                    String.valueOf(location.getLongitude()));
                        }
                    }
                });
    }
}
