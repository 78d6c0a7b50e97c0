// Stand-in for the obfuscated database library's DbException (com.a.a.c.b_2).
package com.a.a.c;

public class b_2 extends Exception {
	public b_2(String message) {
		super(message);
	}

	public b_2(Throwable cause) {
		super(cause);
	}
}
