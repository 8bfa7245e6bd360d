/*
 * Describes one request for the Bluetooth layer: start or stop a search, connect to a device, or
 * send a data buffer. Each constructor sets operationType to one of the three BLE_ACTION codes and
 * fills only the fields for that kind, so the others stay false or null.
 */
package com.dradanor.osportplus.bean;

import android.bluetooth.BluetoothDevice;

public class BluetoothOperation {
	public static final int BLE_ACTION_SEARCH = 0;
	public static final int BLE_ACTION_CONNECT = 1;
	public static final int BLE_ACTION_DATA = 2;
	/**
	 * Every constructor overwrites this, so getOperationType never returns -1.
	 */
	private int operationType = -1;
	private boolean search,handSearch, handConnect;
	private BluetoothDevice device;
	private byte[] buffer;

	/**
	 * 搜索蓝牙
	 */
	public BluetoothOperation(boolean hand, boolean isSearch) {
		operationType = BLE_ACTION_SEARCH;
		handSearch = hand;
		search = isSearch;
	}


	/**
	 * 连接设备
	 */
	public BluetoothOperation(boolean hand, BluetoothDevice device) {
		handConnect = hand;
		operationType = BLE_ACTION_CONNECT;
		this.device = device;
	}



	/** 发送指令下去 **/
	public BluetoothOperation(byte[] buffer) {
		operationType = BLE_ACTION_DATA;
		this.buffer = buffer;
	}
	

	public BluetoothDevice getDevice() {
		return device;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public int getOperationType() {
		return operationType;
	}

	public boolean isHandConnect() {
		return handConnect;
	}

	public boolean isSearch() {
		return search;
	}
	
	public boolean isHandSearch() {
		return handSearch;
	}

}
