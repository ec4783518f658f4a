/*
 * Holds a static flag that AutoEraseActivity's Done sets to true, as its test checks.
 */
package com.evlalor.customwasticker;

/**
 * The erase background screen lies outside this code; the erase screen tells it to reload its
 * bitmap through this flag.
 */
public class EraseBackgroundActivity {
    public static boolean isNeedToRefresh;
}
