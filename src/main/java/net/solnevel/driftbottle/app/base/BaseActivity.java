/*
 * Base class for screens: it registers each one with AppManager on creation and removes it on
 * destroy. The three setup hooks run in a fixed order after super.onCreate. It also offers a toast
 * helper and a loading dialog that is created on first use.
 */
package net.solnevel.driftbottle.app.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.solnevel.driftbottle.app.AppManager;
import net.solnevel.driftbottle.app.dialog.LoadingDialog;
import net.solnevel.driftbottle.app.module.toast.TipToast;

/**
 * 界面基类：onCreate 中依次调用 initData、initView、initListener
 */
public abstract class BaseActivity extends AppCompatActivity {
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // initData runs first, so initView can fill views from data already read, including the
        // saved state.
        initData(savedInstanceState);
        initView();
        initListener();
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initListener();

    public void showToast(String msg) {
        TipToast.showToast(this, msg).show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissIfShowing();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog, if one was created, before the screen is removed from
        // AppManager and destroyed.
        hideLoading();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
