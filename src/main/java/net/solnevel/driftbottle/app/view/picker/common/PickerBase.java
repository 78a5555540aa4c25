/*
 * Shows a view supplied by a subclass in a dialog without a title, anchored to the bottom of the
 * screen at full width. The dialog and its content are built on the first show and reused
 * afterwards, so createContentView runs at most once per picker.
 */
package net.solnevel.driftbottle.app.view.picker.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 选择器基础类：以底部弹窗显示内容布局
 */
public abstract class PickerBase<V extends View> {

    protected Activity activity;
    private Dialog dialog;

    public PickerBase(Activity activity) {
        this.activity = activity;
    }

    /**
     * 创建弹窗的内容布局
     */
    protected abstract V createContentView();

    /**
     * 在屏幕底部显示，宽度铺满
     */
    public void show() {
        if (dialog == null) {
            // Built only once: settings changed after the first show that would only affect
            // createContentView do not change what is displayed.
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(createContentView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            if (window != null) {
                // 去掉默认背景的内边距
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Anchors the window to the bottom of the screen, and the next line stretches it
                // to the full width.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if the dialog was never built or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
