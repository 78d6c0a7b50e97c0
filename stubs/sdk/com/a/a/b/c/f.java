// Stand-in for the obfuscated database library's Selector (com.a.a.b.c.f): the class to find and its condition.
package com.a.a.b.c;

public class f {
	public final Class<?> type;
	public i where;

	private f(Class<?> type) {
		this.type = type;
	}

	public static f a(Class<?> type) {
		return new f(type);
	}

	public f a(i where) {
		this.where = where;
		return this;
	}
}
