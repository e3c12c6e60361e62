/*
 * Runs DfuService end to end under Robolectric against a simulated GATT peripheral and checks both
 * the bytes the peripheral received and the final broadcast. The ota helper installs a connection
 * interceptor that adds the OTA service with its two writable characteristics. The interceptor
 * also wraps the service's own GATT callback, so each write is recorded and can be turned into a
 * failure. ota then starts the service, feeds it two scan results, waits for its OTA thread and
 * returns the last broadcast. The image, control, connections and writes fields are shared between
 * the interceptor and the assertions; JUnit builds a new instance per test, so they start empty.
 */
package com.realsil.android.blehub.dfu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

@RunWith(RobolectricTestRunner.class)
public class DfuServiceTest {
	/**
	 * 1234 bytes filled from a seeded Random, written to the image file and later compared with
	 * everything sent to the image characteristic.
	 */
	private final byte[] data = new byte[1234];
	/**
	 * Every value written to IMAGE_UUID, concatenated in the order the write callbacks arrive.
	 */
	private final ByteArrayOutputStream image = new ByteArrayOutputStream();
	/**
	 * Every value written to the control point, concatenated; the error test expects exactly one
	 * byte here.
	 */
	private final ByteArrayOutputStream control = new ByteArrayOutputStream();
	private BluetoothDevice device;
	/**
	 * Counts connection attempts, but only when dropFirst is set, because the && short-circuits
	 * before the increment.
	 */
	private int connections;
	/**
	 * Counts writes to either characteristic; it is pre-incremented, so the first write is 1 and a
	 * failWrite of 0 never matches.
	 */
	private int writes;

	// OTA with otaType 0 to a stand-in device that advertises 00:11:22:33:44:55 in its scan record,
	// drops the first connection (status 133) if dropFirst and fails write number failWrite.
	// Returns the last broadcast.
	private Intent ota(boolean dropFirst, int failWrite) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// This address differs from the EXTRA_DEVICE_ADDRESS given to the service; the two are
		// tied only by the six bytes put into the scan record below.
		device = adapter.getRemoteDevice("00:11:22:33:44:66");
		// Runs on each connectGatt to this device, so a reconnect gets a fresh service and wrapped
		// callback.
		shadowOf(device).setGattConnectionInterceptor(gatt -> {
			ShadowBluetoothGatt shadow = shadowOf(gatt);
			BluetoothGattService service = new BluetoothGattService(DfuService.OTA_SERVICE_UUID, 0);
			for (UUID uuid : new UUID[] {DfuService.CONTROL_POINT_UUID, DfuService.IMAGE_UUID}) {
				service.addCharacteristic(new BluetoothGattCharacteristic(uuid,
						BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
			}
			shadow.addDiscoverableService(service);
			// The callback DfuService registered; forwarding to it keeps the service driving the
			// transfer while the test observes.
			BluetoothGattCallback dfu = shadow.getGattCallback();
			shadow.setGattCallback(new BluetoothGattCallback() {
				@Override
				public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
					dfu.onConnectionStateChange(g, status, state);
				}
				@Override
				public void onServicesDiscovered(BluetoothGatt g, int status) {
					dfu.onServicesDiscovered(g, status);
				}
				@Override
				public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
					(c.getUuid().equals(DfuService.IMAGE_UUID) ? image : control).write(c.getValue(), 0, c.getValue().length);
					// With failWrite 3, the third write overall, whichever characteristic it
					// targets, is reported as GATT_FAILURE; all others keep their real status.
					dfu.onCharacteristicWrite(g, c, ++writes == failWrite ? BluetoothGatt.GATT_FAILURE : status);
				}
			});
			// With dropFirst, the first attempt reports status 133 and a disconnect instead of
			// connecting; connections is then 1, so the second attempt connects.
			if (dropFirst && connections++ == 0) {
				dfu.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
			} else {
				shadow.notifyConnection(device.getAddress());
			}
		});
		new Random(7).nextBytes(data);
		File file = new File(app.getCacheDir(), "image.bin");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		// startCommand(0, 1) passes no flags and start id 1; otaType 0 is the only type exercised
		// here.
		DfuService service = Robolectric.buildService(DfuService.class, new Intent()
				.putExtra(DfuService.EXTRA_DEVICE_ADDRESS, "00:11:22:33:44:55")
				.putExtra(DfuService.EXTRA_IMAGE_FILE, file.getPath())
				.putExtra(DfuService.EXTRA_OTA_TYPE, 0)).create().startCommand(0, 1).get();
		// Drains main-looper tasks the service posted while starting.
		shadowOf(Looper.getMainLooper()).idle();
		// Scanning starts on the service's own thread, so this polls every 10 ms for at most 500
		// rounds (5 s) until a scan callback is registered.
		for (int i = 0; i < 500 && shadowOf(adapter).getLeScanCallbacks().isEmpty(); i++) {
			Thread.sleep(10);
		}
		// a 30-byte record is too short to carry the address and is passed over
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -50, new byte[30]);
		// 62-byte record with bytes 0x00, 0x11, 0x22, 0x33, 0x44, 0x55 at indices 25 through 30.
		byte[] record = new byte[62];
		System.arraycopy(new byte[] {0, 0x11, 0x22, 0x33, 0x44, 0x55}, 0, record, 25, 6);
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -50, record);
		// Waits at most 20 s for the transfer thread, then drains the main looper so anything it
		// posted has run before broadcasts are read.
		service.otaThread.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	@Test
	public void sendsWholeImageAndBroadcastsSuccess() throws Exception {
		Intent last = ota(false, 0);
		assertArrayEquals(data, image.toByteArray());
		assertEquals(DfuService.STATE_SUCCESS, last.getIntExtra(DfuService.EXTRA_STATE, 0));
	}

	@Test
	public void retriesOnceAfterFailedConnection() throws Exception {
		Intent last = ota(true, 0);
		// Two BluetoothGatt objects show a second connectGatt followed the status-133 drop.
		assertEquals(2, shadowOf(device).getBluetoothGatts().size());
		assertArrayEquals(data, image.toByteArray());
		assertEquals(DfuService.STATE_SUCCESS, last.getIntExtra(DfuService.EXTRA_STATE, 0));
	}

	@Test
	public void failedWriteSendsResetAndBroadcastsError() throws Exception {
		Intent last = ota(false, 3);
		// Over the whole run the control point received one write, the single byte 5.
		assertArrayEquals(new byte[] {5}, control.toByteArray());
		assertEquals(DfuService.STATE_ERROR, last.getIntExtra(DfuService.EXTRA_STATE, 0));
		// The error value is ERROR_WRITE combined bitwise with the GATT status of the failed
		// write.
		assertEquals(DfuService.ERROR_WRITE | BluetoothGatt.GATT_FAILURE, last.getIntExtra(DfuService.EXTRA_VALUE, 0));
	}
}
