/*
 * Robolectric tests for the device-list adapters and the music-app list dialog, run against a
 * plain Activity. Each test attaches an adapter to a RecyclerView, forces a fixed-size layout so
 * rows are created and bound, then reads views by id and checks the shown text. The first test
 * also clicks a row and lays out again to see the marker image move to the clicked row. The second
 * opens a ListViewDialog, picks an item and checks the reported app and that the dialog closed.
 */
package com.dradanor.osportplus.Adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothDeviceInfo;
import com.dradanor.osportplus.bean.MusicApp;
import com.dradanor.osportplus.view.ListViewDialog;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * A RecyclerView creates and binds its row views only during layout, so each test calls this
     * after changing the adapter and before reading children; 480 by 800 exactly is enough height
     * for every row used here.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void rowsShowTheDevicesAndAClickReportsAndMarksItsPosition() {
        // A one-element array lets the anonymous listener below record the clicked position; -1
        // means no click arrived.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        List<BluetoothDevice> devices = new ArrayList<>();
        devices.add(bluetooth.getRemoteDevice("00:11:22:33:44:55"));
        final BLEDeviceAdapter1 adapter = new BLEDeviceAdapter1(activity, devices);
        final int[] clicked = {-1};
        adapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                clicked[0] = position;
                // The listener itself tells the adapter which row was picked, and the assertions
                // below expect that row's marker image to become visible and the others hidden.
                adapter.updataDeviceAdapter(position);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.addItemDecoration(new BluetoothDeviceDecoration(1, 2, 0xFFFF4081, 2));
        // The assertion on devices.get(1) below relies on add appending to the same list the
        // adapter was built with, giving two rows.
        adapter.add(bluetooth.getRemoteDevice("66:77:88:99:AA:BB"));
        layout(list);

        assertEquals(2, list.getChildCount());
        TextView name = (TextView) list.getChildAt(1).findViewById(R.id.tv_list_device_name);
        assertEquals(devices.get(1).getName() + " 66:77:88:99:AA:BB", name.getText().toString());

        list.getChildAt(1).performClick();
        // Lays out again so rows rebound after the click show the new marker state before the
        // visibility checks.
        layout(list);
        assertEquals(1, clicked[0]);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img_list_device).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img_list_device).getVisibility());
    }

    @Test
    public void butterKnifeBindsTheConnectRowAndTheListDialogReportsThePickedApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BluetoothDeviceInfo> found = new ArrayList<>();
        // The found device is built with an empty byte array for its last argument; only its
        // address is checked.
        found.add(new BluetoothDeviceInfo(0, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), -60, new byte[0]));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new DeviceConnectAdapter(activity, found));
        layout(list);
        TextView address = (TextView) list.getChildAt(0).findViewById(R.id.tv_list_connect_address);
        assertEquals("00:11:22:33:44:55", address.getText().toString());

        final MusicApp[] picked = new MusicApp[1];
        ListViewDialog dialog = new ListViewDialog(activity, Arrays.asList(new MusicApp("a.player", "A"), new MusicApp("b.player", "B")));
        dialog.show();
        // The listener is set after show, so the dialog must read it at click time, not when it is
        // shown.
        dialog.setOnItemClickListener(new ListViewDialog.OnItemClickListenerInterface() {
            @Override
            public void onItemClick(MusicApp item) {
                picked[0] = item;
            }
        });
        ListView apps = (ListView) dialog.findViewById(R.id.lv_list_dialog);
        // Position 1 is the second app, so the picked package must be that app's; the dialog is
        // then expected to have closed itself.
        apps.performItemClick(null, 1, 1);
        assertEquals("b.player", picked[0].getAppPackageName());
        assertEquals(false, dialog.isShowing());
    }
}
