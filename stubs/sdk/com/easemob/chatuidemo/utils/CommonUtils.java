// Stand-in for the EaseMob chatuidemo helper: the text a conversation list or notification shows for a message.
package com.easemob.chatuidemo.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class CommonUtils {

	public static String getMessageDigest(EMMessage message, Context context) {
		if (message.getType() == EMMessage.Type.TXT) {
			return ((TextMessageBody) message.getBody()).getMessage();
		}
		if (message.getType() == EMMessage.Type.VOICE) {
			return "[语音]";
		}
		return "";
	}
}
