// Stand-in for the obfuscated animation library's ValueAnimator (com.b.a.af), handed on to android.animation.ValueAnimator.
package com.b.a;

import android.animation.ValueAnimator;

public class af {
	private final ValueAnimator animator;

	private af(ValueAnimator animator) {
		this.animator = animator;
	}

	/** ofFloat */
	public static af b(float... values) {
		return new af(ValueAnimator.ofFloat(values));
	}

	/** addUpdateListener */
	public void a(final b_2 listener) {
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				listener.a(af.this);
			}
		});
	}

	/** setDuration */
	public af d(long duration) {
		animator.setDuration(duration);
		return this;
	}

	public void start() {
		animator.start();
	}

	/** getAnimatedValue */
	public Object s() {
		return animator.getAnimatedValue();
	}

	/** AnimatorUpdateListener */
	public interface b_2 {
		void a(af animation);
	}
}
