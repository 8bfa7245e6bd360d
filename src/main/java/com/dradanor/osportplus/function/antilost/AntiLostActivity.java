package com.dradanor.osportplus.function.antilost;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;

/**
 * The anti-lost switch of the Settings tab: whether the watch warns when it loses the phone. It
 * is stored as bandLostOpen, which the device-info packets sent to the watch carry.
 */
public class AntiLostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_lost);
        initView();
    }

    @Override
    public void initView() {
        ToggleButton tbAntiLost = (ToggleButton) findViewById(R.id.tb_anti_lost);
        tbAntiLost.setChecked(PreferencesHelper.getInstance().isBandLostOpen());
        tbAntiLost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesHelper.getInstance().setBandLostOpen(isChecked);
            }
        });
    }
}
