package com.eldero.util.httpRequest;

import android.os.Bundle;

/**
 * Result of a request made by NetRequestOnThread, delivered on the main thread. The reply text (or
 * Constant.BAD_NetWork / Constant.SERVER_ERROR on failure) is under Constant.JSON_BACK.
 */
public interface NetRequestListener {

	void onSuccess(Bundle values, int requestCode);

	/**
	 * Called instead of onSuccess, never both.
	 */
	void onFail(Bundle values, int requestCode);
}
