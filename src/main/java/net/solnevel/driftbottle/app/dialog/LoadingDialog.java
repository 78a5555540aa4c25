package net.solnevel.driftbottle.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.module.log.Logger;
import net.solnevel.driftbottle.presenter.base.BasePresenter;

/**
 * Non-cancelable loading overlay; Back cancels it only after 500 ms and, when a tag and callback
 * are set, cancels that tagged request.
 */
public class LoadingDialog extends Dialog {
    private String tag; // 标记
    private BasePresenter callback; // 回调
    private Long startTime; // 显示时间

    private TextView titleView;
    private ImageView progressImage;
    private Animation rotateAnimation;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.alertdialog_transparent);
        // On API 19 and later the dialog draws under a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, null);
        titleView = view.findViewById(R.id.progress_title);
        progressImage = view.findViewById(R.id.image_progress);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_anim);
        rotateAnimation.setInterpolator(new LinearInterpolator()); // 匀速
        progressImage.startAnimation(rotateAnimation);

        setContentView(view);
        setCancelable(false);
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void showLoading() {
        // The animation restarts on every call, even when already showing.
        progressImage.startAnimation(rotateAnimation);
        if (!isShowing()) {
            show();
            // startTime is set only on the first show, so repeated calls do not extend the 500 ms
            // Back guard.
            startTime = System.currentTimeMillis();
        }
        titleView.setVisibility(View.GONE);
        // Each call clears the tag, so no request is cancelled unless a tag is set again
        // afterwards.
        tag = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface vg, int keycode, KeyEvent e) {
                // startTime stays null until showLoading has run, so a key event before that
                // throws on unboxing.
                if (System.currentTimeMillis() - startTime > 500 && keycode == KeyEvent.KEYCODE_BACK
                        && e.getRepeatCount() == 0) { // 显示后 500ms 内忽略返回键
                    if (!TextUtils.isEmpty(tag) && callback != null) {
                        Logger.error(this, "ZAndroid", "用户手动取消了标记为【" + tag + "】的请求");
                        callback.cancelRequest(tag);
                    }
                    dismissIfShowing();
                }
                // Returning true swallows every key, including Back inside the guard window.
                return true;
            }
        });
    }
}
