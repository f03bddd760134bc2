package com.peldano;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.peldano.mcmasterrecreation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mcmaster";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "2.2";
}
