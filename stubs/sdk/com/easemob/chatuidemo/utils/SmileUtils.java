// Stand-in for the EaseMob chatuidemo helper: emoticon codes "[e1]".."[e35]" shown as the ee_1..ee_35 drawables.
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileUtils {
	/** The code of each emoticon, under the name of its drawable (ExpressionClickListener reads them by reflection). */
	public static final String
			ee_1 = "[e1]", ee_2 = "[e2]", ee_3 = "[e3]", ee_4 = "[e4]", ee_5 = "[e5]", ee_6 = "[e6]", ee_7 = "[e7]",
			ee_8 = "[e8]", ee_9 = "[e9]", ee_10 = "[e10]", ee_11 = "[e11]", ee_12 = "[e12]", ee_13 = "[e13]", ee_14 = "[e14]",
			ee_15 = "[e15]", ee_16 = "[e16]", ee_17 = "[e17]", ee_18 = "[e18]", ee_19 = "[e19]", ee_20 = "[e20]", ee_21 = "[e21]",
			ee_22 = "[e22]", ee_23 = "[e23]", ee_24 = "[e24]", ee_25 = "[e25]", ee_26 = "[e26]", ee_27 = "[e27]", ee_28 = "[e28]",
			ee_29 = "[e29]", ee_30 = "[e30]", ee_31 = "[e31]", ee_32 = "[e32]", ee_33 = "[e33]", ee_34 = "[e34]", ee_35 = "[e35]";

	private static final Pattern CODE = Pattern.compile("\\[e([1-9]|[12][0-9]|3[0-5])\\]");

	public static boolean containsKey(String key) {
		return CODE.matcher(key).matches();
	}

	/** The text with each emoticon code replaced by its image. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		Matcher matcher = CODE.matcher(text);
		while (matcher.find()) {
			int drawable = context.getResources().getIdentifier("ee_" + matcher.group(1), "drawable", context.getPackageName());
			spannable.setSpan(new ImageSpan(context, drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
