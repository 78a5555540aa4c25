package net.solnevel.driftbottle.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import net.solnevel.driftbottle.R;

/**
 * Base for full-width dialogs built from a layout resource; subclasses wire their views in
 * bindView, which runs during construction, before any subclass field initializers.
 */
public abstract class BaseDialog {
    Dialog dialog;
    //上下文对象
    Activity activity;
    int layoutId;
    double heightRatio = 0.8;

    /**
     * @param activity 上下文环境
     */
    public BaseDialog(Activity activity, @LayoutRes int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
        initDialog();
    }

    public void initDialog() {
        dialog = new Dialog(activity, R.style.transparentdialog);
        View view = activity.getLayoutInflater().inflate(layoutId, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes only the first Back press, so Back never closes the dialog; repeats
                // fall through to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0;
            }
        });
        bindView(view);
    }

    public void setHeightRatio(double heightRatio) {
        this.heightRatio = heightRatio;
    }

    public abstract void bindView(View view);

    public void showDialog(int animationId, int gravity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = dialog.getWindow();
        // Pass -1 to keep the theme's window animation.
        if (-1 != animationId) {
            window.setWindowAnimations(animationId);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = metrics.widthPixels;
        // Height is a share of screen height, e.g. 1920 px at ratio 0.8 gives 1536 px; set the
        // ratio before calling showDialog.
        lp.height = (int) (metrics.heightPixels * getHeightRatio());
        lp.gravity = gravity;
        window.setAttributes(lp);
        dialog.show();
    }

    public void removeKeyListener() {
        dialog.setOnKeyListener(null);
    }

    public void dismissDialog() {
        // dismissDialog tolerates a missing dialog, unlike showDialog and removeKeyListener.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public double getHeightRatio() {
        return heightRatio;
    }
}
