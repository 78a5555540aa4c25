package net.solnevel.driftbottle.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.base.BasePersenterActivity;
import net.solnevel.driftbottle.app.base.TitleBarHelper;
import net.solnevel.driftbottle.app.module.StatusBarUtil;
import net.solnevel.driftbottle.app.module.event.EventBus;
import net.solnevel.driftbottle.app.util.FormValidator;
import net.solnevel.driftbottle.presenter.base.BasePresenter;
import net.solnevel.driftbottle.presenter.user.UserInfoPresenter;

/**
 * Second reset-password step; uses the phone and code extras from ForgotPassWordCodeAct.
 */
public class ForgotPassWordResetAct extends BasePersenterActivity<UserInfoPresenter> {
    @BindView(R.id.edit_new_password)
    EditText editNewPw;

    public UserInfoPresenter newPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgot_reset);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_theme_color));
        TitleBarHelper.setupTitleBar(this, true, R.string.forgot_password_reset);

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
        // 重置密码成功
        showToast(getString(R.string.orgot_password_succeed));
        // This post finishes the earlier screens listening on the bus.
        EventBus.getInstance().post(ForgotPassWordCodeAct.class);
        // After reset the user is sent to the login entry screen and this screen closes.
        startActivity(new Intent(this, LoginAct.class));
        finish();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @OnClick({R.id.btn_end})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_end:
                String newPw = editNewPw.getEditableText().toString();
                if (FormValidator.validateNewPassword(this, newPw)) {
                    // The extras are null when this screen is started without them; they are sent
                    // as is.
                    presenter.resetPasswordByPhone(getIntent().getStringExtra("phone"),
                            getIntent().getStringExtra("code"),
                            newPw);
                }
                break;
        }
    }
}
