/*
 * Lazily created singleton that writes timestamped lines to a per-run text file in the debug
 * directory. openLogFile must run first to create the writer, and both public methods return at
 * once while enabled is false.
 */
package com.welvodex.dongle.map.location;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RunLogger {

    private static RunLogger instance;
    private PrintWriter writer;
    private File logFile;
    private boolean enabled = false;

    private RunLogger() {
    }

    public static RunLogger getInstance() {
        if (instance == null) {
            synchronized (RunLogger.class) {
                instance = new RunLogger();
            }
        }

        return instance;
    }

    private String buildFileName(long startTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // startTime is taken as seconds and multiplied by 1000 before being formatted as a date
        // and time followed by .txt.
        String start = format.format(startTime * 1000L) + ".txt";
        return start;
    }

    public void openLogFile(long startTime) {
        if (!enabled)
            return;

        logFile = new File(RunCacheDir.getInstance().getDebugDir(), buildFileName(startTime));
        // Any earlier file with the same name is removed, so each open starts an empty log.
        if (logFile.exists() && logFile.isFile()) {
            logFile.delete();
        }

        try {
            // Autoflush sends each println to the file at once. If opening fails, the previous
            // writer, if any, is kept.
            writer = new PrintWriter(new FileOutputStream(logFile), true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void writeLine(String content) {
        if (!enabled)
            return;

        if (writer != null) {
            Date date = new Date();
            String line = date.toString() + " : " + content;
            writer.println(line);
        }
    }

}
