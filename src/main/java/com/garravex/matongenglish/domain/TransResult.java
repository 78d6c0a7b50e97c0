/*
 * Plain holder with public fields only, read and written directly since it has no accessors.
 */
package com.garravex.matongenglish.domain;

public class TransResult {
    public int error_code;
    public String error_msg;
    public String from;
    public String to;
    public String query;
    public String trans_result;
}
