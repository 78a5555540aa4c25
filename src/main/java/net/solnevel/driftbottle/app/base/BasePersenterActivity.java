/*
 * Adds a presenter to BaseActivity. It is created and attached before super.onCreate runs, so it
 * is ready inside initData, initView and initListener. It is torn down in onDestroy. Permission
 * results are passed to PermissionManager with this screen as the callback.
 */
package net.solnevel.driftbottle.app.base;

import android.os.Bundle;
import android.support.annotation.NonNull;

import net.solnevel.driftbottle.app.module.permission.PermissionManager;
import net.solnevel.driftbottle.presenter.base.BasePresenter;
import net.solnevel.driftbottle.presenter.base.MvpView;

/**
 * 带 Presenter 的界面基类：Presenter 在 initData 之前创建并绑定，销毁时取消其请求
 */
public abstract class BasePersenterActivity<P extends BasePresenter> extends BaseActivity
        implements MvpView, PermissionManager.PermissionCallback {
    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cast is unchecked: if createPresenter returns something other than a P, the failure
        // shows up later, where the field is used as P.
        presenter = (P) createPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    public abstract BasePresenter createPresenter();

    @Override
    public void onGranted(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        // Outstanding requests are cancelled before the presenter's own teardown and before the
        // base class unregisters the screen.
        presenter.cancelAllRequests();
        presenter.onDestroy();
        super.onDestroy();
    }
}
