package net.solnevel.driftbottle.app.activity;

import android.os.Bundle;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.base.BaseFragmentActivity;
import net.solnevel.driftbottle.app.base.TitleBarHelper;
import net.solnevel.driftbottle.app.module.StatusBarUtil;

/**
 * Message list screen; the conversation list itself comes from the layout.
 */
public class ConversationListAct extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversationlist);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_theme_color));
        TitleBarHelper.setupTitleBar(this, true, R.string.message_list);

    }
}
