// Stand-in for the obfuscated animation library's ObjectAnimator (com.b.a.m_2), handed on to android.animation.ObjectAnimator.
package com.b.a;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

public class m_2 {
	private final ObjectAnimator animator;

	private m_2(ObjectAnimator animator) {
		this.animator = animator;
	}

	/** ofPropertyValuesHolder */
	public static m_2 a(Object target, ac... holders) {
		PropertyValuesHolder[] values = new PropertyValuesHolder[holders.length];
		for (int i = 0; i < holders.length; i++) values[i] = holders[i].holder;
		return new m_2(ObjectAnimator.ofPropertyValuesHolder(target, values));
	}

	/** setDuration */
	public m_2 a_(long duration) {
		animator.setDuration(duration);
		return this;
	}

	public void start() {
		animator.start();
	}
}
