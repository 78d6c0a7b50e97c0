package com.garravex.matongenglish.util;

/**
 * 加载回调类.
 */
public abstract class LoadCallback {
	/**
	 * 加载开始时，调用该方法.
	 * 
	 */
	public void onStart(Object object){
		
	}
	
	/**
	 * 加载成功时，调用该方法.
	 * 
	 */
	public abstract void onSuccess(Object object);

	/**
	 * 加载读进度时，调用该方法.
	 */
	public void onProgress(long total, long current) {
	}

	/**
	 * 加载返回值时调用的方法.
	 */
	public abstract void onResponse(com.a.a.c.c object, String responseText);
}
