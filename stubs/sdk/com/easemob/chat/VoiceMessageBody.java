// Stand-in for the EaseMob chat SDK: body of a voice message, the local recording and its length in seconds.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends MessageBody {
	private final String localUrl;
	private final int length;

	public VoiceMessageBody(File voiceFile, int timeLength) {
		localUrl = voiceFile.getAbsolutePath();
		length = timeLength;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public int getLength() {
		return length;
	}

	@Override
	String content() {
		return localUrl;
	}
}
