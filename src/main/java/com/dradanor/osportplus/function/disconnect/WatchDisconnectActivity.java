/*
 * Lets the user drop the watch connection. Its button opens the system Bluetooth settings,
 * disconnects the wearable manager when it reports itself available, returns RESULT_CODE to the
 * caller and closes this screen. The page background follows the app theme.
 */
package com.dradanor.osportplus.function.disconnect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.main.OsportApplication;

public class WatchDisconnectActivity extends BaseActivity {

    /**
     * 0 has the same value as Activity.RESULT_CANCELED, so a caller that checks for RESULT_OK will
     * not match it.
     */
    public static final int RESULT_CODE = 0;
    private LinearLayout llWatchDisconnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_disconnect);
        initToobarView();

        findViewById(R.id.btn_watch_disconnect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen opens first; this activity then finishes behind it, so
                // leaving settings returns to the caller.
                Intent i = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(i);
                if (WearableManager.getInstance().isAvailable()) {
                    WearableManager.getInstance().disconnect();

                }
                setResult(RESULT_CODE,new Intent());
                finish();
            }

        });

        llWatchDisconnect= (LinearLayout) findViewById(R.id.ll_watch_disconnect);
        // Theme 1 uses the dark primary colour; any other theme value uses the white background.
        boolean theme=OsportApplication.osportTheme==1?true:false;
        llWatchDisconnect.setBackgroundColor(theme?getResources().getColor(R.color.black_primary_color):getResources().getColor(R.color.white_bg_color));

    }



    /**
     * Empty because all view setup happens in onCreate.
     */
    @Override
    public void initView() {

    }

    /**
     * Sets up the toolbar with an empty built-in title; the visible title goes into its own text
     * view.
     */
    private void initToobarView(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        TextView tvTitle= (TextView) findViewById(R.id.toolbar_main_title);
        tvTitle.setText(getString(R.string.watch_disconnect_title));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
