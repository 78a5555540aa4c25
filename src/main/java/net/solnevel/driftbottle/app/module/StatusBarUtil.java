/*
 * Colours the status bar on API 21 and above; on older versions the call has no effect.
 */
package net.solnevel.driftbottle.app.module;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 设置状态栏颜色（5.0 及以上）
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window has to draw system bar backgrounds for setStatusBarColor to take effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
