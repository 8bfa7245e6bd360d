package com.dradanor.osportplus;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dasq.tigersmartapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tigerSmartAPP";
  public static final int VERSION_CODE = 19012910;
  public static final String VERSION_NAME = "V2.0.1";
}
