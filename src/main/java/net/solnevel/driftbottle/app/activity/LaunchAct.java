package net.solnevel.driftbottle.app.activity;

import android.content.Intent;
import android.os.Bundle;

import net.solnevel.driftbottle.app.base.BaseActivity;

/**
 * Entry activity that only forwards to SplashAct.
 */
public class LaunchAct extends BaseActivity {
    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startActivity(new Intent(this, SplashAct.class));
        // finish keeps this screen out of the back stack.
        finish();
    }

    @Override
    public void initListener() {

    }
}
