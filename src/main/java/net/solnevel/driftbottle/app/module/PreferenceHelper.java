/*
 * Singleton wrapper over one private SharedPreferences file named by NAME. The file is looked up
 * through the application on every call. Writes use apply, so they update memory at once and are
 * written to disk in the background.
 */
package net.solnevel.driftbottle.app.module;

import android.content.Context;
import android.content.SharedPreferences;

import net.solnevel.driftbottle.app.MyApplication;

/**
 * 应用的 SharedPreferences 读写
 */
public class PreferenceHelper {
    private static final String NAME = "driftbottle";
    private static PreferenceHelper instance;

    public static PreferenceHelper getInstance() {
        synchronized (PreferenceHelper.class) {
            if (instance == null)
                instance = new PreferenceHelper();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        // Not cached; it needs MyApplication.onCreate to have set the instance first.
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply returns before the disk write finishes and reports no failure.
        preferences().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
