/*
 * Handles BLE scan results while the service's isScanning flag is set. It turns six bytes of each
 * record into a colon-separated hex address and checks it against deviceAddress, or checks whether
 * the name is BeeTgt. On a match it records the device, stops scanning and wakes threads waiting
 * on scanLock.
 */
package com.realsil.android.blehub.dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.util.Arrays;

class DfuScanCallback implements BluetoothAdapter.LeScanCallback {
	

	final DfuService dfuService;
	DfuScanCallback(DfuService dfuService) {
		this.dfuService = dfuService;
	}
	@Override
	public void onLeScan(final BluetoothDevice device, int rssi,
			byte[] scanRecord) {
		
		if (dfuService.isScanning) {
			// Shorter records would make the fixed-offset copy below throw, so they are dropped.
			if (scanRecord.length < 31) {
				Log.e(DfuService.TAG, "the scan data is not right, do nothing");
				return;
			}
			Log.d(DfuService.TAG, "onLeScan() - scanRecord data is : "
					+ Arrays.toString(scanRecord));
			// the device address is carried in the manufacturer data, bytes 25..30
			byte[] bytes = new byte[6];
			System.arraycopy(scanRecord, 25, bytes, 0, bytes.length);
			char[] newChar = DfuService.Bytes2HexString(bytes).toCharArray();
			// format as XX:XX:XX:XX:XX:XX
			char[] xChar = new char[17];
			// Positions 2, 5, 8, 11 and 14 get colons and the other twelve take hex characters in
			// order, so 0A1B2C3D4E5F becomes 0A:1B:2C:3D:4E:5F.
			for (int i = 0, j = 0; i < 17; i++) {
				if ((i + 1) % 3 == 0) {
					xChar[i] = ':';
				} else {
					xChar[i] = newChar[j];
					j++;
				}
			}
			String listItem = String.valueOf(xChar);
			Log.d(DfuService.TAG, "onLeScan() -  mDeviceAddress = "
					+ dfuService.deviceAddress + " manufacturerDataAddress = " + listItem);
			Log.d(DfuService.TAG, "onLeScan() - name = " + device.getName());
			// Only the scanned side is upper-cased, so deviceAddress must already be upper case to
			// match.
			if (listItem.toUpperCase().equals(dfuService.deviceAddress) || "BeeTgt".equals(device.getName())) {
				dfuService.targetDeviceName = device.getName();
				dfuService.targetDeviceAddress = device.getAddress();
				if (dfuService.isScanning) {
					dfuService.scanLeDevice(false);// disable scan
				}
				Log.d(DfuService.TAG, "onLeScan() - get BeeTgt device:"
						+  dfuService.targetDeviceAddress);
				// The flag is set and notifyAll called under scanLock, so a woken waiter sees the
				// flag.
				synchronized (dfuService.scanLock) {
					dfuService.isScanTheDevice = true;
					dfuService.scanLock.notifyAll();// notify founded the device
				}
			}
		} else {
			Log.e(DfuService.TAG, "is already stop the le scan, do not do anything");
		}
		
	}

}
