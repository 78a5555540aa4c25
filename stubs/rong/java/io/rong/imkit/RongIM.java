// Stand-in for the RongCloud IM SDK class io.rong.imkit.RongIM, written for this project: no networking.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;


public class RongIM {

    private static final RongIM instance = new RongIM();

    private int unreadCount;// 不接收消息，保持为 0

    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** 空 token 走 onTokenIncorrect，否则直接成功，用户 id 即 token */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            if (callback != null) callback.onTokenIncorrect();
            return;
        }
        // Succeeds at once without contacting any server, unlike the SDK, which checks the token
        // with its server before calling back.
        if (callback != null) callback.onSuccess(token);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        // 替身不接收消息，无需保存
    }

    public void setMessageAttachedUserInfo(boolean state) {
        // 替身没有界面，无需处理
    }

    public void enableNewComingMessageIcon(boolean state) {
        // 替身没有界面，无需处理
    }

    public void enableUnreadMessageIcon(boolean state) {
        // 替身没有界面，无需处理
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        // 未读数不会变化，无需通知
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        // 替身没有界面显示用户信息，无需缓存
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        // 同上
    }

    public void logout() {
        // 替身没有连接需要断开
    }

    /**
     * Reports zero immediately here, unlike the SDK, which counts unread messages from its local
     * store.
     */
    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        if (callback != null) callback.onSuccess(unreadCount);
    }

    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        if (callback != null) callback.onSuccess(unreadCount);
    }
}
