/*
 * Holds the app key and secret as public string constants.
 */
package com.garravex.matongenglish.util;

public class AppKeys {
	public static final String APP_KEY="YOUR_APP_KEY";
	public static final String APP_SECRET="YOUR_APP_SECRET";

}
