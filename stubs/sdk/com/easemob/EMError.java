// Stand-in for the EaseMob chat SDK: error codes (the values MainActivity's ConnectErrorTask tests).
package com.easemob;

public class EMError {
	public static final int INVALID_PASSWORD_USERNAME = -1005;
	public static final int CONNECTION_CONFLICT = -1014;
	public static final int USER_REMOVED = -1023;
}
