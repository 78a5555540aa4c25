/*
 * Wires a shared title-bar layout into an activity. It finds the title, unread and back views by
 * id, sets the title text and back visibility, and makes the back button finish that activity.
 * init also shows and binds the right-hand text button.
 */
package net.solnevel.driftbottle.app.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import net.solnevel.driftbottle.R;

/**
 * 标题栏：返回按钮、标题、未读数与右侧文字按钮，静态字段指向最近设置的界面
 */
public class TitleBarHelper {
    public static TextView titleView;
    public static TextView unreadView;
    public static View backButton;

    /**
     * The activity's content must already contain title_text, title_unread and title_back; if one
     * is missing, the calls below throw NullPointerException.
     */
    public static void setupTitleBar(final Activity activity, boolean showBack, int titleRes) {
        titleView = activity.findViewById(R.id.title_text);
        unreadView = activity.findViewById(R.id.title_unread);
        backButton = activity.findViewById(R.id.title_back);
        titleView.setText(titleRes);
        backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public static void init(Activity activity, boolean showBack, int titleRes, int rightTextRes,
                            View.OnClickListener rightListener) {
        setupTitleBar(activity, showBack, titleRes);
        // The right-hand button is shown only through init. Calling setupTitleBar alone leaves it
        // as the layout defines it.
        TextView rightText = activity.findViewById(R.id.title_right);
        rightText.setText(rightTextRes);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(rightListener);
    }
}
