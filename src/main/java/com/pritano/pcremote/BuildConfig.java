package com.pritano.pcremote;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
