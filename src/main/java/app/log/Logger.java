/*
 * Gates android.util.Log calls behind one static threshold. Each method returns early when
 * logLevel exceeds its own cutoff, and the format variants call String.format only when arguments
 * are given.
 */
package app.log;

import android.util.Log;

/**
 * Log
 * Level:
 * - verbose
 * - debug
 * - info
 * - error
 * Output:
 * - android.util.Log
 * Configuration:
 * - {@link #logLevel} Log Level
 */
public abstract class Logger {

    /**
     * Compared by every method. 0 lets all calls through; 2 suppresses verbose and debug but keeps
     * info and error.
     */
    private static int logLevel;

    public static void verbose(final String tag, final String format, final Object... args) {
        if (logLevel > 0) {
            return;
        }
        // Without args the format string is logged verbatim, so a literal % in it is never parsed
        // and cannot throw.
        String content = (args.length > 0) ? String.format(format, args) : format;
        Log.v(tag, content);
    }

    public static void debug(final String tag, final String message) {
        if (logLevel > 1) {
            return;
        }
        Log.d(tag, message);
    }

    public static void debugFormat(final String tag, final String format, final Object... args) {
        if (logLevel > 1) {
            return;
        }
        String content = (args.length > 0) ? String.format(format, args) : format;
        Log.d(tag, content);
    }

    public static void info(final String tag, final String message) {
        if (logLevel > 2) {
            return;
        }
        Log.i(tag, message);
    }

    public static void infoFormat(final String tag, final String format, final Object... args) {
        if (logLevel > 2) {
            return;
        }
        String content = (args.length > 0) ? String.format(format, args) : format;
        Log.i(tag, content);
    }

    public static void error(final String tag, final String message) {
        if (logLevel > 4) {
            return;
        }
        Log.e(tag, message);
    }
}
