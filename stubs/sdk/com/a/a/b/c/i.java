// Stand-in for the obfuscated database library's WhereBuilder (com.a.a.b.c.i): one column condition, its value bound as a parameter.
package com.a.a.b.c;

public class i {
	public final String clause;
	public final Object value;

	private i(String clause, Object value) {
		this.clause = clause;
		this.value = value;
	}

	public static i a(String column, String op, Object value) {
		return new i("\"" + column + "\" " + op + " ?", value);
	}
}
