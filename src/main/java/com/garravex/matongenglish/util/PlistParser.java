/*
 * Reads a plist XML stream with a pull parser into plain Java values. parseDict finds the first
 * dict element; readDict and readValue then call each other recursively. Nested dicts become
 * HashMaps, arrays become Lists, integer elements become Integers and every other element becomes
 * its text.
 */
package com.garravex.matongenglish.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 解析plist文件: dict, array 和 string/integer 值
 */
public class PlistParser {

	/**
	 * 返回根dict,解析失败返回null
	 */
	public static HashMap<String, Object> parseDict(InputStream in) {
		HashMap<String, Object> result = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Skips events until the first dict start tag; the short-circuit means getName is
			// reached only on start tags. Reaching the end of the document first returns null.
			while (parser.next() != XmlPullParser.START_TAG || !parser.getName().equals("dict")) {
				if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
					return null;
			}
			result = readDict(parser);
		} catch (XmlPullParserException e) {
			// A parse or read failure leaves result null, so callers get null rather than a
			// partial map.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed on every path, so callers must not reuse it.
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private static HashMap<String, Object> readDict(XmlPullParser parser) throws XmlPullParserException, IOException {
		HashMap<String, Object> dict = new HashMap<String, Object>();
		String key = null;
		// nextTag returns END_TAG at the dict's closing tag, which ends the loop; each key element
		// sets the key used by the value element after it.
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			if (parser.getName().equals("key")) {
				key = parser.nextText();
			} else {
				// A value with no preceding key is stored under null, and a repeated key keeps the
				// later value.
				dict.put(key, readValue(parser));
			}
		}
		return dict;
	}

	private static Object readValue(XmlPullParser parser) throws XmlPullParserException, IOException {
		String name = parser.getName();
		if (name.equals("dict")) {
			return readDict(parser);
		}
		if (name.equals("array")) {
			List<Object> list = new ArrayList<Object>();
			// As in readDict, the loop stops at the array's closing tag.
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				list.add(readValue(parser));
			}
			return list;
		}
		// nextText also consumes the closing tag, so empty elements such as true or false come
		// back as empty strings.
		String text = parser.nextText();
		if (name.equals("integer")) {
			return Integer.valueOf(text);
		}
		return text;
	}
}
