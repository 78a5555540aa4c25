/*
 * Handles phone-and-password sign-in in three stages. The login button only requests permission
 * with code 0x09, and onGranted then validates both inputs and calls LoginPresenter.login with the
 * device id. A successful response gives a token that loginWithToken uses to connect
 * RongImManager. When the connection succeeds, the user goes to UserDataAct if the stored sex is
 * -1, or else to MainAct, and this screen finishes; each failure hides loading and shows a toast.
 */
package net.solnevel.driftbottle.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.rong.imlib.RongIMClient;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.base.BasePersenterActivity;
import net.solnevel.driftbottle.app.base.TitleBarHelper;
import net.solnevel.driftbottle.app.module.StatusBarUtil;
import net.solnevel.driftbottle.app.module.event.EventBus;
import net.solnevel.driftbottle.app.module.log.Logger;
import net.solnevel.driftbottle.app.module.permission.PermissionManager;
import net.solnevel.driftbottle.app.module.rongim.RongImManager;
import net.solnevel.driftbottle.app.util.CommonUtil;
import net.solnevel.driftbottle.app.util.FormValidator;
import net.solnevel.driftbottle.entity.LoginEntity;
import net.solnevel.driftbottle.presenter.base.BasePresenter;
import net.solnevel.driftbottle.presenter.user.LoginPresenter;

public class PassWordLoginAct extends BasePersenterActivity {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_password)
    EditText editPassWord;

    @OnClick({R.id.btn_login})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_login:
                PermissionManager.getInstance().requestPermission(this,0x09,this);
                break;
        }
    }

    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onGranted(int requestCode) {
        super.onGranted(requestCode);
        String phone = editPhone.getEditableText().toString();
        String password = editPassWord.getEditableText().toString();
        // The && short-circuits, so the password is not validated when the phone fails; loading is
        // shown only when the request is actually sent.
        if (FormValidator.validatePhone(this,phone) && FormValidator.validatePassword(this,password)){
            showLoading();
            ((LoginPresenter) presenter).login(CommonUtil.getDeviceId(this),phone,password);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_login);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.app_theme_color));
        TitleBarHelper.setupTitleBar(this,true,R.string.login_account);
    }

    @Override
    public void onError(String url, int errorCode, String errorMsg) {
        hideLoading();
        showToast(errorMsg);
    }

    @Override
    public void onSuccess(String url, Object obj, String errorMsg) {
        hideLoading();
        LoginEntity loginEntity = (LoginEntity) obj;
        loginWithToken(loginEntity.getSmsToken());
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        // Prefills the phone only when a saved phone exists; the account is the phone.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getUserPrefs().getPhone())){
            editPhone.setText(MyApplication.getInstance().getUserPrefs().getPhone());
        }
    }

    /**
     * Connects the IM client with the token; only the success path leaves this screen.
     */
    private void loginWithToken(String token) {
        // Logs only a fixed label; the token value is not passed to the logger.
        Logger.debug(this,"ZAndroid","token：");
        RongImManager.getInstance().connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Logger.debug(this,"ZAndroid","登录失败：Im token expired");
                // Loading and toast calls are posted with runOnUiThread because they touch the
                // views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showToast("登录失败：Im token expired");
                    }
                });
            }

            @Override
            public void onSuccess(String userid) {
                loginSuccess(userid);
            }

            @Override
            public void onError(final RongIMClient.ErrorCode errorCode) {
                Logger.info(this,"ZAndroid", errorCode.getValue());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showToast("登录失败：" + errorCode.getValue());
                    }
                });
            }

            // Both branches finish this screen; only the MainAct branch sets the current IM user
            // and posts an event.
            public void loginSuccess(String userid) {
                Logger.debug(this,"ZAndroid","当前token对应的用户id：",userid);
                // Users without a filled-in profile are sent to complete it first.
                if (MyApplication.getInstance().getUserPrefs().getSex()==-1){
                    Intent intent = new Intent(PassWordLoginAct.this, UserDataAct.class);
                    // UserDataAct receives "intent_from_key" set to 0.
                    intent.putExtra("intent_from_key", 0);
                    startActivity(intent);
                    finish();
                }else {
                    RongImManager.getInstance().setCurrentUser();
                    startActivity(new Intent(PassWordLoginAct.this, MainAct.class));
                    // Posts the LoginAct class object itself as the event payload to EventBus
                    // subscribers.
                    EventBus.getInstance().post(LoginAct.class);
                    finish();
                }
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

}
