/*
 * Returns the MD5 digest of a string as lowercase hex.
 */
package com.garravex.matongenglish.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtils {

	/**
	 * 字符串的MD5值(32位小写)
	 */
	public static String hash(String str) {
		try {
			// String.valueOf turns null into the text "null"; getBytes uses the platform default
			// charset.
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(str).getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps each byte in 0 to 255 and %02x pads it to two digits, so
				// 16 bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Rethrown unchecked so callers need no try block.
			throw new RuntimeException(e);
		}
	}
}
