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
import net.solnevel.driftbottle.app.module.event.EventBus;
import net.solnevel.driftbottle.app.module.event.EventSubscriber;
import net.solnevel.driftbottle.app.module.permission.PermissionManager;
import net.solnevel.driftbottle.app.util.CommonUtil;
import net.solnevel.driftbottle.app.util.FormValidator;
import net.solnevel.driftbottle.presenter.base.BasePresenter;
import net.solnevel.driftbottle.presenter.user.UserInfoPresenter;

/**
 * First reset-password step: checks the phone, requests an SMS code, then passes phone and code to
 * ForgotPassWordResetAct.
 */
public class ForgotPassWordCodeAct extends BasePersenterActivity<UserInfoPresenter> {
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;

    /**
     * Seconds shown on the resend button; the handler shows 60 down to 0 and then resets.
     */
    private int countdown = 60;
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                // -1 marks the end of the countdown: the button is usable again and the counter
                // returns to 60.
                if (countdown == -1) {
                    countdown = 60;
                    btnGetCode.setFocusable(true);
                    btnGetCode.setClickable(true);
                    btnGetCode.setText(getResources().getString(R.string.get_code));
                } else {
                    btnGetCode.setFocusable(false);
                    btnGetCode.setClickable(false);
                    // Post-decrement shows the current value, so the labels run "60s" … "0s", 61
                    // ticks one second apart.
                    btnGetCode.setText(countdown-- + "s");
                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public UserInfoPresenter newPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgot_code);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_theme_color));
        TitleBarHelper.setupTitleBar(this, true, R.string.forgot_password);
        EventBus.getInstance().register(finishListener);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onError(String requestTag, int code, String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onSuccess(String requestTag, Object data, String msg) {
        hideLoading();
        // Another message while a countdown runs starts a second chain; the button is unclickable,
        // which prevents that from a tap.
        timerHandler.sendEmptyMessage(0);
        showToast(getString(R.string.get_code_toast));
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onGranted(int requestCode) {
        super.onGranted(requestCode);
        showLoading();
        // 请求获取验证码接口
        presenter.requestCode(CommonUtil.getDeviceId(this), editPhone.getEditableText().toString(), "resetPass");
    }

    @OnClick({R.id.btn_get_code, R.id.btn_next})
    public void onClick(View view) {
        String phone = editPhone.getEditableText().toString();
        String code = editCode.getEditableText().toString();
        switch (view.getId()) {
            case R.id.btn_next:
                if (FormValidator.validatePhone(this, phone) && FormValidator.validateVerifyCode(this, code)) {
                    Intent intent = new Intent(this, ForgotPassWordResetAct.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    startActivity(intent);
                }
                break;
            case R.id.btn_get_code:
                if (FormValidator.validatePhone(this, phone)) {
                    // 获取验证码
                    PermissionManager.getInstance().requestPermission(this, 9, this);
                }
                break;
        }
    }

    /**
     * Any event finishes this screen, including the one posted after a successful reset.
     */
    private EventSubscriber finishListener = new EventSubscriber(this){
        @Override
        public void onEvent(String key, Object data) {
            finish();
        }
    };
}
