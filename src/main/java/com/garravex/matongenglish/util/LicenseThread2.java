/*
 * Background thread that licenses the shared speech engine with its owner's context, printing any
 * failure instead of propagating it.
 */
package com.garravex.matongenglish.util;

class LicenseThread2 extends Thread {
	final SpeechEvaluator2 owner;
	LicenseThread2(SpeechEvaluator2 owner){this.owner = owner;}
    @Override
    public void run() {
        try {
			SpeechEvaluator2.engine.license("LICENSE_ID_PLACEHOLDER", owner.context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
