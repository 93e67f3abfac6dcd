package com.calvotor.sgn.appmodulekit.iap;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.calvotor.sgn.appmodulekit.iap";
  public static final String BUILD_TYPE = "debug";
}
