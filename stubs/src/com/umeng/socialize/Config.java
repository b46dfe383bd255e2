// Stand-in for the Umeng social SDK (not served on Maven Central): its global switches.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
    public static boolean isJumptoAppStore = false;
}
