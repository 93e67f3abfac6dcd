package com.calvotor.sgn.sgnfw.common.unityactivity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.calvotor.sgn.sgnfw.common.unityactivity";
  public static final String BUILD_TYPE = "debug";
}
