// Stands in for the Baidu translate open API (TransOpenApiDemo) behind ChatActivity.translator:
// it translates word by word from a small built-in word list and keeps unknown words.
package com.baidu.translate;

import com.garravex.matongenglish.domain.TransResult;
import com.garravex.matongenglish.util.LoadCallback;

public class TransApi {
	private static final String[][] WORDS = {{"hello", "你好"}, {"thank", "谢谢"}, {"good", "好"},
			{"morning", "早上"}, {"friend", "朋友"}, {"english", "英语"}, {"study", "学习"},
			{"love", "爱"}, {"you", "你"}, {"i", "我"}};

	public void translate(String from, String to, String q, LoadCallback callback) {
		TransResult result = new TransResult();
		boolean zh = !q.matches("\\p{ASCII}*");
		result.from = zh ? "zh" : "en";
		result.to = zh ? "en" : "zh";
		result.query = q;
		String text = q;
		for (String[] w : WORDS) {
			text = zh ? text.replace(w[1], w[0] + " ") : text.replaceAll("(?i)\\b" + w[0] + "\\b", w[1]);
		}
		result.trans_result = text.trim();
		callback.onSuccess(result);
	}
}
