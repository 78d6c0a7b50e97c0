/*
 * Static helpers for age, blank-string and password checks, and dp/sp to pixel conversion; the
 * methods are independent and keep no state.
 */
package com.garravex.matongenglish.util;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * 根据生日计算周岁
	 */
	public static int calculateAge(Date birthday) {
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		// The year difference, less one when today's day of the year comes before the birthday's:
		// 30 years apart, today on day 150 and the birthday on day 200 gives 29.
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		return age;
	}

	public static boolean isEmpty(String str) {
		// Strings of only whitespace count as empty.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 密码为6-15位字母或数字
	 */
	public static boolean isValidPassword(String password) {
		// matches needs the whole string to fit, so only 6 to 15 ASCII letters or digits pass.
		return password.matches("[A-Za-z0-9]{6,15}");
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
		// 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		// scaledDensity also carries the user's font-size setting.
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}
}
