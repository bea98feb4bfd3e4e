/*
 * Collects the SDK's log lines. Every public entry point funnels into write, which prefixes an
 * order id, sends the line to logcat when either enabled flag is set, and appends a timestamped
 * copy to a shared in-memory buffer when either file flag is set. flush empties that buffer and
 * appends it to the file that init placed in the app's files directory. init has to run before
 * flush for anything to reach disk, because a flush that finds no file drops the lines it took.
 * The buffer is the only shared mutable state and is guarded by its own lock.
 */
package com.amap.logistics.log;

import android.content.Context;
import android.util.Log;

import com.amap.api.col._3nsl.ow;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log. Lines go to logcat when enabled; with writeToFile they are also kept in
 * files/logistics_log.txt until flush writes them out. The flags have two names each, from two
 * versions of the SDK: enabled = logEnabled, writeToFile = outputTxtEnabled, debugEnabled = debugMode.
 */
public class Logger {
    private static final String TAG = "AMapLogistics";
    public static boolean enabled = false;
    public static boolean writeToFile = false;
    public static boolean logEnabled = false;
    public static boolean outputTxtEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean debugMode = false;
    /**
     * Set only by init, and stays null when init gets no context; flush then discards what it
     * takes.
     */
    private static File logFile;
    /**
     * Lines waiting for flush; every read and write of it holds its own lock, since write may run
     * on any thread.
     */
    private static final StringBuilder pending = new StringBuilder();

    protected Logger() {
    }

    /**
     * Sets both debug flags together so debug() passes under either name; a null context keeps any
     * file chosen by an earlier call.
     */
    public static void init(Context context, boolean debug) {
        debugEnabled = debug;
        debugMode = debug;
        if (context != null) {
            logFile = new File(context.getFilesDir(), "logistics_log.txt");
        }
    }

    /**
     * Logcat output follows either name of the flag. File buffering is decided separately in
     * write, so lines can reach the file with logcat off.
     */
    private static boolean on() {
        return enabled || logEnabled;
    }

    private static void write(int priority, String orderId, String message, Throwable t) {
        // An order id, when given, prefixes the line: orderId "42" and message "start" give "[42]
        // start".
        String line = (orderId == null || orderId.isEmpty() ? "" : "[" + orderId + "] ") + message;
        if (on()) {
            // The stack trace goes only to logcat; the file copy gets the line without it.
            Log.println(priority, TAG, t == null ? line : line + '\n' + Log.getStackTraceString(t));
        }
        if (writeToFile || outputTxtEnabled) {
            synchronized (pending) {
                // A new formatter per line, since SimpleDateFormat holds mutable state and is not
                // safe to share across threads; the stored line reads "timestamp line".
                pending.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()))
                        .append(' ').append(line).append('\n');
            }
        }
    }

    public static void flush() {
        String text;
        // The buffer is taken and cleared under the lock, then written outside it, so callers of
        // write never wait on file I/O; the text is gone from memory even if the write below
        // fails.
        synchronized (pending) {
            text = pending.toString();
            pending.setLength(0);
        }
        // With no file, or with nothing buffered, there is nothing to write.
        if (logFile == null || text.isEmpty()) {
            return;
        }
        // Append mode, so each flush adds to what earlier flushes wrote.
        try (FileWriter out = new FileWriter(logFile, StandardCharsets.UTF_8, true)) {
            out.write(text);
        } catch (IOException e) {
            Log.w(TAG, "log file", e);
        }
    }

    /**
     * Has no per-call switch: it writes whenever the global flags allow.
     */
    public static void info(String message) {
        write(Log.INFO, null, message, null);
    }

    public static void info(String message, boolean log) {
        if (log) {
            write(Log.INFO, null, message, null);
        }
    }

    public static void info(boolean log, String orderId, String message) {
        if (log) {
            write(Log.INFO, orderId, message, null);
        }
    }

    /**
     * Needs both the caller's flag and a debug flag, set by init or directly.
     */
    public static void debug(String message, boolean log) {
        if (log && (debugEnabled || debugMode)) {
            write(Log.DEBUG, null, message, null);
        }
    }

    public static void log(String message, boolean log) {
        if (log) {
            write(Log.DEBUG, null, message, null);
        }
    }

    public static void log(boolean log, String orderId, String message) {
        if (log) {
            write(Log.DEBUG, orderId, message, null);
        }
    }

    /**
     * className and method become "Class.method: message" before the order prefix is added.
     */
    public static void log(boolean log, String orderId, String className, String method, String message, Throwable t) {
        if (log) {
            write(Log.DEBUG, orderId, className + "." + method + ": " + message, t);
        }
    }

    public static void warn(boolean log, String orderId, String message) {
        if (log) {
            write(Log.WARN, orderId, message, null);
        }
    }

    public static void error(boolean log, String orderId, String message) {
        if (log) {
            write(Log.ERROR, orderId, message, null);
        }
    }

    public static void error(boolean log, String orderId, String className, String method, String message, Throwable t) {
        if (log) {
            write(Log.ERROR, orderId, className + "." + method + ": " + message, t);
        }
    }

    /**
     * exception, logError and logException all route to the same error path.
     */
    public static void exception(boolean log, String orderId, String className, String method, String message, Throwable t) {
        error(log, orderId, className, method, message, t);
    }

    public static void logInfo(boolean log, String orderId, String message) {
        info(log, orderId, message);
    }

    public static void logWarning(boolean log, String orderId, String message) {
        warn(log, orderId, message);
    }

    public static void logError(boolean log, String orderId, String className, String method, String message, Throwable t) {
        error(log, orderId, className, method, message, t);
    }

    public static void logException(boolean log, String orderId, String className, String method, String message, Throwable t) {
        error(log, orderId, className, method, message, t);
    }

    /** A request that failed: its path, message, detail and what the server answered. */
    public static void logRequestError(boolean log, String path, String message, String detail, ow response) {
        // The response's byte field is decoded as UTF-8 and appended after the message and detail;
        // a null response or null bytes add an empty body.
        if (log) {
            String body = response == null || response.a == null ? "" : new String(response.a, StandardCharsets.UTF_8);
            write(Log.WARN, null, path + " 请求失败: " + message + (detail == null ? "" : " " + detail) + " " + body, null);
        }
    }
}
