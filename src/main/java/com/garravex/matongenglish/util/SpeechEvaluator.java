/*
 * Loads and drives the shared speech scoring engine held in MTApplication.speechEval. loadEngine
 * copies the model from assets into app data, starts licensing on a LicenseThread, then retries
 * engine init. On failure it sets the shared engine to null, and setSentence and scoreSpeech then
 * try loadEngine again before using it.
 */
package com.garravex.matongenglish.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.FenbeNix.CoreLibs.KnJESpeechEval;
import com.umeng.analytics.MobclickAgent;
import com.garravex.matongenglish.MTApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SpeechEvaluator {
	/**
	 * Fixed app data folder into which the model asset is copied.
	 */
	final String dataDir = "/data/data/com.garravex.matongenglish/";
	private static SpeechEvaluator instance;
	private String modelPath;
	private String modelName = "knjhmms.dll"; // engine
	final int EVAL_MODE = 1;
	final float DEFAULT_LEVEL = 0.5f;
	Context context;

	public SpeechEvaluator() {

	};

	/**
	 * Lazily creates the single shared instance on first call.
	 */
	public static SpeechEvaluator getInstance() {

		if (instance == null) {
			instance = new SpeechEvaluator();
		}
		return instance;

	};

	/**
	 * Works on the static instance, so getInstance must have been called first; only the first
	 * non-null context loads the engine.
	 */
	public void init(Context context) {

		if (instance.context == null) {
			instance.context = context;
			try {
				instance.loadEngine();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}

	private void loadEngine() {

		if (context == null) {
			context = AppContext.getInstance().getContext();
		}

		MTApplication.speechEval = new KnJESpeechEval();
		int res = -1;
		AssetManager assetManager = context.getAssets();

		modelPath = dataDir + modelName;
		File file = new File(modelPath);
		try {
			// An existing file is reused without copying; on a copy error the file is deleted so
			// the next load copies it again.
			if (!file.exists()) {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				InputStream is = assetManager.open(modelName);
				byte[] buffer = new byte[1024];
				for (int count = is.read(buffer); count > 0; count = is
						.read(buffer)) {

					fos.write(buffer, 0, count);
				}
				is.close();
				fos.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		}

		//初始化鉴权
		LicenseThread licenseThread = new LicenseThread(this);
		licenseThread.start();

		// retry init up to four times while it returns -1
		int count = 0;
		// Each try sleeps one second, so if init keeps returning -1 the loop stops after four
		// tries, about four seconds, with res still -1.
		do {
			res = MTApplication.speechEval.init(modelPath);

			Logger.info("初始化", res+"");

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			++count;
		} while (res == -1 && count < 4);

		// Any non-zero result clears the shared engine, which makes the next setSentence or
		// scoreSpeech reload it.
		if (res != 0) {
			Logger.error("初始化", "音频初始化错误..");
			MTApplication.speechEval = null;

		} else {
			MTApplication.speechEval.setLevel(DEFAULT_LEVEL, DEFAULT_LEVEL);
			MTApplication.speechEval.setPronWeight(DEFAULT_LEVEL);
			Logger.error("初始化", "音频初始化成功..");
		}
	}

	public void setSentence(String filePath) {
		Logger.error("loadSentences", filePath);
			if (MTApplication.speechEval==null) {
				try {
					loadEngine();
				} catch (Throwable e) {
					MobclickAgent.reportError(context, e);
					e.printStackTrace();
				}
			}
			if (MTApplication.speechEval!=null) {
				MTApplication.speechEval.loadSentences(filePath);
					}
	}

	/**
	 * Returns -1 only when no engine can be loaded, because negative engine scores are raised to 0
	 * below.
	 */
	public float scoreSpeech(short[] samples, int offset, int length,
			int sentenceIndex, int callback) {
		if (MTApplication.speechEval==null) {
			try {
				loadEngine();
			} catch (Throwable e) {
				e.printStackTrace();			}
			if (MTApplication.speechEval==null) {
				return -1;
			}
		}
		Logger.info("sentenceid", sentenceIndex+"");
		long start = System.currentTimeMillis();
		float result = MTApplication.speechEval.evaluate(samples, offset, length,
				sentenceIndex, EVAL_MODE);

		if (result < 0) {
			result = 0;
		}

		Logger.info("duarting", (System.currentTimeMillis() - start)+"");
		Logger.info("score", result+"");
		Logger.info("sentence", MTApplication.speechEval.getSentence(sentenceIndex));

		String words = "";
		// The per-word list, such as "word:85、", is built only when logging is on; otherwise an
		// empty string is logged.
		if (Logger.enabled) {
			for (int i = 0; i < MTApplication.speechEval.getNumOfWords(sentenceIndex); i++) {
				words += MTApplication.speechEval.getWord(i) + ":"
						+ (int) (MTApplication.speechEval.getWordConfidence(i) * 100) + "、";
			}
		}
		Logger.info("word", words);
		return result;
	}

}
