/*
 * Buffers formatted log lines in memory and appends them in batches to the file at
 * ZWLogUtil.logPath from a background thread, roughly once a second. onLogListener formats each
 * entry as tab-separated time, priority name, tag and message, and adds it to cacheLogs while
 * holding that list's lock. The single-thread executor started in the constructor repeatedly
 * drains the list into one string, hands it to string2File, sleeps, and resubmits itself.
 * cacheLogs is the only state shared between the logging threads and the writer thread.
 */
package com.alibaba.gov.log.listener;

import android.util.Log;

import com.alibaba.gov.android.api.log.IZWLogListener;
import com.alibaba.gov.log.ZWLogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Desc: Log2FileListener
 */

public class Log2FileListener implements IZWLogListener {

    /**
     * Pause in milliseconds between drains of the writer loop, so a batch is appended at most
     * about once per second plus the time the write takes.
     */
    private static final int DEFAULT_WRITE_TO_FILE_INTERVAL = 1000;

    private long lastTimeWrite2File = 0;

    /**
     * Size in chars of the copy buffer in string2File; a 3000-char batch is copied in three reads
     * of 1024, 1024 and 952.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024;

    /**
     * Lines waiting to be written, shared with the writer thread; both the add in onLogListener
     * and the drain in writeToFile synchronize on this list.
     */
    private LinkedList<String> cacheLogs = new LinkedList<>();

    /**
     * Starts the writer loop at once, so each instance owns its own background thread that keeps
     * running after construction.
     */
    public Log2FileListener() {
        lastTimeWrite2File = System.currentTimeMillis();
        mExecutorService = Executors.newSingleThreadExecutor();
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                writeToFile();
                try {
                    Thread.sleep(DEFAULT_WRITE_TO_FILE_INTERVAL);
                    // Resubmits this same task instead of looping, so at most one task is queued
                    // at a time; if the sleep is interrupted this line is skipped and the loop
                    // stops for good.
                    mExecutorService.submit(this);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one line per call; for example priority Log.WARN, tag "Net" and message "timeout"
     * becomes the formatted time, a tab, "WARN", a tab, "Net", a tab, "timeout" and a newline.
     */
    @Override
    public void onLogListener(int priority, String tag, String string) {
        long currentTimeMillis = System.currentTimeMillis();
        // A fresh formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
        // between calling threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(currentTimeMillis);
        String priorityStr = logPriority2Str(priority);
        String log2File = String.format("%s\t%s\t%s\t%s\n", simpleDateFormat.format(date), priorityStr, tag, string);
        synchronized (cacheLogs) {
            cacheLogs.add(log2File);
        }
    }

    private ExecutorService mExecutorService;


    /**
     * Copies and clears the queue under the lock, then writes outside it, so loggers wait only for
     * the copy and not for file I/O. An empty queue still calls string2File with an empty string,
     * which opens the file in append mode and writes nothing.
     */
    private void writeToFile() {
        StringBuilder stringBuilder = new StringBuilder();
        synchronized (cacheLogs) {
            for (String logString : cacheLogs) {
                stringBuilder.append(logString);
            }
            cacheLogs.clear();
        }

        string2File(stringBuilder.toString());
    }

    /**
     * Appends the text to the log file, creating the file if absent, and returns true on success
     * or false if opening or writing throws. A failed createNewFile is only printed; the
     * FileOutputStream call then decides the result.
     */
    public boolean string2File(String string) {
        File file = new File(ZWLogUtil.logPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;

        try {
            bufferedReader = new BufferedReader(new StringReader(string));
            // Append mode keeps earlier batches instead of truncating the file on every flush.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));

            char[] buf = new char[DEFAULT_BUFFER_SIZE];
            int len = 0;
            while ((len = bufferedReader.read(buf)) != -1) {
                bufferedWriter.write(buf, 0, len);
            }
            bufferedWriter.flush();
            bufferedReader.close();
            bufferedWriter.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the streams again here so they are released even when an exception skipped
            // the closes above; closing an already closed buffered stream has no effect.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Maps android.util.Log priority constants to names; any other value, such as 0 or 99, yields
     * lowercase "debug".
     */
    private String logPriority2Str(int priority) {
        String priorityStr;
        switch (priority) {
            case Log.DEBUG:
                priorityStr = "DEBUG";
                break;
            case Log.INFO:
                priorityStr = "INFO";
                break;
            case Log.WARN:
                priorityStr = "WARN";
                break;
            case Log.ERROR:
                priorityStr = "ERROR";
                break;
            case Log.ASSERT:
                priorityStr = "ASSERT";
                break;
            case Log.VERBOSE:
                priorityStr = "VERBOSE";
                break;
            default:
                priorityStr = "debug";
        }
        return priorityStr;
    }

}
