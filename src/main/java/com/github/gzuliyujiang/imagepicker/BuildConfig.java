package com.github.gzuliyujiang.imagepicker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.github.gzuliyujiang.imagepicker";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_TIME = "2024-11-20 02:40";
  public static final String GIT_LATEST_COMMIT_HASH = "51852c3";
  public static final String GIT_BRANCH = "unknown";
}
