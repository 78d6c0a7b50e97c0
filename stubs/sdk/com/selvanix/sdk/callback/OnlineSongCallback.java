// Stand-in for the music SDK's OnlineSongCallback: code 0 and the OnlineSong, or an error code and null.
package com.selvanix.sdk.callback;

public interface OnlineSongCallback {
	void onResponse(int code, Object song);
}
