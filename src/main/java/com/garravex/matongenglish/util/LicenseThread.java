/*
 * Calls the shared speech engine's license method on its own thread, passing the context of the
 * SpeechEvaluator that started it.
 */
package com.garravex.matongenglish.util;

import com.garravex.matongenglish.MTApplication;

class LicenseThread extends Thread {
	
	final SpeechEvaluator owner;

	LicenseThread(SpeechEvaluator owner) {
		
		this.owner = owner;
	}

	@Override
	public void run() {
		MTApplication.speechEval.license("YOUR_LICENSE_ID", owner.context);
	}
}
