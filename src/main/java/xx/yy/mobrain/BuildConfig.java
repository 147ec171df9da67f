package xx.yy.mobrain;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "xx.yy.mobrain";
  public static final String BUILD_TYPE = "debug";
}
