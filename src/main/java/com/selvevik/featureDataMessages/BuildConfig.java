package com.selvevik.featureDataMessages;

public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.selvevik.featureDataMessages";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.selvevik.featureDataMessages";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "frisbeeProd";
  public static final int VERSION_CODE = 77;
  public static final String VERSION_NAME = "1.12.7";
  public static final boolean WORKSPACES_AVAILABLE = true;
  public static final boolean SELECTOR_AVAILABLE = true;
}
