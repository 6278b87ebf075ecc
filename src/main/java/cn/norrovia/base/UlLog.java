/*
 * Thin wrappers over android.util.Log at info and debug level, plus the build's debug flag taken
 * from the game package's BuildConfig.
 */
package cn.norrovia.base;

import android.util.Log;

import cn.calronia.gameapp.game28.BuildConfig;

public class UlLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
