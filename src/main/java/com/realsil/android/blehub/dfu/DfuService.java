/*
 * Runs a firmware update over Bluetooth LE. onStartCommand records the target address, image path
 * and OTA type, marks the update as running and posts message 1 to DfuServiceHandler. scanDevice
 * waits on scanLock until isScanTheDevice is set. prepareOta reads the whole image and opens a
 * GATT connection, and executeOta waits for service discovery and then writes the image in
 * PACKET_SIZE chunks, one acknowledged write at a time. GATT callbacks pass their results to the
 * thread blocked in waitGatt through gattStatus and connectionError under gattLock. Start,
 * progress, success and error go out as handler messages to processMessage, which broadcasts them.
 */
package com.realsil.android.blehub.dfu;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

/**
 * Sends a firmware image to a Bluetooth LE device. Started by an Intent with EXTRA_DEVICE_ADDRESS,
 * EXTRA_IMAGE_FILE and EXTRA_OTA_TYPE; reports through ACTION_OTA_STATE broadcasts.
 */
public class DfuService extends Service {
	static final String TAG = "DfuService";

	public static final String EXTRA_DEVICE_ADDRESS = "com.realsil.android.blehub.dfu.extra.DEVICE_ADDRESS";
	public static final String EXTRA_IMAGE_FILE = "com.realsil.android.blehub.dfu.extra.IMAGE_FILE";
	public static final String EXTRA_OTA_TYPE = "com.realsil.android.blehub.dfu.extra.OTA_TYPE";
	public static final String ACTION_OTA_STATE = "com.realsil.android.blehub.dfu.action.OTA_STATE";
	public static final String EXTRA_STATE = "com.realsil.android.blehub.dfu.extra.STATE";
	public static final String EXTRA_VALUE = "com.realsil.android.blehub.dfu.extra.VALUE";

	// EXTRA_STATE values, which are also the DfuServiceHandler message codes. EXTRA_VALUE is the
	// image size, the percentage sent, 0 and the error number respectively.
	public static final int STATE_START = 2;
	public static final int STATE_PROGRESS = 3;
	public static final int STATE_SUCCESS = 4;
	public static final int STATE_ERROR = 5;

	// Error numbers. GATT errors carry the GATT status in their low bits; OtaThread retries
	// ERROR_CONNECTION once.
	public static final int ERROR_DEVICE_NOT_FOUND = 0x100;
	public static final int ERROR_FILE = 0x200;
	public static final int ERROR_SERVICE_NOT_FOUND = 0x300;
	public static final int ERROR_WRITE = 0x400;
	/**
	 * For example, ERROR_WRITE OR-ed with a GATT status of 0x85 gives 0x485.
	 */
	public static final int ERROR_CONNECTION = 0x800;

	// the OTA service of the target, its control point and the characteristic the image goes to
	static final UUID OTA_SERVICE_UUID = UUID.fromString("c3693e1b-fb94-4555-a9a0-cdb206ea78dd");
	static final UUID CONTROL_POINT_UUID = UUID.fromString("428ec384-66c5-437c-bb3c-baa9b717424d");
	static final UUID IMAGE_UUID = UUID.fromString("fe9d3195-1b42-4a5c-8516-cda1e2ee841c");

	// image bytes per write: the default ATT MTU of 23 less the 3-byte write header
	private static final int PACKET_SIZE = 20;
	// seconds to wait for the device in the scan, and for each GATT callback
	private static final int TIMEOUT = 10;
	/**
	 * Digit table for Bytes2HexString, indexed by one nibble from 0 to 15.
	 */
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	// control point command, op code first
	static final byte[] commandBuffer = new byte[1];

