// Stand-in for the obfuscated HTTP library's ResponseInfo (com.a.a.d.e): the result of a request.
package com.a.a.d;

public class e<T> {
	public final T a;

	public e(T result) {
		a = result;
	}
}
