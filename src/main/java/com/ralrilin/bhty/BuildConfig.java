package com.ralrilin.bhty;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralrilin.bhty";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "3.0.3";
}
