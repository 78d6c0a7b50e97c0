/*
 * Keeps one lazily created instance around a native speech-scoring engine held in a static field.
 * init records the context once and runs initEngine. initEngine copies the engine's data file from
 * assets into the app data directory when it is missing, starts LicenseThread2, then calls
 * engine.init, and a nonzero result leaves the engine null. loadSentence and evaluate rebuild a
 * null engine, and evaluate scores audio against a sentence id loaded earlier.
 */
package com.garravex.matongenglish.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.FenbeNix.CoreLibs.KnJESpeechEval;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SpeechEvaluator2 {
	private static SpeechEvaluator2 instance;
	volatile Context context;
	final String dataDir = "/data/data/com.garravex.matongenglish/";
	private String libraryName = "knjhmms.dll";
	private String soundFilePath;
	static KnJESpeechEval engine;
	final int mode = 1;
	final float defaultLevel = 0.5f; // 难度级别 默认：0.5

	public SpeechEvaluator2() {
	}

	public static SpeechEvaluator2 getInstance() {
		if (instance == null) {
			instance = new SpeechEvaluator2();
		}
		return instance;
	}

	public void init(Context context){
		// Reads the static instance, so getInstance must run first; a later call once a context is
		// set does nothing.
		if (instance.context==null){
			instance.context = context;
			try {
				instance.initEngine();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	private void initEngine() {
		if (context==null){
			context = AppContext.getInstance().getContext();
		}

		engine = new KnJESpeechEval();
		AssetManager assetManager = context.getAssets();

		soundFilePath = dataDir + libraryName;

		File file = new File(soundFilePath);
		// 将assets中的库文件复制到应用数据目录
		if (!file.exists()) {
			try {
				file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				InputStream in = assetManager.open(libraryName);
				byte[] bytes = new byte[1024];
				int n_read;
				while ((n_read = in.read(bytes)) > 0) {
					out.write(bytes, 0, n_read);
				}
				in.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy deletes the partial file so the next initEngine copies it again.
				file.delete();
			}
		}

		// 在后台线程中激活授权
		new LicenseThread2(this).start();

		// 初始化 重试
		int rRet = -2;
		int i = 0;
		String error = "";
		// Retries only while init returns -1, at most four attempts. It sleeps one second after
		// each attempt, even a successful one, so this blocks the calling thread for one to four
		// seconds.
		do {
			rRet = engine.init(soundFilePath);
			Logger.info("初始化",rRet+"");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			i++;
		} while (rRet == -1 && i < 4);

		if (rRet != 0) {
			error = "音频初始化错误..";
			Logger.error("初始化",error);
			// 如果音频引擎初始化出错
			engine = null;
		} else {
			engine.setLevel(defaultLevel, defaultLevel);
			engine.setPronWeight(defaultLevel);
			error = "音频初始化成功..";
			Logger.error("初始化",error);
		}
	}

	/**
	 * 测评时加载语句
	 */
	public void loadSentence(String sentence){
		if (engine==null){
			try {
				initEngine();
			} catch (Throwable e) {
				MobclickAgent.reportError(context, e);
				e.printStackTrace();
			}
		}
		if (engine!=null) {
			Logger.error("loadSentences", sentence);
			engine.loadSentences(sentence);
		}
	}

	/**
	 * 测评方法
	 * @param data 测评数据
	 */
	public float evaluate(final short[] data, int offset, int length, int sentenceID,int mode){
		float result = -1;
		if (engine!=null){
			Logger.info("sentenceid", sentenceID+"");
			long startTime = System.currentTimeMillis();
			// The engine always receives mode 1, and a negative score is clamped to 0. The method
			// returns -1 only when no engine exists, in which case initialization is started
			// instead.
			result = engine.evaluate(data, offset, length, sentenceID, 1);
			if (result<0){
				result = 0;
			}
			long endTime = System.currentTimeMillis();
			Logger.info("duarting", (endTime-startTime)+"");
			Logger.info("score", result+"");

			Logger.info("sentence", engine.getSentence(sentenceID));
			String ws = "";
			for (int i = 0; i < engine.getNumOfWords(sentenceID); i++) {
				// Logs each word's confidence as a whole percentage; for example, 0.734 becomes
				// 73.
				ws += engine.getWord(i)+":"+(int)(engine.getWordConfidence(i)*100)+"、";
			}
			Logger.info("word", ws);
		}else {
			try {
				initEngine();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 判断目录是否存在，没有就建
	private boolean ensureDirectory(String dirName) {
		boolean ret = true;
		File dir = new File(dirName);

		// 目录如果不存在 则创建
		if (!dir.exists() || !dir.isDirectory()) {
			// mkdir creates only the last path component and returns false when it cannot; an
			// existing directory yields true.
			ret = dir.mkdir();
		}
		return ret;
	}
}
