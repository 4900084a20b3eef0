/*
 * Packs the two text files kept for one run into a single zip in the run-file cache directory and
 * returns that zip's File. Each source file is copied byte by byte into its own entry, and the
 * streams are released through a close helper that accepts null.
 */
package com.welvodex.dongle.config;

import android.content.Context;

import com.welvodex.dongle.map.location.RunFileWriter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class RouteExporter {

    public File exportRouteZip(Context context, long runId) {
        File cacheDir = RunFileWriter.getCacheDir();
        File routeFile = new File(cacheDir, "original_" + runId + ".txt");
        File invaildFile = new File(cacheDir, "invaild_" + runId + ".txt");

        // The zip is named after the run id alone: run 42 gives 42.zip next to original_42.txt and
        // invaild_42.txt. An existing file with that name is overwritten.
        File zipFile = new File(cacheDir, runId + ".zip");

        ZipOutputStream zos = null;
        InputStream is = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            zos.setComment(routeFile.getName());
            is = new FileInputStream(routeFile);
            zos.putNextEntry(new ZipEntry(routeFile.getName()));
            int i;
            while ((i = is.read()) != -1) {
                zos.write(i);
            }
            is.close();

            is = new FileInputStream(invaildFile);
            zos.putNextEntry(new ZipEntry(invaildFile.getName()));
            while ((i = is.read()) != -1) {
                zos.write(i);
            }
            is.close();
            zos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
            closeQuietly(zos);
        }

        return zipFile;
    }

    /**
     * Skips null so it can run in finally for streams that were never opened, and only prints a
     * failed close.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
