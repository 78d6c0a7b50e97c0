/*
 * Checks whether a mission's resources exist as a directory named by its id.
 */
package com.garravex.matongenglish.util;

import java.io.File;

public class DownloadUtils {

	/**
	 * 关卡资源是否已下载并解压到 dir/missionId
	 */
	public static boolean isDownloaded(String dir, long missionId) {
		// No separator is inserted, so dir must end with one: "res/" and 12 give "res/12".
		return new File(dir + missionId).isDirectory();
	}
}
