package com.realsil.android.blehub.dfu;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DfuServiceHandler extends Handler {
	final DfuService dfuService;
	DfuServiceHandler(DfuService dfuService) {
		this.dfuService = dfuService;
	}
	@Override
	public void handleMessage(Message msg) {
		Log.d(DfuService.TAG, "MSG No " + msg.what);
		// Code 1 starts a new OtaThread. Codes 2 to 5 go to processMessage with arg1. Any other
		// code is only logged.
		switch (msg.what) {
		case 1:
			// start the OTA process on its own thread
			dfuService.otaThread = new OtaThread(dfuService);
			dfuService.otaThread.start();
			break;
		case 2:
			dfuService.processMessage(msg.what, msg.arg1);
			break;
		case 3:
			dfuService.processMessage(msg.what, msg.arg1);
			break;
		case 4:
			dfuService.processMessage(msg.what, msg.arg1);
			break;
		case 5:
			dfuService.processMessage(msg.what, msg.arg1);
			break;
		}
		super.handleMessage(msg);
	}
	
}
