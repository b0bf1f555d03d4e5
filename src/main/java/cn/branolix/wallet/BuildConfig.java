package cn.branolix.wallet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.branolix.wallet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mumauyiQB";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.2.1";
}
