/*
 * Keeps a readable operation log for each run. startTempLog opens a fresh temp_operation.txt
 * before a run and writeRunStart adds to it; beginRun renames it to run_operation_<runId>.txt and
 * reopens it for appending, after which appendLine and appendIfRunning write to that file until
 * closeRunWriter. After the run, zipRun packs the text into a zip. removeUploaded then deletes
 * both files, or moveToUploadFailed keeps the zip in an uploadFailed folder, which deleteFailedRun
 * later clears.
 */
package com.welvodex.dongle.map.location;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class RunOperationLog {

    private static RunOperationLog instance;
    /**
     * Writer for the temp file. It is opened without autoflush, so each write is flushed by hand.
     */
    private PrintWriter tempWriter;
    /**
     * Writer for the current run's file, opened in beginRun with autoflush; while it is null, run
     * lines are dropped.
     */
    private PrintWriter runWriter;

    private RunOperationLog() {
    }

    public static RunOperationLog getInstance() {
        if (instance == null) {
            instance = new RunOperationLog();
        }

        return instance;
    }

    private String formatLine(String content) {
        Date date = new Date();
        // Each line is prefixed with Date.toString() and a full-width colon.
        String line = date.toString() + "：" + content;
        return line;
    }

    private File getStorageDir() {
        return RunCacheDir.getInstance().getRunCacheDir();
    }

    private File getUploadFailedDir(File storageDir) {
        // Side effect: the folder is created if missing, even when the caller is only looking for
        // a file.
        File dir = new File(storageDir, "uploadFailed");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private String runTextName(long runId) {
        return "run_operation_" + runId + ".txt";
    }

    private String tempTextName() {
        return "temp_operation.txt";
    }

    private String runZipName(long runId) {
        return "run_operation_" + runId + ".zip";
    }

    /***
     * 开始一次新跑步， 将缓存的操作记录复制过来，修改文件名
     */
    public void beginRun(long runId) {
        File temp = new File(getStorageDir(), tempTextName());
        // If no temp file exists, nothing happens: runWriter stays as it was and no start line is
        // written.
        if (temp != null && temp.exists()) {
            File runFile = new File(getStorageDir(), runTextName(runId));
            // Closed first; after this, writeRunStart has no writer and does nothing.
            closeTempWriter();

            temp.renameTo(runFile);

            // If the rename failed, the run file is absent, no writer is opened, and the start
            // line below is dropped.
            if (runFile != null && runFile.exists()) {
                try {
                    runWriter = new PrintWriter(new FileWriter(runFile, true), true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            appendLine(ZmApplication
                    .getInstance()
                    .getString(
                            R.string.run_operation_get_startlocation));
        }
    }

    private void closeTempWriter() {
        if (tempWriter != null) {
            tempWriter.close();
            tempWriter = null;
        }
    }

    public void appendLine(String content) {
        if (runWriter != null) {
            runWriter.println(formatLine(content));
        }
    }

    /***
     * 压缩本次跑步的操作记录
     *
     * @param runId
     * @return 压缩文件
     */
    public File zipRun(File dir, long runId) {
        // An existing zip is returned as is, without rebuilding, so lines appended after the first
        // zip are not included.
        File zipFile = new File(dir, runZipName(runId));
        if (zipFile == null || !zipFile.exists() || !zipFile.isFile()) {
            File runFile = new File(dir, runTextName(runId));
            FileInputStream fis = null;
            // 用于写入Zip文件的输出流
            ZipOutputStream zipOut = null;

            try {
                // 创建读和写的输入输出流
                fis = new FileInputStream(runFile);
                zipOut = new ZipOutputStream(new FileOutputStream(zipFile));

                // 压缩文件 存放的文件名，这里是压缩的入口

                zipOut.putNextEntry(new ZipEntry(runTextName(runId)));
                // 做读写操作
                int ch;
                while ((ch = fis.read()) != -1) {
                    zipOut.write(ch);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                LogUtils.logDebug("test", "error -- " + e.toString());
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }

                    if (zipOut != null) {
                        zipOut.flush();
                        zipOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        // The File is returned whether or not writing succeeded, so it may not exist.
        return zipFile;
    }

    public void appendIfRunning(String content) {
        // Unlike appendLine, this drops the line unless RunPreferences reports a run in progress.
        boolean isRuning = RunPreferences
                .isRunning(ZmApplication.getInstance());
        if (isRuning) {
            if (runWriter != null) {
                runWriter.println(formatLine(content));
            }
        }
    }

    /***
     * 开启一份临时操作日志
     */
    public void startTempLog() {
        boolean isRuning = RunPreferences
                .isRunning(ZmApplication.getInstance());
        // While running, only a line goes to the run file; otherwise any old temp file is deleted
        // and a new one is opened with a first line.
        if (isRuning) {
            appendLine(ZmApplication
                    .getInstance()
                    .getString(
                            R.string.run_operation_click_main_running));
        } else {
            closeTempWriter();
            File dir = getStorageDir();
            File log = new File(dir, tempTextName());
            if (log != null && log.exists()) {
                log.delete();
            }

            try {
                tempWriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(log)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (tempWriter != null) {
                tempWriter
                        .println(formatLine(ZmApplication
                                .getInstance()
                                .getString(
                                        R.string.run_operation_click_main_start)));
                tempWriter.flush();
            }
        }
    }

    public void writeRunStart() {
        // Writes only after startTempLog has opened the temp writer and before beginRun closes it.
        if (tempWriter != null) {
            tempWriter
                    .println(formatLine(ZmApplication
                            .getInstance()
                            .getString(R.string.run_operation_click_run_start)));
            tempWriter.flush();

        }
    }

    /**
     * 上传成功后删除本次跑步的操作记录文件
     */
    public void removeUploaded(long runId) {
        LogUtils.logDebug("test", "removeOnUploadSuccess");
        File caCheDir = getStorageDir();
        File textFile = new File(caCheDir, runTextName(runId));
        File zipFile = new File(caCheDir, runZipName(runId));

        // Both files are looked up in the storage directory, and missing ones are skipped.
        if (textFile.exists() && textFile.isFile()) {
            textFile.delete();
        }
        if (zipFile.exists() && zipFile.isFile()) {
            zipFile.delete();
        }
    }

    public void closeRunWriter() {
        if (runWriter != null) {
            runWriter.flush();
            runWriter.close();
            runWriter = null;
        }
    }

    /**
     * 上传失败后将zip文件移动失败文件夹, 删除text
     */
    public void moveToUploadFailed(File cacheDir, long runId) {
        LogUtils.logDebug("test", "deleteOnUploadFail");
        File textFile = new File(cacheDir, runTextName(runId));
        File zipFile = new File(cacheDir, runZipName(runId));

        // Without a zip nothing is done, so the text file is kept as well.
        if (zipFile == null || !zipFile.exists() || !zipFile.isFile()) {
            return;
        }

        if (textFile != null && textFile.exists() && textFile.isFile()) {
            textFile.delete();
        }

        // The copy goes to uploadFailed under the given cacheDir. deleteFailedRun looks under the
        // storage directory, so the two match only when cacheDir is that directory.
        File target = new File(getUploadFailedDir(cacheDir), runZipName(runId));
        ImageFileUtils.copyFile(zipFile, target);

        // 删除压缩文件
        zipFile.delete();
    }

    public void deleteFailedRun(long runId) {
        File faildDir = getUploadFailedDir(getStorageDir());
        if (faildDir != null && faildDir.exists() && faildDir.isDirectory()) {
            File zipFile = new File(faildDir, runZipName(runId));
            if (zipFile != null && zipFile.exists() && zipFile.isFile()) {
                zipFile.delete();
            }
        }
    }
}