	/**
	 * Volatile because it is written in scanLeDevice and read in scanDevice, which calls
	 * stopLeScan only while this is still true.
	 */
	volatile boolean isScanning;
	/**
	 * Guards isScanTheDevice. A notify ends scanDevice's one-second wait at once; without one, the
	 * loop still sees the flag within a second.
	 */
	final Object scanLock = new Object();
	/**
	 * Cleared by scanDevice before each scan, so only a result from the current scan ends the
	 * wait.
	 */
	boolean isScanTheDevice;
	/**
	 * Comes from the start Intent. prepareOta connects to targetDeviceAddress instead, so that
	 * field must be set before prepareOta runs.
	 */
	String deviceAddress;
	String targetDeviceName;
	String targetDeviceAddress;
	/**
	 * Taken from EXTRA_OTA_TYPE, or 0 when the Intent lacks it.
	 */
	int otaType;
	/**
	 * Volatile. While it is true, onStartCommand ignores further starts.
	 */
	volatile boolean isOtaRunning;
	OtaThread otaThread;
	/**
	 * The current connection. disconnect closes it and sets it to null, and writeCommand refuses a
	 * null connection with ERROR_CONNECTION.
	 */
	BluetoothGatt bluetoothGatt;
	/**
	 * Both characteristics are filled by onServicesDiscovered under gattLock and cleared by
	 * prepareOta before each connection.
	 */
	BluetoothGattCharacteristic controlPointCharacteristic;
	private BluetoothGattCharacteristic imageCharacteristic;

	private String imageFile;
	/**
	 * The whole image is held in memory and sliced into packets by executeOta.
	 */
	private byte[] image;
	private DfuServiceHandler handler;
	/**
	 * The same instance must be passed to both startLeScan and stopLeScan, or the stop call would
	 * not match the running scan.
	 */
	private final DfuScanCallback scanCallback = new DfuScanCallback(this);
	// gattStatus is -1 while a GATT callback is awaited, then 0 or an error number; connectionError
	// is set once the connection failed or was lost. Both are guarded by gattLock.
	private final Object gattLock = new Object();
	private int gattStatus;
	private int connectionError;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new DfuServiceHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start that arrives while an update runs returns without touching the running update's
		// fields.
		if (isOtaRunning) {
			Log.e(TAG, "OTA is already running, ignore this start");
			return START_NOT_STICKY;
		}
		deviceAddress = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
		imageFile = intent.getStringExtra(EXTRA_IMAGE_FILE);
		otaType = intent.getIntExtra(EXTRA_OTA_TYPE, 0);
		Log.d(TAG, "onStartCommand() - device " + deviceAddress + ", image " + imageFile
				+ ", otaType " + otaType);
		// The flag is set before the message is posted, so any later start is ignored from this
		// point on.
		isOtaRunning = true;
		// Message 1 is not one of the STATE_ codes, which begin at 2.
		handler.sendEmptyMessage(1);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	void scanDevice() throws DfuException {
		boolean found;
		synchronized (scanLock) {
			// The flag is cleared before the scan starts, so a result left from an earlier scan
			// cannot end this wait.
			isScanTheDevice = false;
		}
		scanLeDevice(true);
		synchronized (scanLock) {
			// There are at most TIMEOUT one-second waits, ended early once the flag is set. An
			// interrupt also ends the loop, and the result is whatever the flag holds at that
			// moment.
			for (int i = 0; i < TIMEOUT && !isScanTheDevice; i++) {
				try {
					scanLock.wait(1000);
				} catch (InterruptedException e) {
					break;
				}
			}
			// The flag is read while the lock is still held, so the result matches the value that
			// ended the loop.
			found = isScanTheDevice;
		}
		if (isScanning) {
			scanLeDevice(false);
		}
		if (!found) {
			throw new DfuException("device " + deviceAddress + " not found", ERROR_DEVICE_NOT_FOUND);
		}
	}

	void scanLeDevice(boolean enable) {
		Log.d(TAG, "scanLeDevice() - enable = " + enable);
		isScanning = enable;
		if (enable) {
			BluetoothAdapter.getDefaultAdapter().startLeScan(scanCallback);
		} else {
			BluetoothAdapter.getDefaultAdapter().stopLeScan(scanCallback);
		}
	}

