/*
 * Checks the two log files the app writes to external storage: Logger.error's debug line and the
 * crash report for an uncaught exception on another thread. Paths are built from AppConfig's debug
 * directory, date and time, and the test waits until both files exist and hold the expected text.
 */
package net.solnevel.driftbottle;

import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.module.config.AppConfig;
import net.solnevel.driftbottle.app.module.log.Logger;

/** The debug log that Logger.error writes and the crash log of the app's uncaught-exception handler. */
public class LoggerTest extends JobTestBase {

    /**
     * False while the file does not exist yet, so the wait keeps going instead of failing.
     */
    private static boolean holds(File file, String text) {
        try {
            return file.isFile() && new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void errorAndCrashLogs() throws InterruptedException {
        // Storage must read as mounted, or nothing is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppConfig config = MyApplication.getInstance().getAppConfig();
        String dir = Environment.getExternalStorageDirectory() + "/" + config.getDebugDirName() + "/xsyf/";
        File log = new File(dir + ".log/" + config.getDate() + "/" + config.getTime() + ".log");
        File crash = new File(dir + ".crash/" + config.getDate() + "/Crash_" + config.getTime() + ".log");

        // The trailing arguments are joined with no separator, so "bottle " and 7 give "bottle 7",
        // written after the caller's class name and a colon.
        Logger.error(this, "LoggerTest", "bottle ", 7);
        Thread thread = new Thread(() -> {
            // Uncaught on its own thread, so the app's handler writes the crash log without ending
            // the test.
            throw new IllegalStateException("thrown by LoggerTest");
        });
        thread.start();
        thread.join();

        idleUntil(() -> holds(log, LoggerTest.class.getName() + ":bottle 7")
                && holds(crash, "IllegalStateException: thrown by LoggerTest"));
    }
}
