// Reads a multipart/form-data request body (the app's uploads) into form values and files.
package com.garravex.matongenglish.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"[^\"]*\")?");

	static void parse(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
		while (start >= 0) {
			int headerStart = start + delimiter.length;
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
			int end = indexOf(body, delimiter, headerEnd);
			if (headerEnd < 0 || end < 0)
				return;
			Matcher m = NAME.matcher(new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8));
			if (m.find()) {
				byte[] value = Arrays.copyOfRange(body, headerEnd + 4, end);
				if (m.group(2) != null)
					files.put(m.group(1), value);
				else
					params.put(m.group(1), new String(value, StandardCharsets.UTF_8));
			}
			start = end + 2;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
