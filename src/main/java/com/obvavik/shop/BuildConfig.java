package com.obvavik.shop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obvavik.shop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.0.4";
  // Fields from the variant
  public static final boolean IS_DEBUG = false;
  public static final String SERVER_URL = "http://www.server.example:12306/";
}
