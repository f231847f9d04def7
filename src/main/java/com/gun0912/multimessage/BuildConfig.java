package com.gun0912.multimessage;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gun0912.multimessage.whatsapp1";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prdWhatsapp";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.3";
  // Fields from product flavor: prd
  public static final String FLAVOR_stage = "prd";
  // Fields from product flavor: whatsapp
  public static final String FLAVOR_app = "whatsapp";
}