	// Reads the image and starts connecting; executeOta waits for the connection.
	void prepareOta() throws DfuException {
		// For a missing file, length() is 0 and the FileInputStream below throws
		// FileNotFoundException, which is an IOException and becomes ERROR_FILE.
		File file = new File(imageFile);
		image = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			// readFully must fill exactly image.length bytes. A file that has shrunk since
			// length() was read ends in EOFException.
			in.readFully(image);
		} catch (IOException e) {
			throw new DfuException("can not read the image " + imageFile + ": " + e, ERROR_FILE);
		}
		// Leftovers from an earlier attempt are reset, so they cannot satisfy the next waitGatt or
		// pass the characteristic check. -1 marks a callback as awaited.
		synchronized (gattLock) {
			gattStatus = -1;
			connectionError = 0;
			controlPointCharacteristic = null;
			imageCharacteristic = null;
		}
		Log.d(TAG, "prepareOta() - connect to " + targetDeviceName + " " + targetDeviceAddress);
		// autoConnect is false, so this is a direct connection attempt. Its results arrive in
		// gattCallback.
		bluetoothGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(targetDeviceAddress)
				.connectGatt(this, false, gattCallback);
	}

	void executeOta() throws DfuException {
		// A successful connection does not end this wait, because onConnectionStateChange only
		// starts discovery. gattStatus becomes 0 only in onServicesDiscovered.
		waitGatt("connection to " + targetDeviceAddress);
		// Discovery can succeed even when the OTA service or either characteristic is absent, and
		// then they stay null.
		if (controlPointCharacteristic == null || imageCharacteristic == null) {
			throw new DfuException("OTA service not found", ERROR_SERVICE_NOT_FOUND);
		}
		handler.obtainMessage(STATE_START, image.length, 0).sendToTarget();
		int percent = 0;
		// A 45-byte image is sent as bytes 0–20, 20–40 and 40–45, and the progress values reported
		// are 44, 88 and 100. An empty image sends nothing and goes straight to success.
		for (int offset = 0; offset < image.length; offset += PACKET_SIZE) {
			int end = Math.min(offset + PACKET_SIZE, image.length);
			// Each write blocks until its callback arrives, so only one GATT write is ever
			// outstanding.
			writeCommand(bluetoothGatt, imageCharacteristic, Arrays.copyOfRange(image, offset, end));
			// A progress message is posted only when the whole-number percentage changes.
			if (end * 100 / image.length != percent) {
				percent = end * 100 / image.length;
				handler.obtainMessage(STATE_PROGRESS, percent, 0).sendToTarget();
			}
		}
		Log.d(TAG, "executeOta() - " + image.length + " bytes sent");
		// The connection is closed before success is reported.
		disconnect();
		handler.obtainMessage(STATE_SUCCESS, 0, 0).sendToTarget();
	}

	void prepareRetry(BluetoothGatt gatt, int errorCode) {
		Log.d(TAG, "prepareRetry() - error 0x" + Integer.toHexString(errorCode) + ", connect again");
		// The old connection is closed so that the next prepareOta opens a fresh one.
		disconnect();
	}

	// Writes value and waits for the write callback.
	void writeCommand(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value)
			throws DfuException {
		if (gatt == null || characteristic == null) {
			throw new DfuException("not connected to the OTA service", ERROR_CONNECTION);
		}
		// The status is set to "awaited" before the write is issued, so a fast callback cannot be
		// overwritten after it arrives.
		setGattStatus(-1);
		characteristic.setValue(value);
		if (!gatt.writeCharacteristic(characteristic)) {
			// When writeCharacteristic returns false, no callback will come. Setting the status
			// here makes waitGatt fail at once instead of timing out.
			setGattStatus(ERROR_WRITE | BluetoothGatt.GATT_FAILURE);
		}
		waitGatt("write to " + characteristic.getUuid());
	}

	void disconnect() {
		if (bluetoothGatt != null) {
			// disconnect is followed by close to release the client. Setting the field to null
			// makes repeated calls do nothing and makes later writes fail with ERROR_CONNECTION.
			bluetoothGatt.disconnect();
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
	}

	void onOtaError(int errorCode) {
		Log.e(TAG, "onOtaError() - error 0x" + Integer.toHexString(errorCode));
		// The error number travels as EXTRA_VALUE in the broadcast.
		handler.obtainMessage(STATE_ERROR, errorCode, 0).sendToTarget();
	}

	// Runs on the main thread for DfuServiceHandler messages 2..5.
	void processMessage(int state, int value) {
		Log.d(TAG, "processMessage() - state = " + state + " value = " + value);
		// setPackage limits delivery to receivers in this app's own package.
		sendBroadcast(new Intent(ACTION_OTA_STATE).setPackage(getPackageName())
				.putExtra(EXTRA_STATE, state).putExtra(EXTRA_VALUE, value));
		if (state == STATE_SUCCESS || state == STATE_ERROR) {
			// Success and error are final states, so the service stops after broadcasting either
			// one.
			stopSelf();
		}
	}

	static String Bytes2HexString(byte[] bytes) {
		char[] hex = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// A negative byte sign-extends when shifted, and & 0xF keeps only the nibble. For
			// example, byte -91 (0xA5) gives "A5". An empty array gives "".
			hex[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
			hex[2 * i + 1] = HEX[bytes[i] & 0xF];
		}
		return new String(hex);
	}

	private void setGattStatus(int status) {
		synchronized (gattLock) {
			gattStatus = status;
			// notifyAll wakes any thread blocked in waitGatt.
			gattLock.notifyAll();
		}
	}

	// Waits at most TIMEOUT seconds for the awaited GATT callback. A failed, lost or silent
	// connection is an ERROR_CONNECTION.
	private void waitGatt(String what) throws DfuException {
		int error;
		synchronized (gattLock) {
			// The wait ends after TIMEOUT one-second waits, or earlier once a callback sets
			// gattStatus or a connection error is recorded.
			for (int i = 0; i < TIMEOUT && gattStatus == -1 && connectionError == 0; i++) {
				try {
					gattLock.wait(1000);
				} catch (InterruptedException e) {
					break;
				}
			}
			// A connection error takes precedence, then a timeout, which gives ERROR_CONNECTION
			// (0x800), and then the callback's status, where 0 means success. connectionError
			// stays set until the next prepareOta, so every later wait fails at once.
			error = connectionError != 0 ? connectionError : gattStatus == -1 ? ERROR_CONNECTION : gattStatus;
		}
		if (error != 0) {
			throw new DfuException(what + " failed", error);
		}
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			Log.d(TAG, "onConnectionStateChange() - status = " + status + " newState = " + newState);
			// Discovery starts only when the status is success and the new state is connected.
			if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
				// The result of discovery arrives in onServicesDiscovered.
				if (!gatt.discoverServices()) {
					// When discoverServices returns false, no discovery callback follows, so the
					// wait is ended here with ERROR_CONNECTION | GATT_FAILURE.
					setGattStatus(ERROR_CONNECTION | BluetoothGatt.GATT_FAILURE);
				}
			} else {
				synchronized (gattLock) {
					// Any other change, including a disconnect after a successful connection, is
					// recorded as a connection error with the status in its low bits.
					connectionError = ERROR_CONNECTION | status;
					gattLock.notifyAll();
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			Log.d(TAG, "onServicesDiscovered() - status = " + status);
			BluetoothGattService service = gatt.getService(OTA_SERVICE_UUID);
			synchronized (gattLock) {
				// When the OTA service is missing, the characteristics stay null, and executeOta
				// reports ERROR_SERVICE_NOT_FOUND.
				if (service != null) {
					controlPointCharacteristic = service.getCharacteristic(CONTROL_POINT_UUID);
					imageCharacteristic = service.getCharacteristic(IMAGE_UUID);
				}
			}
			// The status is set after the characteristics, so the woken thread already sees them.
			setGattStatus(status == BluetoothGatt.GATT_SUCCESS ? 0 : ERROR_CONNECTION | status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
				int status) {
			// A failed write ends the wait with ERROR_WRITE OR-ed with the GATT status.
			setGattStatus(status == BluetoothGatt.GATT_SUCCESS ? 0 : ERROR_WRITE | status);
		}
	};

}
