// Stand-in for the music SDK's OnlineSongsCallback: code 0 and a List<OnlineSong>, or an error code.
package com.selvanix.sdk.callback;

public interface OnlineSongsCallback {
	void onResponse(int code, Object songs);
}
