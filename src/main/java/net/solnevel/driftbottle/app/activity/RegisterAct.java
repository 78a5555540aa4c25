/*
 * Registration screen where the user enters a phone number, password and verification code, and
 * can request a code, register, or open the agreement page. A click validates the form, records
 * the chosen action in two flags and asks PermissionManager for permission. onGranted then reads
 * the flags and calls the presenter with the device id and the current field text. The presenter
 * answers through onSuccess or onError, keyed by request path. A successful code request starts a
 * once-per-second countdown on the get-code button, and a successful registration opens the login
 * screen.
 */
package net.solnevel.driftbottle.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.base.BasePersenterActivity;
import net.solnevel.driftbottle.app.base.TitleBarHelper;
import net.solnevel.driftbottle.app.module.StatusBarUtil;
import net.solnevel.driftbottle.app.module.permission.PermissionManager;
import net.solnevel.driftbottle.app.util.CommonUtil;
import net.solnevel.driftbottle.app.util.FormValidator;
import net.solnevel.driftbottle.presenter.user.RegisterPresenter;

/**
 * 用于加载注册页面的Activity
 */
public class RegisterAct extends BasePersenterActivity<RegisterPresenter> {

    @BindView(R.id.edit_phone)
    EditText editPhone;

    @BindView(R.id.edit_password)
    EditText editPassWord;

    @BindView(R.id.edit_code)
    EditText editCode;

    @BindView(R.id.btn_get_code)
    TextView btnGetCode;

    /**
     * Set together with sendCodeFlag just before each permission request so that onGranted knows
     * which action was chosen; after either button click the two hold opposite values.
     */
    private boolean registerFlag;
    private boolean sendCodeFlag;

    @Override
    public void initData(Bundle saveInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        //设置状态栏样式
        StatusBarUtil.setStatusBarColor(this,
                getResources().getColor(R.color.app_theme_color));
        // 设置Toolbar
        TitleBarHelper.setupTitleBar(this, true, R.string.register_new_acc);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @OnClick({R.id.btn_get_code, R.id.btn_register, R.id.btn_agreement})
    public void onClick(View v) {
        String phone = editPhone.getEditableText().toString();
        String password = editPassWord.getEditableText().toString();
        String code = editCode.getEditableText().toString();
        switch (v.getId()) {
            case R.id.btn_get_code:
                // A code request checks only the phone number; if that check fails, both flags
                // stay as they were and no permission is requested.
                if (FormValidator.validatePhone(this, phone)) {
                    registerFlag = false;
                    sendCodeFlag = true;
                    PermissionManager.getInstance().requestPermission(this, 9, this);
                }
                break;
            case R.id.btn_register:
                if (FormValidator.validatePhone(this, phone)
                        && FormValidator.validatePassword(this, password)
                        && FormValidator.validateVerifyCode(this, code)) {
                    registerFlag = true;
                    sendCodeFlag = false;
                    PermissionManager.getInstance().requestPermission(this, 9, this);
                }
                break;
            case R.id.btn_agreement:
                startActivity(new Intent(this, AgreementAct.class));
                break;
        }
    }

    @Override
    public void onGranted(int requestCode) {
        super.onGranted(requestCode);
        // The text is read again here rather than carried over from onClick, so whatever the
        // fields hold when permission is granted is what gets sent.
        if (registerFlag) {
            showLoading();
            presenter.register(
                    CommonUtil.getDeviceId(this),
                    editPhone.getEditableText().toString(),
                    editPassWord.getEditableText().toString(),
                    editCode.getEditableText().toString());
        }
        if (sendCodeFlag) {
            showLoading();
            presenter.requestCode(CommonUtil.getDeviceId(this),
                    editPhone.getEditableText().toString(), "register");
        }
    }

    /**
     * Value shown on the next tick; -1 marks that the countdown has ended, and the value is then
     * reset to 60 for the next request.
     */
    private int countdownSeconds = 60;
    /**
     * Runs on the main thread's looper, so the button can be changed directly; pending messages
     * are removed when the screen is destroyed.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick shows the current value, then decrements it and schedules the next tick
            // one second later, so the button reads 60s down to 0s over 61 ticks. The tick after
            // 0s finds -1, restores the label and makes the button clickable again.
            if (msg.what == 0) {
                if (countdownSeconds == -1) {
                    countdownSeconds = 60;
                    btnGetCode.setFocusable(true);
                    btnGetCode.setClickable(true);
                    btnGetCode.setText(getResources().getString(R.string.get_code));
                } else {
                    btnGetCode.setFocusable(false);
                    btnGetCode.setClickable(false);
                    btnGetCode.setText((countdownSeconds--) + "s");
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onError(String method, int code, String error) {
        // Loading is hidden for any failed request, and the message from the presenter is shown
        // unchanged.
        hideLoading();
        showToast(error);
    }

    @Override
    public void onSuccess(String method, Object o, String error) {
        hideLoading();
        // Only these two paths are handled; any other method just hides the loading indicator. A
        // successful registration replaces this screen with login, while a successful code request
        // starts the countdown by sending its first tick at once.
        switch (method) {
            case "api/pingping/register":
                showToast(getResources().getString(R.string.register_success));
                startActivity(new Intent(this, LoginAct.class));
                finish();
                break;
            case "api/pingping/code":
                countdownHandler.sendEmptyMessage(0);
                showToast(getString(R.string.get_code_toast));
                break;
        }
    }
}
