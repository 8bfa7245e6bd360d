package com.dradanor.osportplus.main;

import android.os.Bundle;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;

/**
 * The launcher: shows the start screen, then sends a first run to the watch-model choice and a
 * set-up app to its main screen.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }
}
