/*
 * Routes messages posted to ChatActivity onto its UI-thread methods, choosing the action by the
 * message's what code.
 */
package com.garravex.matongenglish.activity;

import android.os.Handler;
import android.os.Message;

class ChatMessageHandler extends Handler {

    final ChatActivity chatActivity;



	ChatMessageHandler(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}


	/**
	 * what=1 refreshes the message list, what=2 refreshes the purchase state; any other code,
	 * including 0, is ignored.
	 */
	public void handleMessage(Message message) {
		if (message.what == 1){
			chatActivity.refreshMessages();
        }else if (message.what == 2){
            chatActivity.updateBuyState();
        }
	}
}
