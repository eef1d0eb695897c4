/* Stand-in for the Hyphenate (easemob) chat SDK's EMCallBack, which is not served by the registry. Own code. */
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
