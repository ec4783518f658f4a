package com.evlalor.customwasticker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.myface.custom.sticker.maker";
  public static final String BUILD_TYPE = "release";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.myface.custom.sticker.maker.WhatsAppLicensedCode.StickerContentProvider";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.615";
}
