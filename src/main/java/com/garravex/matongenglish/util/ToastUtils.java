/*
 * Builds a Toast without showing it; callers call show() themselves, as PayManager does.
 */
package com.garravex.matongenglish.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static Toast makeToast(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
