/*
 * Installs the app's crash handler, hands it an exception directly, and then reads the crash log
 * from the app's cache directory to check that the exception's type and message were written.
 */
package com.welvodex.dongle;

import static org.junit.Assert.assertTrue;

import com.welvodex.dongle.util.ImageFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The crash handler the app installs writes each crash to its log. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        // With the default handler cleared, the handler fetched below can only be one that init
        // installed, not one left by an earlier test.
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashHandler.getInstance().init(ZmApplication.getInstance());
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("route store closed"));

        // The second argument of getCacheDirectory selects the same directory the handler writes
        // to, under log/.
        File log = new File(ImageFileUtils.getCacheDirectory(ZmApplication.getInstance(), true), "log/crash.log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("IllegalStateException: route store closed"));
        assertTrue(text.contains("= 16"));
    }
}
