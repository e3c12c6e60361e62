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
		// Code 1 starts a new OtaThread. The STATE_* codes go to processMessage with arg1. Any
		// other code is only logged.
		switch (msg.what) {
		case 1:
			// start the OTA process on its own thread
			dfuService.otaThread = new OtaThread(dfuService);
			dfuService.otaThread.start();
			break;
		case DfuService.STATE_START:
			dfuService.processMessage(msg.what, msg.arg1);
			break;
		case DfuService.STATE_PROGRESS:
			dfuService.processMessage(msg.what, msg.arg1);
			break;
		case DfuService.STATE_SUCCESS:
			dfuService.processMessage(msg.what, msg.arg1);
			break;
		case DfuService.STATE_ERROR:
			dfuService.processMessage(msg.what, msg.arg1);
			break;
		}
		super.handleMessage(msg);
	}
	
}
