/*
 * Unpacks a zip file into a target folder entry by entry. Every entry path is checked so that
 * nothing lands outside the folder. Any IOException stops the work and makes the method return
 * false, while the input stream is always closed.
 */
package com.welvodex.dongle.biz.trainplan.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded zip of training videos.
 */
public class ZipUtil {

	/** Unpacks every entry of zipPath below destDir; returns false when the zip cannot be read. */
	public static boolean unZipFiles(String zipPath, String destDir) {
		File dest = new File(destDir);
		dest.mkdirs();
		ZipInputStream zin = null;
		try {
			zin = new ZipInputStream(new FileInputStream(zipPath));
			// Copy buffer of 8 KB, shared by all entries.
			byte[] buf = new byte[8192];
			for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
				File out = new File(dest, entry.getName());
				// Canonical paths resolve ".." parts, e.g. an entry "../x" ends above destPath and
				// is refused.
				String destPath = dest.getCanonicalPath();
				String outPath = out.getCanonicalPath();
				if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
					// The refusal ends the whole unpack with false; files already written stay on
					// disk.
					throw new IOException("Entry is outside the target dir: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Entries can arrive before any entry for their folder, so the parent folders are
				// made here.
				out.getParentFile().mkdirs();
				OutputStream os = new FileOutputStream(out);
				try {
					// read returns -1 at the end of the current entry, which ends the copy for
					// that entry.
					for (int n; (n = zin.read(buf)) > 0; ) {
						os.write(buf, 0, n);
					}
				} finally {
					os.close();
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(zin);
		}
	}

	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}
}
