package org.kp.consumer.android.ivvsharedlibrary;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "org.kp.consumer.android.ivvsharedlibrary";
    public static final long VERSION_CODE = 1;
    public static final String VERSION_NAME = "10.7.0";
}
