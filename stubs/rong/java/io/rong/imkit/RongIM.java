// Stand-in for the RongCloud IM SDK class io.rong.imkit.RongIM, written for this project: no networking.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    private static final RongIM instance = new RongIM();
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static String connectedUserId;

    private final List<IUnReadMessageObserver> unreadObservers = new ArrayList<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private UserInfo currentUserInfo;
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
        connectedUserId = token;
        if (callback != null) callback.onSuccess(token);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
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
        if (observer != null) unreadObservers.add(observer);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public void logout() {
        connectedUserId = null;
        currentUserInfo = null;
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        if (callback != null) callback.onSuccess(unreadCount);
    }

    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        if (callback != null) callback.onSuccess(unreadCount);
    }
}
