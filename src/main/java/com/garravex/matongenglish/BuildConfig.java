package com.garravex.matongenglish;

public final class BuildConfig {

    public static final boolean DEBUG = true;

}
