/*
 * Keeps a process-wide list of live activities so they can all be closed together. The base
 * activity classes add and remove entries themselves. logout clears the stored token, disconnects
 * IM, finishes every tracked screen and then starts the login screen.
 */
package net.solnevel.driftbottle.app;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.solnevel.driftbottle.app.activity.LoginAct;
import net.solnevel.driftbottle.app.module.rongim.RongImManager;

/**
 * 管理打开的界面：退出登录与退出应用
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        synchronized (AppManager.class) {
            if (instance == null)
                instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 清除已保存的 token，断开 IM，关闭所有界面并打开登录页
     */
    public void logout() {
        MyApplication.getInstance().getUserPrefs().setToken("");
        RongImManager.getInstance().logout();
        // Tracked screens are finished before the login screen is launched, so the new login
        // screen is not among those closed.
        exitApp();
        Intent intent = new Intent(MyApplication.getInstance(), LoginAct.class);
        // NEW_TASK is required because the intent is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    public void exitApp() {
        // Loops over a snapshot, so changes to the list, for example through removeActivity,
        // cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
