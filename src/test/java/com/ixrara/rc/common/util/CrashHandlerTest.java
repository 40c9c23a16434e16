/*
 * Checks that the crash handler the app registers at start does two things with an uncaught
 * exception: it writes the exception to its log directory, and it passes the throwable on to the
 * handler that was the default before it. The test first reports external storage as mounted. It
 * then makes a recording lambda the default handler and calls init again, relying on init to take
 * that lambda as the handler to pass crashes on to. Finally it crashes a fresh thread and reads
 * every file in the directory.
 */
package com.ixrara.rc.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionIsWrittenToTheCrashLogAndHandedOn() throws Exception {
        // the app registers the handler when it starts
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // The log is expected on external storage, so storage is reported mounted before the crash
        // happens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the system's handler, which ends the process; the app starts once per process, so it registers again here
        final Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());

        Thread crash = new Thread(() -> { throw new IllegalStateException("crash-test boom"); });
        crash.start();
        // The uncaught-exception handler runs on the dying thread before it ends, and join waits
        // for that end, so handedOn is filled before the assertions read it.
        crash.join();

        assertNotNull(handedOn[0]);
        // the handler's directory was fixed when its class loaded, perhaps under an earlier test's storage
        Field dir = CrashHandler.class.getDeclaredField("logDirectory");
        dir.setAccessible(true);
        String log = "";
        // The text of every file is joined, so the check passes whichever file holds this crash,
        // even beside logs left by earlier tests.
        for (File file : new File((String) dir.get(null)).listFiles()) {
            // a name that external storage (FAT) accepts: no colon
            assertFalse(file.getName(), file.getName().contains(":"));
            log += new String(Files.readAllBytes(file.toPath()), "UTF-8");
        }
        // The joined log is the assertion message, so a failure shows what was actually written.
        assertTrue(log, log.contains("IllegalStateException: crash-test boom") && log.contains("App Version: "));
    }
}
