/*
 * Holds the JPush message permission name as a string constant.
 */
package com.garravex.matongenglish;

public final class Permissions {

    public static final class JPushPermission {

        public static final String MESSAGE = "com.garravex.matongenglish.permission.JPUSH_MESSAGE";
    }
}
