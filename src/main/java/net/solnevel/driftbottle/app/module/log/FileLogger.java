/*
 * Appends lines to text files on external storage, one method for the general log and one for
 * crashes, each skipping the write when storage is not mounted. The path comes from AppConfig's
 * debug directory name, date and time, which AppConfig fixes at load, so while the config is not
 * reloaded, lines go to one file per kind, e.g. <dir>/xsyf/.log/<date>/14:05:09.log. Writes are
 * serialized on the instance, and I/O failures are only printed.
 */
package net.solnevel.driftbottle.app.module.log;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.solnevel.driftbottle.app.MyApplication;

public class FileLogger {

    public void writeLog(String content) {
        synchronized (this) {
            try {
                if (Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState())) {
                    File sdCardDir = Environment.getExternalStorageDirectory();
                    File file = new File(sdCardDir.getPath() + "/"
                            + MyApplication.getInstance().getAppConfig().getDebugDirName() + "/xsyf/.log/"
                            + MyApplication.getInstance().getAppConfig().getDate() + "/"
                            + MyApplication.getInstance().getAppConfig().getTime() + ".log");
                    // Creates the date directory on first use; later calls find it already there.
                    file.getParentFile().mkdirs();
                    // Append mode, so each call adds a line to the file instead of replacing it.
                    FileWriter fw = new FileWriter(file, true);
                    try {
                        fw.write(content + "\r\n");
                    } finally {
                        // Closing in finally releases the file handle even when the write throws.
                        fw.close();
                    }
                }
            } catch (IOException e) {
                // The line is lost; the caller is never told.
                e.printStackTrace();
            }
        }
    }

    public void writeCrashLog(String content) {
        synchronized (this) {
            try {
                if (Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState())) {
                    File sdCardDir = Environment.getExternalStorageDirectory();
                    // Crash files sit under .crash and carry a Crash_ prefix, so they stay
                    // separate from general log files of the same moment.
                    File file = new File(sdCardDir.getPath() + "/"
                            + MyApplication.getInstance().getAppConfig().getDebugDirName() + "/xsyf/.crash/"
                            + MyApplication.getInstance().getAppConfig().getDate() + "/Crash_"
                            + MyApplication.getInstance().getAppConfig().getTime() + ".log");
                    file.getParentFile().mkdirs();
                    FileWriter fw = new FileWriter(file, true);
                    try {
                        fw.write(content + "\r\n");
                    } finally {
                        fw.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
