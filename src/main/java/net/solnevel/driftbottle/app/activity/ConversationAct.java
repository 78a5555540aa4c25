package net.solnevel.driftbottle.app.activity;

import android.os.Bundle;
import android.os.Handler;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.base.BaseFragmentActivity;
import net.solnevel.driftbottle.app.base.TitleBarHelper;
import net.solnevel.driftbottle.app.module.StatusBarUtil;
import net.solnevel.driftbottle.app.module.event.EventBus;
import net.solnevel.driftbottle.app.module.event.EventSubscriber;
import net.solnevel.driftbottle.app.util.ValueUtil;

/**
 * Conversation screen whose title bar shows the unread count and whose title comes from the intent
 * URI's "title" query parameter.
 */
public class ConversationAct extends BaseFragmentActivity {
    private EventSubscriber unreadListener = new EventSubscriber(this){
        @Override
        public void onEvent(String key, Object data) {
            switch (key) {
                case "message_un_read_num":
                    int unreadNum = (int)data;
                    // Zero clears the unread label entirely rather than showing "（0）".
                    if (unreadNum == 0) {
                        TitleBarHelper.unreadView.setText("");
                    } else if (unreadNum == 1){
                        // 延迟后重新向 RongIM 获取未读数
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        showUnreadCount((Integer)o);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }

                                    public void showUnreadCount(Integer count) {
                                        // The count is capped with capAt99 and wrapped in
                                        // full-width parentheses.
                                        TitleBarHelper.unreadView.setText("（" + ValueUtil.capAt99(count)+ "）");
                                    }
                                });
                            }
                        }, 500);
                    } else {
                        TitleBarHelper.unreadView.setText("（" + ValueUtil.capAt99(unreadNum) + "）");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_theme_color));
        TitleBarHelper.setupTitleBar(this, true, R.string.app_name);
        // getData() must be non-null; a launch intent without a URI throws here.
        TitleBarHelper.titleView.setText(ValueUtil.emptyIfNull(getIntent().getData().getQueryParameter("title")));
        // The listener is registered but never unregistered in this class.
        EventBus.getInstance().register(unreadListener);
    }
}
