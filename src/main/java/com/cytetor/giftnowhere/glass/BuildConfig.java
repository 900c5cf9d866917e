package com.cytetor.giftnowhere.glass;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
