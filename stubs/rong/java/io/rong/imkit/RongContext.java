// Stand-in for the RongCloud IM SDK class io.rong.imkit.RongContext, written for this project.
package io.rong.imkit;

import android.content.Context;

public class RongContext {

    private static RongContext instance;
    private final Context context;

    private RongContext(Context context) {
        this.context = context;
    }

    // RongIM.init 调用后才有实例
    static void init(Context context) {
        instance = new RongContext(context == null ? null : context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }
}
