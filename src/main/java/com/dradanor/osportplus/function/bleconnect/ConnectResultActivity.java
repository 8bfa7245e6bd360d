package com.dradanor.osportplus.function.bleconnect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.myprofile.MyProfileActivity;
import com.dradanor.osportplus.main.MainActivity;

/**
 * Outcome of the older connect screen: the Bundle "connect_result" holds boolean "state". After a
 * connect, Next goes on to the profile on a first run, else to the main screen; after a failure it
 * returns to the device list.
 */
public class ConnectResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_result);
        Bundle bundle = getIntent().getBundleExtra("connect_result");
        final boolean state = bundle != null && bundle.getBoolean("state");
        TextView tvResult = (TextView) findViewById(R.id.tv_connect_result);
        tvResult.setText(state ? R.string.connect_result_success : R.string.connect_result_fail);
        Button btNext = (Button) findViewById(R.id.bt_connect_result_next);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state) {
                    if (PreferencesHelper.getInstance().isFirst()) {
                        startActivity(new Intent(ConnectResultActivity.this, MyProfileActivity.class));
                    } else {
                        Intent intent = new Intent(ConnectResultActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
                finish();
            }
        });
    }
}
