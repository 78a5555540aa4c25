/*
 * Process-wide entry point that creates the config, saved-preference and user-profile holders once
 * at startup and exposes them through a static instance. onCreate also initializes the crypto and
 * IM singletons. It then installs a crash handler that writes the stack trace to the log file
 * before handing the crash on.
 */
package net.solnevel.driftbottle.app;

import android.app.Application;
import android.util.Log;

import net.solnevel.driftbottle.app.module.config.AppConfig;
import net.solnevel.driftbottle.app.module.config.UserPrefs;
import net.solnevel.driftbottle.app.module.log.Logger;
import net.solnevel.driftbottle.app.module.rongim.RongImManager;
import net.solnevel.driftbottle.entity.UserInfoEntity;
import net.solnevel.driftbottle.safe.CryptoManager;

/**
 * 应用入口：持有配置、已保存的会话信息与内存中的用户资料
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    private AppConfig appConfig;
    private UserPrefs userPrefs;
    private UserInfoEntity userInfo;

    public static MyApplication getInstance() {
        // Returns null until onCreate has run; PreferenceHelper and AppManager reach the
        // application only through this.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the holders and singletons below are created, so code they run can already
        // reach the application through getInstance.
        instance = this;
        appConfig = new AppConfig();
        userPrefs = new UserPrefs();
        userInfo = new UserInfoEntity();
        CryptoManager.getInstance().initialize();
        RongImManager.getInstance().init(this);

        // 崩溃日志写入文件后，交给原来的处理器
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Logger.logCrash(Log.getStackTraceString(e));
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public UserPrefs getUserPrefs() {
        return userPrefs;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * Only replaces the in-memory profile; nothing here stores it.
     */
    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
