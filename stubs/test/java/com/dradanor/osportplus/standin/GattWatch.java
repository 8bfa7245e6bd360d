package com.dradanor.osportplus.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the radio side of a BLE watch, on Robolectric's Bluetooth shadows: it advertises
 * its service as an LE scan result, accepts the app's GATT connection (connection interceptor,
 * discoverable service with a write and a notify characteristic), hands every frame the app
 * writes to the watch model below, and notifies the watch's answers through the app's
 * BluetoothGattCallback. Subclasses stand in for one watch family each.
 */
public abstract class GattWatch implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

    private static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    /** Every frame the app wrote, in order. */
    public final List<byte[]> written = new ArrayList<>();
    protected final BluetoothGattService service;
    protected final BluetoothGattCharacteristic writeCharacteristic;
    protected final BluetoothGattCharacteristic notifyCharacteristic;
    protected BluetoothGatt gatt;
    private BluetoothGattCallback app;

    protected GattWatch(String address, String name, UUID serviceUuid, UUID writeUuid, UUID notifyUuid) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this);
        service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeCharacteristic = new BluetoothGattCharacteristic(writeUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCharacteristic = new BluetoothGattCharacteristic(notifyUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCC_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writeCharacteristic);
        service.addCharacteristic(notifyCharacteristic);
    }

    /** The watch model: one write of the app. */
    protected abstract void onWrite(byte[] value);

    /** Further services the watch offers. */
    protected void addServices(ShadowBluetoothGatt shadowGatt) {
    }

    /**
     * Puts the watch's advertisement (its 16-bit service UUID and name) among the results the next
     * LE scan reports, and reports it to each BluetoothAdapter.startLeScan scan now running.
     */
    public void advertise() {
        long msb = service.getUuid().getMostSignificantBits();
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[4 + 2 + name.length];
        adv[0] = 3;
        adv[1] = 0x03;
        adv[2] = (byte) (msb >> 32);
        adv[3] = (byte) (msb >> 40);
        adv[4] = (byte) (name.length + 1);
        adv[5] = 0x09;
        System.arraycopy(name, 0, adv, 6, name.length);
        ScanRecord record = ScanRecord.parseFromBytes(adv);
        ScanResult result = new ScanResult(device, record, -50, System.nanoTime());
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(result);
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            scan.onLeScan(device, -50, adv);
        }
    }

    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        shadowGatt.addDiscoverableService(service);
        addServices(shadowGatt);
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
        app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(radio);
        shadowGatt.notifyConnection(device.getAddress());
    }

    /** Sends one notification to the app. */
    protected void notifyApp(byte[] packet) {
        notifyCharacteristic.setValue(packet);
        app.onCharacteristicChanged(gatt, notifyCharacteristic, packet.clone());
    }

    /** The watch goes out of range. */
    public void drop() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    /** Passes the GATT reports on to the app, and shows the watch what the app writes. */
    private final BluetoothGattCallback radio = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = shadowOf(g).getLatestWrittenBytes().clone();
            written.add(value);
            app.onCharacteristicWrite(g, c, status);
            onWrite(value);
        }
    };
}
