/*
 * Static logging front end over android.util.Log. info and debug only write to logcat, while error
 * and logCrash also hand the text to a shared FileLogger, starting a new background thread on each
 * call. Message parts are joined with no separator, e.g. ("a", 1) becomes "a1", and logcat lines
 * are prefixed with the caller's class name.
 */
package net.solnevel.driftbottle.app.module.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
    /**
     * Created lazily by ensureFileLogger on the first error or crash call and reused afterwards.
     */
    private static FileLogger fileLogger;

    public static void info(Object self, String tag, Object... vals) {
        StringBuffer value = new StringBuffer();
        for (int i = 0; i < vals.length; i++) {
            value.append(vals[i]);
        }
        Log.i(tag, "[" + self.getClass().getName() + "] " + value.toString());
    }


    public static void error(Object self, String tag, Object... vals) {
        StringBuffer value = new StringBuffer();
        for (int i = 0; i < vals.length; i++) {
            value.append(vals[i]);
        }
        final String message = value.toString();
        final String className = self.getClass().getName();
        Log.e(tag, "[" + self.getClass().getName() + "] " + value.toString());
        ensureFileLogger();
        // Each call starts its own thread so file I/O stays off the caller's thread; lines from
        // separate calls may reach the file in any order.
        new Thread() {
            @Override
            public void run() {
                synchronized (fileLogger) {
                    // File lines carry the time of the write, not of the logcat call, followed by
                    // the class name.
                    fileLogger.writeLog(new SimpleDateFormat("HH:mm:ss").format(new Date()) + "  "
                            + className + ":" + message);
                }
            }
        }.start();
    }

    public static void debug(Object self, String tag, Object... vals) {
        StringBuffer value = new StringBuffer();
        for (int i = 0; i < vals.length; i++) {
            value.append(vals[i]);
        }
        Log.d(tag, "[" + self.getClass().getName() + "] " + value.toString());
    }

    public static void logCrash(String content) {
        final String message = content;
        ensureFileLogger();
        new Thread() {
            @Override
            public void run() {
                synchronized (fileLogger) {
                    fileLogger.writeCrashLog(message);
                }
            }
        }.start();
    }

    private static void ensureFileLogger() {
        if (fileLogger == null) {
            fileLogger = new FileLogger();
        }
    }
}
