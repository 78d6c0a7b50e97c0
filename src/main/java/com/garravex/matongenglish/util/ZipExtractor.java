/*
 * Extracts every entry of a zip file into a target folder. It creates folders as needed and
 * rejects any entry whose path would land outside that folder.
 */
package com.garravex.matongenglish.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

	private String zipPath;

	private String targetDir;

	public ZipExtractor(String filePath, String targetDir) {
		this.zipPath = filePath;
		this.targetDir = targetDir;
	}

	/**
	 * Returns 1 once all entries are written, or -1 on any I/O error, including a rejected entry;
	 * files written before the error stay.
	 */
	public int unzip() {
		int flag = -1;
		try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(
				zipPath))) {
			ZipEntry zipEntry;

			while ((zipEntry = inZip.getNextEntry()) != null) {
				String szName = zipEntry.getName();
				// 获取文件目录
				File targetDir = new File(this.targetDir);
				if (!targetDir.exists()) {
					// mkdir creates only the last level, so the target's parent must already
					// exist.
					targetDir.mkdir();
				}
				// 条目须留在目标文件夹内
				if (!new File(targetDir, szName).getCanonicalPath().startsWith(
						targetDir.getCanonicalPath() + File.separator)) {
					throw new IOException("zip entry outside " + this.targetDir + ": " + szName);
				}

				if (zipEntry.isDirectory()) {
					// 创建文件夹
					szName = szName.substring(0, szName.length() - 1);
					File folder = new File(this.targetDir + File.separator
							+ szName);
					folder.mkdirs();
					continue;

				} else {
					// 创建文件
					File file = new File(this.targetDir + File.separator
							+ szName);
					// 创建文件(及zip未单列的上级文件夹)
					file.getParentFile().mkdirs();
					file.createNewFile();

					// 将文件解压
					try (FileOutputStream fos = new FileOutputStream(file)) {
						int len;
						byte[] buffer = new byte[1024];
						// read returns -1 at the end of the current entry, so each file gets only
						// its own bytes.
						while ((len = inZip.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
							fos.flush();
						}
					}

				}
			}
			return 1;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}
}
