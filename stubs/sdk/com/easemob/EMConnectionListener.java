// Stand-in for the EaseMob chat SDK: connection events of the chat service.
package com.easemob;

public interface EMConnectionListener {

	void onConnected();

	void onDisconnected(int error);
}
