package net.solnevel.driftbottle.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.base.BaseActivity;
import net.solnevel.driftbottle.app.module.StatusBarUtil;
import net.solnevel.driftbottle.app.module.event.EventBus;
import net.solnevel.driftbottle.app.module.event.EventSubscriber;

/**
 * Login entry screen offering password login, registration and password recovery; it closes on any
 * bus event.
 */
public class LoginAct extends BaseActivity {

    @BindView(R.id.btn_login)
    TextView btnLogin;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_theme_color));
        EventBus.getInstance().register(loginListener);
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.btn_forgot_password})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(LoginAct.this, PassWordLoginAct.class));
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterAct.class));
                break;
            case R.id.btn_forgot_password:
                startActivity(new Intent(LoginAct.this, ForgotPassWordCodeAct.class));
                break;
        }

    }

    /**
     * Any event closes this screen, such as the post after a successful password reset.
     */
    private EventSubscriber loginListener = new EventSubscriber(this){
        @Override
        public void onEvent(String key, Object data) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity, while the registered object was loginListener.
        EventBus.getInstance().unregister(this);
    }
}
