// Stand-in for the obfuscated HTTP library's RequestCallBack (com.a.a.d.a.d): success, failure and progress of a download.
package com.a.a.d.a;

import com.a.a.c.c;
import com.a.a.d.e;

public abstract class d<T> {
	private final int rate;

	public d() {
		this(1000);
	}

	/** rate: least time in ms between two progress calls */
	public d(int rate) {
		this.rate = rate;
	}

	public final int b() {
		return rate;
	}

	public abstract void a(e<T> response);

	public abstract void a(c error, String msg);

	public void a(long total, long current, boolean isUploading) {
	}
}
