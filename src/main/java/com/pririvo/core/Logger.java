/*
 * Writes tagged messages to Logcat and, when writeToFile is set, appends them to a daily text file
 * on external storage. log and logException split messages into lines in logLines. logAtLevel then
 * sends each line to the Log call that matches its level, and after that to appendToFile. The
 * logLevel and writeToFile fields gate all output: at levelNone nothing is emitted, and
 * deleteOldLogs acts only when file writing is on.
 */
package com.pririvo.core;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Logger {
    private static boolean writeToFile = false;

    private static int levelVerbose = Log.VERBOSE;
    private static int levelDebug = Log.DEBUG;
    private static int levelInfo = Log.INFO;
    private static int levelWarn = Log.WARN;
    private static int levelError = Log.ERROR;
    /**
     * Greater than every Log level used here, so it matches none of them in logAtLevel and fails
     * the logLevel <= levelError test in logException.
     */
    private static int levelNone = 8;
    private static int logLevel = levelNone;

    /**
     * Deletes every file in the log folder except today's, whose name is rebuilt with the same
     * yyyyMMdd pattern that appendToFile uses. Each deleted name is logged first, which may append
     * to today's file, the one that is kept.
     */
    public static void deleteOldLogs() {
        if (writeToFile) {
            String path = Environment.getExternalStorageDirectory().toString();
            File folder = new File(path + "/JobManager/log/");
            File currentLog = new File(path + "/JobManager/log/JobManager_" + formatTime("yyyyMMdd") + ".txt");
            if (folder.exists()) {
                File files[] = folder.listFiles();
                if (files != null && files.length > 0) {
                    for (int nFile = 0; nFile < files.length; nFile++) {
                        if (files[nFile].isFile() && !files[nFile].getName().equals(currentLog.getName())) {
                            log("[Logger]deleteLogFiles", files[nFile].getName());
                            files[nFile].delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes nothing when external storage is not mounted. The file is opened in append mode for
     * each message, so each call adds one line. A failure goes straight to Log.e instead of
     * through log, so it cannot re-enter this method.
     */
    private static void appendToFile(String message) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().toString();
            File folder = new File(path + "/JobManager/log/");
            File log = new File(path + "/JobManager/log/JobManager_" + formatTime("yyyyMMdd") + ".txt");
            try {
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                if (!log.exists()) {
                    log.createNewFile();
                }
                OutputStream outputStream = new FileOutputStream(log, true);
                outputStream.write((message + "\n").getBytes());
                outputStream.flush();
                outputStream.close();
            }
            catch (Exception ex) {
                Log.e("[writeExternal]", "Error writing " + log, ex);
            }
        }
    }

    private static String formatTime(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Splits multi-line text so each line is logged as its own entry under the same tag. A null
     * message is dropped, and split discards trailing empty lines.
     */
    private static void logLines(String tag, String message, int level) {
        if (message != null) {
            if (message.contains("\n")) {
                String arr[] = message.split("\n");
                for (int index = 0; index < arr.length; index++) {
                    logAtLevel(tag, arr[index], level);
                }
            }
            else {
                logAtLevel(tag, message, level);
                return;
            }
        }
    }

    /**
     * A level that matches none of the branches skips Logcat, but with file writing on it is still
     * written with "N/A" as its level. File lines look like "14:03:22 ( E ) tag message".
     */
    private static void logAtLevel(String tag, String message, int level) {
        if (level != levelNone) {
            String logLevel = "N/A";
            if (level == levelVerbose) {
                Log.v(tag, message);
                logLevel = "V";
            }
            else if (level == levelDebug) {
                Log.d(tag, message);
                logLevel = "D";
            }
            else if (level == levelInfo) {
                Log.i(tag, message);
                logLevel = "I";
            }
            else if (level == levelWarn) {
                Log.w(tag, message);
                logLevel = "W";
            }
            else if (level == levelError) {
                Log.e(tag, message);
                logLevel = "E";
            }

            if (writeToFile) {
                appendToFile(formatTime("HH:mm:ss") + " ( " + logLevel + " ) " + tag + " " + message);
            }
        }
    }

    public static void log(String tag, String message) {
        logLines(tag, message, logLevel);
    }

    /**
     * The whole stack trace, cause chain included, is printed to a string first. It is then logged
     * line by line at error level when logLevel allows errors.
     */
    public static void logException(String tag, Throwable exception) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        exception.printStackTrace(printWriter);
        String stacktrace = stringWriter.toString();

        if (logLevel <= levelError) {
            logLines(tag, stacktrace, levelError);
        }
    }
}
