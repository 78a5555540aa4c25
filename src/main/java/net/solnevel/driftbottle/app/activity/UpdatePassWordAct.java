/*
 * Password change screen. The end button validates the old password, the new one and its
 * confirmation, then asks the presenter to reset the password. Any success, whatever its method,
 * shows a confirmation toast and finishes the activity. An error shows the presenter's message and
 * keeps the form open.
 */
package net.solnevel.driftbottle.app.activity;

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
import net.solnevel.driftbottle.app.util.FormValidator;
import net.solnevel.driftbottle.presenter.user.UserInfoPresenter;

public class UpdatePassWordAct extends BasePersenterActivity<UserInfoPresenter> {

    @BindView(R.id.edit_old_pw)
    EditText editOldPw;

    @BindView(R.id.edit_new_pw)
    EditText editNewPw;

    @BindView(R.id.edit_new_pw_affirm)
    EditText editNewPwAffirm;

    @Override
    public void initData(Bundle saveInstanceState) {
        setContentView(R.layout.activity_update_pw);
        // bind must follow setContentView so that the three EditText fields are found in this
        // layout.
        ButterKnife.bind(this);
        //设置状态栏样式
        StatusBarUtil.setStatusBarColor(this,
                getResources().getColor(R.color.app_theme_color));
        // 设置Toolbar
        TitleBarHelper.setupTitleBar(this, true, R.string.update_pw);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @OnClick(R.id.btn_end)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_end:
                String oldPw = editOldPw.getEditableText().toString();
                String newPw = editNewPw.getEditableText().toString();
                String newPwAffirm = editNewPwAffirm.getEditableText().toString();
                // Validation covers all three entries, but only the old and new passwords are
                // sent. When validation fails, no loading is shown and nothing is sent.
                if (FormValidator.validatePasswordChange(this, oldPw, newPw, newPwAffirm)) {
                    showLoading();
                    presenter.resetPassword(oldPw, newPw);
                }
                break;
        }
    }

    @Override
    public void onError(String method, int code, String error) {
        hideLoading();
        showToast(error);
    }

    @Override
    public void onSuccess(String method, Object o, String error) {
        hideLoading();
        showToast(getResources().getString(R.string.update_pw_succeed));
        finish();
    }
}
