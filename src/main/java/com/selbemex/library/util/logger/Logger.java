/*
 * Static logging front end. Each public method turns its arguments into a message and passes it to
 * out. out finds the calling frame through ManifestUtil, uses the caller's simple class name as
 * the default tag, and prefixes the message with the caller's file and line.
 */
package com.selbemex.library.util.logger;

import android.util.Log;

import com.selbemex.library.util.ArrayFormatUtil;
import com.selbemex.library.util.ManifestUtil;

/**
 * Logcat output tagged with the calling class and line. Every public method calls out() directly,
 * which ManifestUtil.getCallerElement's fixed stack index relies on.
 */
public class Logger {

    public static void log(Object msg) {
        // Behaves exactly like debug(Object), at DEBUG level with the default tag.
        out(Log.DEBUG, null, msg);
    }

    public static void log(String tag, Object msg) {
        out(Log.DEBUG, tag, msg);
    }

    public static void debug(Object msg) {
        out(Log.DEBUG, null, msg);
    }

    public static void info(String msg) {
        out(Log.INFO, null, msg);
    }

    public static void error(Throwable e) {
        // Logs the full stack trace text that Log.getStackTraceString builds, at ERROR level.
        out(Log.ERROR, null, Log.getStackTraceString(e));
    }

    public static void logError(String msg) {
        out(Log.ERROR, null, msg);
    }

    public static void logValue(String name, Object value) {
        out(Log.DEBUG, null, name + " = " + value);
    }

    public static void logObject(Object obj) {
        out(Log.DEBUG, null, ManifestUtil.toDebugString(obj));
    }

    public static void print(Object obj) {
        // Arrays are logged as the second element of ArrayFormatUtil.formatArray's result; any
        // other object, including null, is passed through unchanged.
        out(Log.DEBUG, null, obj != null && obj.getClass().isArray() ? ArrayFormatUtil.formatArray(obj).second : obj);
    }

    private static void out(int priority, String tag, Object msg) {
        StackTraceElement caller = ManifestUtil.getCallerElement();
        String className = caller.getClassName();
        // For caller com.example.Home the default tag is Home, because lastIndexOf('.') + 1 is the
        // start of the simple name, or 0 when there is no dot. Nested classes keep their suffix,
        // as in Home$1.
        Log.println(priority, tag != null ? tag : className.substring(className.lastIndexOf('.') + 1),
                "(" + caller.getFileName() + ":" + caller.getLineNumber() + ") " + msg);
    }
}
