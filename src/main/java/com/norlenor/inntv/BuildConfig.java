package com.norlenor.inntv;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.norlenor.inntv";
}
