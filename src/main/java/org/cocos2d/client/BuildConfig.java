package org.cocos2d.client;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.game";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "taptap";
    public static final int VERSION_CODE = 101035;
    public static final String VERSION_NAME = "1.0.0.35";
}
