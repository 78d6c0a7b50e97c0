package com.garravex.matongenglish.util;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garravex.matongenglish.MTApplication;

/**
 * 本地文件路径
 */
public class MFileManager {
	/** 裁剪后的头像 */
	public static String avatarPath = StorageUtils.getCacheDirectory(MTApplication.getInstance()) + "/avatar.jpg";
}
