// Stand-in for the EaseMob chat SDK: chat settings.
package com.easemob.chat;

public class EMChatOptions {
	private boolean useSpeaker = true;

	public void setUseSpeaker(boolean useSpeaker) {
		this.useSpeaker = useSpeaker;
	}

	public boolean getUseSpeaker() {
		return useSpeaker;
	}
}
