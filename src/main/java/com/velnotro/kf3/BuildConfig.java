package com.velnotro.kf3;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velnotro.kf3";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3060;
  public static final String VERSION_NAME = "1.2.5";
}
