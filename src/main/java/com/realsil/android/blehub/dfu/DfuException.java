package com.realsil.android.blehub.dfu;

class DfuException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorNumber;
	DfuException(String message, int errorNumber) {
		super(message + " (error 0x" + Integer.toHexString(errorNumber) + ")");
		this.errorNumber = errorNumber;
	}

	// The DfuService.ERROR_* kind, with the GATT status OR-ed in for GATT errors.
	int getErrorNumber() {
		return errorNumber;
	}

}
