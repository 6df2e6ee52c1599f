package com.welrira.consent;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.welrira.consent";
  public static final String BUILD_TYPE = "release";
}
