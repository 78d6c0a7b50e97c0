package com.garravex.matongenglish.util;

/**
 * 键值对缓存器可读写接口.
 */
public interface KeyValueStore {
	/**
	 * 根据键获取值.
	 */
	public String get(String key);
	
	/**
	 * 键值对缓存.
	 */
	public void put(String key, String value);
}
