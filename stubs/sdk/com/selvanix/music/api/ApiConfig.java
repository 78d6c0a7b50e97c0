// Stand-in for the music SDK's ApiConfig: the app's key and secret for the music service.
package com.selvanix.music.api;

public class ApiConfig {
	public static String APP_KEY;
	public static String APP_SECRET;
}
