// Stand-in for the obfuscated HTTP library's HttpException (com.a.a.c.c): the error of a failed request.
package com.a.a.c;

public class c extends Exception {
	public c(String message) {
		super(message);
	}

	public c(Throwable cause) {
		super(cause);
	}

	public c(String message, Throwable cause) {
		super(message, cause);
	}
}
