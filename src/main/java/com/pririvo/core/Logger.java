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

    private static int levelVerbose = 2;
    private static int levelDebug = 3;
    private static int levelInfo = 4;
    private static int levelWarn = 5;
    private static int levelError = 6;
    private static int levelNone = 8;
    private static int logLevel = levelNone;

    public static void deleteOldLogs() {
        if (writeToFile) {
            String path = Environment.getExternalStorageDirectory().toString();
            File folder = new File((new StringBuilder()).append(path).append("/JobManager/log/").toString());
            File currentLog = new File((new StringBuilder()).append(path).append("/JobManager/log/JobManager_")
                    .append(formatTime("yyyyMMdd")).append(".txt").toString());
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

    private static void appendToFile(String message) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            String path = Environment.getExternalStorageDirectory().toString();
            File folder = new File((new StringBuilder()).append(path).append("/JobManager/log/").toString());
            File log = new File((new StringBuilder()).append(path).append("/JobManager/log/JobManager_")
                    .append(formatTime("yyyyMMdd")).append(".txt").toString());
            try {
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                if (!log.exists()) {
                    log.createNewFile();
                }
                OutputStream outputStream = new FileOutputStream(log, true);
                outputStream.write((new StringBuilder()).append(message).append("\n").toString().getBytes());
                outputStream.flush();
                outputStream.close();
            }
            catch (Exception ex) {
                Log.e("[writeExternal]", (new StringBuilder()).append("Error writing ").append(log).toString(), ex);
            }
        }
    }

    private static String formatTime(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date());
    }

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
                appendToFile((new StringBuilder()).append(formatTime("HH:mm:ss")).append(" ( ").append(logLevel).append(" ) ").append(tag).append(" ").append(message).toString());
            }
        }
    }

    public static void log(String tag, String message) {
        logLines(tag, message, logLevel);
    }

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
