// Stand-in for the music SDK's RequestCallback: code 0 and the JSON answer of an API method, or an error code and null.
package com.selvanix.music.api.callback;

public interface RequestCallback {
	void onResponse(int code, String response);
}
