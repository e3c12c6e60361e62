package com.realsil.android.blehub.dfu;

import android.util.Log;

class OtaThread extends Thread {

	final DfuService dfuService;
	OtaThread(DfuService dfuService) {
		this.dfuService = dfuService;
	}
	@Override
	public void run() {
		int retryCount = 0;
		int errorCode = 0;

		long startTime = System.currentTimeMillis();
		Log.i(DfuService.TAG, "ota thread is run, time test of OTA start time "
				+ startTime);

		try {
			// otaType 0 scans for the target first. Any other type uses deviceAddress directly.
			if(dfuService.otaType == 0){
				dfuService.scanDevice();	
			}
			else
				dfuService.targetDeviceAddress = dfuService.deviceAddress;	

			// At most two attempts. A failure with the ERROR_CONNECTION bit set retries once after
			// prepareRetry. Any other failure, or a second such failure, resets the device and
			// reports the error.
			do {
				dfuService.prepareOta();
				try {
					// run OTA process
					dfuService.executeOta();				
					errorCode = 0;
				} catch (DfuException e) {
					Log.e(DfuService.TAG, "Something error in OTA process, e: "+ e);
					errorCode = e.getErrorNumber();
					retryCount++;
					// retry once more only on a connection error
					if (((errorCode & DfuService.ERROR_CONNECTION) != 0)
							&& retryCount != 2) {
						dfuService.prepareRetry(dfuService.bluetoothGatt, errorCode);
						// The loop condition still holds here, since retryCount is 1 and the
						// ERROR_CONNECTION bit is set.
						continue;
					} else {
						// Send reset command to remote device
						Log.e(DfuService.TAG,
								"RemoteDfuException -> Sending Reset command (Op Code = 0x05)");
						DfuService.commandBuffer[0] = 5;

						try {
							dfuService.writeCommand(dfuService.bluetoothGatt, dfuService.controlPointCharacteristic, DfuService.commandBuffer);
						} catch (final DfuException et) {
							Log.e(DfuService.TAG,
									"Send the reset command have some error, ignore it, error code is: "
											+ et.getErrorNumber());
						}
						dfuService.disconnect();
						dfuService.onOtaError(errorCode);
						break;
					}
				}
			} while ((retryCount < 2)
					&& ((errorCode & DfuService.ERROR_CONNECTION) != 0));

		} catch (DfuException e1) {
			Log.e(DfuService.TAG, "Something error in OTA process, e: "+ e1);
			errorCode = e1.getErrorNumber();
			dfuService.onOtaError(errorCode);
			
		}
		// Cleared after success, OTA errors and scan errors alike.
		dfuService.isOtaRunning = false;
		long ota_time = System.currentTimeMillis() - startTime;
		Log.i(DfuService.TAG, "ota thread is stop, time test of OTA time "
				+ ota_time + " ms");
	}

	
}
