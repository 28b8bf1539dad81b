package com.cylenor.qualitypdv;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final boolean INCLUIR_LOG_SERVIDOR = true;

  public static final String LIO_CLIENT_ID_LOCAL = "YOUR_LIO_CLIENT_ID";

  public static final String LIO_TOKEN_LOCAL = "YOUR_LIO_TOKEN";

  public static final String APPLICATION_ID = "com.cylenor.qualitypdv.v2";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "play_store";
  public static final int VERSION_CODE = 695;
  public static final String VERSION_NAME = "24.10.1";

  public static final String DATABASE_NAME = "database.db";

  public static final int DATABASE_VERSION = 7;
}
