package com.valredor.yundihealth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lsjk.jieliaistaff";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavors1148080";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.6.1";
}
