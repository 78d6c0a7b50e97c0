// Stand-in for the obfuscated animation library's ViewHelper (com.b.c.a_2): sets view properties directly.
package com.b.c;

import android.view.View;

public final class a_2 {
	/** setScaleX */
	public static void g(View view, float value) {
		view.setScaleX(value);
	}

	/** setScaleY */
	public static void h(View view, float value) {
		view.setScaleY(value);
	}

	/** setTranslationX */
	public static void k(View view, float value) {
		view.setTranslationX(value);
	}
}
