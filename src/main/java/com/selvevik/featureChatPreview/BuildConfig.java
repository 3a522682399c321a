package com.selvevik.featureChatPreview;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean WORKSPACES_AVAILABLE = Boolean.parseBoolean("true");
  public static final boolean SELECTOR_AVAILABLE = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.selvevik.featureChatPreview";
  /**
   * @deprecated For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.selvevik.featureChatPreview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "frisbeeProd";
  public static final int VERSION_CODE = 77;
  public static final String VERSION_NAME = "1.12.7";
}
