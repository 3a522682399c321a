package com.selvevik.featurevoip;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.selvevik.featurevoip";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "frisbeeProd";
  public static final boolean SELECTOR_AVAILABLE = true;
  public static final boolean WORKSPACES_AVAILABLE = true;
  public static final int VERSION_CODE = 77;
  public static final String VERSION_NAME = "1.12.7";
  public static final String LIBRARY_PACKAGE_NAME = "com.selvevik.featurevoip";
}
