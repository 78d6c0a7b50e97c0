// Stand-in for the obfuscated animation library's PropertyValuesHolder (com.b.a.ac), handed on to android.animation.PropertyValuesHolder.
package com.b.a;

import android.animation.PropertyValuesHolder;

public class ac {
	final PropertyValuesHolder holder;

	private ac(PropertyValuesHolder holder) {
		this.holder = holder;
	}

	/** ofFloat */
	public static ac a(String property, float... values) {
		return new ac(PropertyValuesHolder.ofFloat(property, values));
	}
}
