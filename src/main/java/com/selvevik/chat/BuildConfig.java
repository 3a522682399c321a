package com.selvevik.chat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.synesis.frisbee";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "frisbeeProd";
  public static final int VERSION_CODE = 77;
  public static final String VERSION_NAME = "1.12.7";

  public static final String BASE_HOST_API = "https://api.chat-service.example";
  public static final String BASE_HOST_PUSHER = "https://pusher.chat-service.example/api/v2/events";
  public static final String BASE_HOST_API_UPLOAD = "https://fileupload.chat-service.example";
  public static final String BASE_HOST_API_EXTERNAL = "https://dist.chat-service.example";
  public static final String WEB_HOST = "https://web.chat-service.example";
  public static final boolean SELECTOR_AVAILABLE = true;
  public static final boolean WORKSPACES_AVAILABLE = true;
  public static final String SUPPORT_EMAIL = "support@chat-service.example";
}
