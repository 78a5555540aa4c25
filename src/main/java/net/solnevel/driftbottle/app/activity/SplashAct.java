/*
 * Start screen that decides where the user goes next. With no saved token it waits three seconds
 * and opens login. Otherwise the presenter checks the token: an error sends the user to login, and
 * success connects to the IM service with the stored IM token. The IM callback then opens the
 * profile form, the main page or login. Each path finishes this activity, so the back button does
 * not return to it.
 */
package net.solnevel.driftbottle.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.base.BasePersenterActivity;
import net.solnevel.driftbottle.app.module.StatusBarUtil;
import net.solnevel.driftbottle.app.module.log.Logger;
import net.solnevel.driftbottle.app.module.rongim.RongImManager;
import net.solnevel.driftbottle.presenter.user.UserInfoPresenter;

/** 应用程序Splash(起始页/启动页)界面
 **/
public class SplashAct extends BasePersenterActivity<UserInfoPresenter> {

    @Override
    public void initData(Bundle saveInstanceState) {
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setStatusBarColor(this,
                getResources().getColor(R.color.app_theme_color));
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        // TextUtils.isEmpty treats both a null and an empty token as logged out.
        if (TextUtils.isEmpty(MyApplication.getInstance().getUserPrefs().getToken())) {
            // 三秒后跳转到登录页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashAct.this, LoginAct.class));
                    finish();
                }
            }, 3000);
        } else {
            // 校验已保存的登录信息
            presenter.checkToken();
        }
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void onError(String method, int code, String error) {
        // Any failure of the token check, whatever its code, is treated as needing a fresh
        // sign-in.
        startActivity(new Intent(SplashAct.this, LoginAct.class));
        finish();
    }

    @Override
    public void onSuccess(String method, Object o, String error) {
        // The result object is ignored; the IM token is read from the saved user prefs instead.
        connectRongIm(MyApplication.getInstance().getUserPrefs().getSmsToken());
    }

    /**
     * 连接融云服务器
     * @param token
     */
    private void connectRongIm(final String token) {
        // Only the onSuccess branch can reach the main page; onError and onTokenIncorrect both end
        // at login.
        RongImManager.getInstance().connect(token,
                new RongIMClient.ConnectCallback(){
                    @Override
                    public void onSuccess(String userId) {
                        // Inside the callback, this refers to the callback object rather than the
                        // activity, and that object is what Logger receives as its first argument.
                        Logger.debug(this, "ZAndroid", "当前token对应的用户id：", userId);
                        // A profile state of -1 goes to the profile form before setCurrentUser is
                        // called; the return skips the main-page path.
                        if (MyApplication.getInstance().getUserPrefs().getSex() == -1) {
                            // 跳转到补全用户基本信息页面
                            Intent intent = new Intent(SplashAct.this, UserDataAct.class);
                            // UserDataAct receives 0 under intent_from_key when it is opened from
                            // this screen.
                            intent.putExtra("intent_from_key", 0);
                            startActivity(intent);
                            finish();
                            return;
                        }
                        // setCurrentUser runs only after a successful connect, and only for users
                        // whose sex value is not -1.
                        RongImManager.getInstance().setCurrentUser();
                        // 跳转到主页面
                        startActivity(new Intent(SplashAct.this, MainAct.class));
                        finish();
                    }

                    @Override
                    public void onError(final RongIMClient.ErrorCode errorCode) {
                        // 登录失败
                        Logger.info(this, "ZAndroid", errorCode.getValue());
                        // The callback may not run on the main thread, so the toast is posted to
                        // it; the user then goes to login to sign in again.
                        SplashAct.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("登录失败：" + errorCode.getValue());
                            }
                        });
                        startActivity(new Intent(SplashAct.this, LoginAct.class));
                        finish();
                    }

                    @Override
                    public void onTokenIncorrect() {
                        // Token 无效或者过期 提示用户重新登录
                        Logger.debug(this, "ZAndroid", "登录失败：Im token expired");
                        SplashAct.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("登录失败：Im token expired");
                            }
                        });
                        // As on onError, an invalid IM token leads back to login.
                        startActivity(new Intent(SplashAct.this, LoginAct.class));
                        finish();
                    }
                });
    }
}
