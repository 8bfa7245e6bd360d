/*
 * Lets the user pick one of seventeen dial images in a two-column grid and send the chosen index
 * to the watch through DataProcessingService. A tile click clears the previous tile's select flag,
 * sets the new one and records the index in clock. The toolbar's save action sends clock and shows
 * a loading dialog that cannot be cancelled. A receiver registered in onCreate and unregistered in
 * onDestroy dismisses that dialog when an ACTION_WATCH_FACE_FINISH broadcast arrives.
 */
package com.dradanor.osportplus.function.watchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradanor.osportplus.Adapter.WatchFaceAdapter;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.WatchFace;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;

import java.util.ArrayList;

public class WatchFaceActivity extends BaseActivity {

    private static final String TAG     = "WatchFaceActivity";

    /**
     * Broadcast action whose arrival dismisses the loading dialog shown after a send.
     */
    public static final String ACTION_WATCH_FACE_FINISH = Constants.PACKAGE_NAME + ".WATCH_FACE";

    @BindView(R.id.rv_watch_face)
    RecyclerView            rvWatchFace;
    private Context            context;
    /**
     * Index of the chosen dial; -1 means no tile has been clicked yet, and sendWatchFace then
     * sends nothing.
     */
    private int                clock    = -1;
    /**
     * Index whose flag is cleared on the next click; starting at 0 means the first click clears
     * item 0, which is already false. Example: clicking 5 then 3 clears 0 and sets 5, then clears
     * 5 and sets 3.
     */
    private int                oldValue = 0;
    private SpotsDialog        landingLoadDialog;
    private ArrayList<WatchFace> arrayList;
    private WatchFaceAdapter   watchFaceAdapter;
    private OnItemClickListener myOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {

            // The old tile is unflagged before the new one is flagged, so clicking the same tile
            // twice leaves it selected.
            arrayList.get(oldValue).setSelect(false);

            arrayList.get(position).setSelect(true);

            // The list is handed back to the adapter so the grid redraws the changed flags.
            watchFaceAdapter.setNewData(arrayList);

            clock = position;
            oldValue = position;

        }
    };
    private WatchFaceBroadcast watchFaceBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_watch_face);
        ButterKnife.bind(this);

        landingLoadDialog = null;
        arrayList = null;

        context = this;

        initToolbar();
        initView();

        // The receiver lives for the whole activity and must be unregistered in onDestroy.
        watchFaceBroadcast = new WatchFaceBroadcast();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_WATCH_FACE_FINISH);
        registerReceiver(watchFaceBroadcast, intentFilter);
    }

    /**
     * 初始化 ToolBar
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.toolbar_main_title);
        tvTitle.setText(UIUtils.getString(R.string.setting_dial));
        TextView tvToolbarRightMenu = ((TextView) findViewById(R.id.toolbar_main_right_menu));
        toolbar.setNavigationIcon(R.mipmap.back);
        tvToolbarRightMenu.setText(UIUtils.getString(R.string.save));
        tvToolbarRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWatchFace();
            }
        });
    }

    private void sendWatchFace() {

        // With clock still -1 a save tap does nothing.
        if (clock >= 0) {

            Toast.makeText(context, R.string.watchface_tip, Toast.LENGTH_SHORT).show();
            DataProcessingService.getInstance().sendClock(clock);
            // The dialog is built on the first send and reused after that.
            if (landingLoadDialog == null) {
                landingLoadDialog = new SpotsDialog(context);
            }
            landingLoadDialog.show();
            // Back cannot close the dialog, so it stays until the receiver dismisses it.
            landingLoadDialog.setCancelable(false);
        }
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvWatchFace.setLayoutManager(new GridLayoutManager(context, 2));
        arrayList = new ArrayList<>();

        // The list is filled before the adapter is built, so the adapter starts with all entries.
        addWatchFace();

        watchFaceAdapter = new WatchFaceAdapter(context, arrayList);

        rvWatchFace.setAdapter(watchFaceAdapter);

        watchFaceAdapter.addOnItemClickListener(myOnItemClickListener);
    }

    private void addWatchFace() {
        // The position in this list is the value sent to the device, so clock_dial_n at position n
        // is sent as n; changing this order changes what each tile selects.
        arrayList.add(new WatchFace(R.mipmap.clock_dial_0, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_1, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_2, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_3, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_4, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_5, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_6, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_7, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_8, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_9, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_10, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_11, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_12, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_13, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_14, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_15, false));
        arrayList.add(new WatchFace(R.mipmap.clock_dial_16, false));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // After finish, control falls into default and still reaches the super call.
            case android.R.id.home:
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(watchFaceBroadcast);
    }

    class WatchFaceBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive: 广播接收器");
            // The dialog is still null if the broadcast arrives before any save was sent.
            if(landingLoadDialog != null){
                landingLoadDialog.dismiss();
            }
        }
    }
}
