package com.zennolia.asiancrush;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zennolia.asiancrush";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20240826;
  public static final String VERSION_NAME = "16.0.2";
}
