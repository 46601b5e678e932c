package org.talnoro.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.talnoro.android";
  public static final String BUILD_TYPE = "release";
    public static final String LOGIN_KAISER_REDIRECT = "siteminder/forms/loginmember.fcc";
  public static final String VERSION_NAME = "5.5.1";
  public static final int VERSION_CODE = 50501010;
}
