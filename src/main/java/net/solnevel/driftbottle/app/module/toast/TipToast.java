package net.solnevel.driftbottle.app.module.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * One static Toast is shared: the first call's context creates it, and later calls only change its
 * text. Callers must call show() on the returned Toast.
 */
public class TipToast {
    protected static Toast toast = null;

    public static Toast showToast(Context context, int msg) {
        if (toast != null)
            toast.setText(context.getResources().getString(msg));
        else
            toast = Toast.makeText(context, context.getResources().getString(msg), Toast.LENGTH_SHORT);
        return toast;
    }

    public static Toast showToast(Context context, CharSequence msg) {
        if (toast != null)
            toast.setText(msg);
        else
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        return toast;
    }
}
