/*
 * Shows the link for adding the connected watch to WeChat. onCreate registers qrcReceiver first,
 * then asks NetWorkManager for the watch's QR code using the stored device address and name. The
 * answer comes back later as a broadcast, and qrcReceiver writes its URL into tvUrl. The receiver
 * stays registered until onDestroy.
 */
package com.dradanor.osportplus.function.clenovo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.NetWorkManager;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.request.DeviceInfo;
import com.dradanor.osportplus.utils.Constants;

/**
 * Adds the connected KCT watch to WeChat: asks the binding server for the watch's QR code and
 * shows the URL it holds once NetWorkManager broadcasts it.
 */
public class LenovoActivity extends BaseActivity {

    private TextView tvUrl;

    /**
     * Reads the "wechatUrl" string from the "qrcBack" bundle of the RECEIVER_ACTION_LENOVO_WECHAT
     * broadcast. A receiver registered without a handler runs on the main thread, so it can set
     * the text directly.
     */
    private BroadcastReceiver qrcReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getBundleExtra("qrcBack");
            tvUrl.setText(bundle.getString("wechatUrl"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lenovo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        ((TextView) findViewById(R.id.toolbar_main_title)).setText(R.string.lenovo_wechat);
        tvUrl = (TextView) findViewById(R.id.tv_lenovo_wechat_url);

        // Registered before the request is sent, so an answer that comes back quickly is not
        // missed.
        registerReceiver(qrcReceiver, new IntentFilter(Constants.RECEIVER_ACTION_LENOVO_WECHAT));
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
        new NetWorkManager(this).getWechatQRCode(new DeviceInfo(preferencesHelper.getDeviceAddress(),
                preferencesHelper.getDeviceName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(qrcReceiver);
        super.onDestroy();
    }
}
