/*
 * Writes Android log lines under tags prefixed with "ObteniaSdk#". Each message goes through
 * String.format only when arguments are given, and is then followed by the thread name and one
 * source location from the call stack. The static enabled flag and the ignoredTags set are shared
 * by debug, info and error, and each of these checks both before any formatting or stack walking.
 * log and d forward to debug and e forwards to error, so every level follows the same path.
 */
package app.log;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import app.text.TextBuilder;
import util.StringUtils;

/**
 * desc   : 打印工具类
 */
public class Logger2 {

    /**
     * When this is false, every level returns at once, so neither formatting nor the stack walk
     * runs.
     */
    public static boolean enabled = true;

    public static final Set<String> ignoredTags = new HashSet<>();

    public static String tag(String tag) {
        return StringUtils.join("ObteniaSdk#",tag);
    }

    // Appends the thread name and the source location of the frame a few levels above the first caller outside this class.
    public static String withCallerTrace(String msg) {
        StackTraceElement[] invokers = Thread.currentThread().getStackTrace();
        int callIndex = -1;
        for (int i = 1; i < invokers.length; i++) {
            // Splitting at '$' makes nested and anonymous classes of Logger2 count as Logger2, so
            // the loop stops at the first frame that belongs to some other class.
            if (!invokers[i].getClassName().split("\\$")[0].equals(Logger2.class.getName())) {
                callIndex = i;
                break;
            }
        }

        // The window is one frame wide and sits four frames past that caller. For example,
        // callIndex 3 in a 20-frame stack prints only frame 7. With callIndex 3 and a 6-frame
        // stack, both bounds are clamped (from 7 to 5, to 8 to 6), so frame 5, the last one, is
        // printed.
        int traceIndexFrom = callIndex + 4;
        int traceIndexTo = callIndex + 1 + 4;
        if (traceIndexFrom >= invokers.length) traceIndexFrom = invokers.length - 1;
        if (traceIndexTo > invokers.length) traceIndexTo = invokers.length;

        StringBuilder stacktraces = new StringBuilder();
        String indent = "";
        for (int i = traceIndexTo - 1; i >= traceIndexFrom; i--) {
            StackTraceElement invoker = invokers[i];
            String lineMark = TextBuilder.start("(").append(invoker.getFileName()).append(':').append(invoker.getLineNumber()).append(')').toString();
            stacktraces.append(indent);
            stacktraces.append(lineMark);
            stacktraces.append('\n');

            indent += "  ";
        }
        String stack = stacktraces.toString();
        return msg + " [" + Thread.currentThread().getName() + "] " + stack;
    }

    public static String formatMessage(String message, Object... params) {
        // Without arguments the text is returned untouched, so a literal '%' in a message logged
        // with no arguments never reaches String.format.
        if (params == null || params.length == 0) return message;
        return String.format(message, params);
    }

    public static void debug(String tag, String message, Object... params) {
        if (enabled) {
            // The raw tag is matched, before the "ObteniaSdk#" prefix is added.
            if (ignoredTags.contains(tag)) return;
            Log.d(tag(tag), withCallerTrace(formatMessage(message, params)));
        }
    }

    public static void info(String tag, String message, Object... params) {
        if (enabled) {
            if (ignoredTags.contains(tag)) return;
            Log.i(tag(tag), withCallerTrace(formatMessage(message, params)));
        }
    }

    public static void log(String tag, String message, Object... params) {
        debug(tag, message, params);
    }

    public static void d(String tag, String message, Object... params) {
        debug(tag, message, params);
    }

    public static void e(String tag, String message, Object... params) {
        error(tag, message, params);
    }

    public static void error(String tag, String message, Object... params) {
        if (enabled) {
            if (ignoredTags.contains(tag)) return;
            Log.e(tag(tag), withCallerTrace(formatMessage(message, params)));
        }
    }

}
