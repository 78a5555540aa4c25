/*
 * Registers fragment-based screens with AppManager on creation and removes them on destroy, so
 * logout and exitApp close these screens too.
 */
package net.solnevel.driftbottle.app.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import net.solnevel.driftbottle.app.AppManager;

/**
 * 聊天与会话列表界面的基类
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
