package com.dornerio.driver;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.release.eatosrider";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "eatosrider";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "6.2.0";
  public static final String SHARED_PREF = "EATOS_RIDER_PHAROS_PREF";
  public static final String SERVER_URL = "https://api.rider-backend.example/";
  public static final String PRODUCT_APP_NAME = "kceatos";
}
