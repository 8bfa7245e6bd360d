package com.dradanor.osportplus.bluetoothlegatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * The GATT plumbing the Alpha, WDB and fundo services share: an LE scan that offers each device
 * advertising the service once, and the link to one device: connect, service discovery,
 * notifications on through the CCC descriptor, then writes and reads one at a time. GATT and scan
 * reports come on a binder thread; each is handed to the main thread, and reports of a link given
 * up are ignored.
 */
public class GattLink {

    /**
     * What a service makes of the link's events, on the main thread.
     */
    public abstract static class Callback {
        /** Whether a scanned device's advertised service list makes it one of the service's. */
        public abstract boolean advertises(List<ParcelUuid> uuids);

        /** A device found for the first time in this scan. */
        public abstract void found(BluetoothDevice device);

        /** Notifications are on: the device is ready for commands. */
        public abstract void ready();

        /**
         * The link was lost, let go (hand: by disconnect()) or never got ready; discovered: its
         * services had been found.
         */
        public abstract void down(boolean hand, boolean discovered);

        public abstract void notified(byte[] value);

        /** A queued characteristic read came back. */
        public void read(byte[] value) {
        }

        /** The link starts anew: state kept per link is dropped. */
        public void reset() {
        }
    }

    private final Context context;
    private final String tag;
    private final UUID serviceUuid, writeUuid, notifyUuid, cccUuid;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    private BluetoothGattCharacteristic writeCharacteristic;
    private final List<BluetoothDevice> deviceList = new ArrayList<>();
    /** Values to write, or characteristics to read. */
    private final LinkedList<Object> operationQueue = new LinkedList<>();
    private boolean operating = false;
    private boolean scanning = false;
    private boolean handDisconnect = false;

    public GattLink(Context context, String tag, UUID serviceUuid, UUID writeUuid, UUID notifyUuid,
                    UUID cccUuid, Callback callback) {
        this.context = context;
        this.tag = tag;
        this.serviceUuid = serviceUuid;
        this.writeUuid = writeUuid;
        this.notifyUuid = notifyUuid;
        this.cccUuid = cccUuid;
        this.callback = callback;
    }

    /** The device last connected to, kept after the link is gone. */
    public BluetoothDevice device() {
        return device;
    }

    public void connect(BluetoothDevice device) {
        stopScan();
        if (gatt != null) {
            gatt.close();
        }
        reset();
        this.device = device;
        gatt = device.connectGatt(context, false, gattCallback);
    }

    /** Lets the link go by hand. */
    public void disconnect() {
        handDisconnect = true;
        if (gatt != null && writeCharacteristic != null) {
            // The disconnect is reported back through onConnectionStateChange.
            gatt.disconnect();
        } else {
            linkDown();
        }
    }

    /** For the service's end: no scan, no link. */
    public void close() {
        stopScan();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /** A characteristic of the linked device, or null before its services are found. */
    public BluetoothGattCharacteristic characteristic(UUID service, UUID characteristic) {
        BluetoothGattService found = gatt == null || writeCharacteristic == null ? null : gatt.getService(service);
        return found == null ? null : found.getCharacteristic(characteristic);
    }

    /** Queues a value to write, or a characteristic to read. */
    public void queue(Object operation) {
        operationQueue.add(operation);
        if (!operating) nextOperation();
    }

    /** Queues buffer as writes of partSize bytes each. */
    public void write(byte[] buffer, int partSize) {
        for (int i = 0; i < buffer.length; i += partSize) {
            operationQueue.add(Arrays.copyOfRange(buffer, i, Math.min(buffer.length, i + partSize)));
        }
        if (!operating) nextOperation();
    }

    private void nextOperation() {
        operating = gatt != null && writeCharacteristic != null && !operationQueue.isEmpty();
        if (!operating) {
            // Commands given while no device is linked are dropped.
            operationQueue.clear();
            return;
        }
        Object operation = operationQueue.poll();
        boolean started;
        if (operation instanceof BluetoothGattCharacteristic) {
            started = gatt.readCharacteristic((BluetoothGattCharacteristic) operation);
        } else {
            writeCharacteristic.setValue((byte[]) operation);
            started = gatt.writeCharacteristic(writeCharacteristic);
        }
        if (!started) {
            Log.w(tag, "nextOperation: refused");
            operating = false;
            operationQueue.clear();
        }
    }

    private BluetoothLeScanner getScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    public void startScan() {
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null) return;
        stopScan();
        deviceList.clear();
        scanning = true;
        scanner.startScan(null, null, scanCallback);
    }

    public void stopScan() {
        BluetoothLeScanner scanner = getScanner();
        if (scanning && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanning = false;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deviceFound(result);
                }
            });
        }
    };

    private void deviceFound(ScanResult result) {
        List<ParcelUuid> uuids = result.getScanRecord() == null ? null : result.getScanRecord().getServiceUuids();
        if (!scanning || uuids == null || !callback.advertises(uuids)) {
            return;
        }
        BluetoothDevice found = result.getDevice();
        for (BluetoothDevice known : deviceList) {
            if (known.getAddress().equals(found.getAddress())) return;
        }
        deviceList.add(found);
        callback.found(found);
    }

    private void reset() {
        gatt = null;
        writeCharacteristic = null;
        operationQueue.clear();
        operating = false;
        callback.reset();
    }

    private void linkDown() {
        boolean discovered = writeCharacteristic != null;
        if (gatt != null) {
            gatt.close();
        }
        reset();
        boolean hand = handDisconnect;
        handDisconnect = false;
        callback.down(hand, discovered);
    }

    private void servicesDiscovered(BluetoothGatt g) {
        BluetoothGattService service = g.getService(serviceUuid);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(notifyUuid);
        BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(writeUuid);
        BluetoothGattDescriptor ccc = notify == null ? null : notify.getDescriptor(cccUuid);
        if (write == null || ccc == null) {
            Log.w(tag, "servicesDiscovered: not the expected device");
            g.disconnect();
            linkDown();
            return;
        }
        writeCharacteristic = write;
        g.setCharacteristicNotification(notify, true);
        ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        g.writeDescriptor(ccc);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) return;
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        linkDown();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) servicesDiscovered(g);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt && writeCharacteristic != null) callback.ready();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) nextOperation();
                }
            });
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] value = characteristic.getValue() == null ? null : characteristic.getValue().clone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) return;
                    callback.read(value);
                    nextOperation();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue().clone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) callback.notified(value);
                }
            });
        }
    };
}
