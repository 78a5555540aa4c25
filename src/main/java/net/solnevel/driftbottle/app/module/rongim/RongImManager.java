package net.solnevel.driftbottle.app.module.rongim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.activity.ConversationAct;
import net.solnevel.driftbottle.app.activity.MainAct;
import net.solnevel.driftbottle.app.module.event.EventBus;

/**
 * 描述: 融云im的管理类,应用中使用该类来实现消息发送接收等功能,可以单例来使用，用来管理会话，消息通知等操作
 */
public class RongImManager {

    /**
     * volatile so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile RongImManager instance;

    public static RongImManager getInstance() {
        if (instance == null) {
            synchronized (MyApplication.class) {
                // The second null check inside the lock keeps two threads that both saw null from
                // each creating an instance.
                if (instance == null)
                    instance = new RongImManager();
            }
        }
        return instance;
    }

    /*****************************会话列表界面相关***********************************/

    /**
     * 初始化rongim
     *
     * @param context
     */
    public void init(Context context) {
        // RongIM.init runs first because the settings, listener, observer and module replacement
        // below all go through the SDK instance it sets up.
        RongIM.init(context);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().enableNewComingMessageIcon(true);// 显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);// 显示未读消息数目

        // 设置消息接收监听器。
        setReceiveListener();

        //注册未读消息监听观察者
        registerUnreadObserver();

        //替换融云的扩展模块
        replaceExtensionModule();
    }

    /**
     * 打开会话聊天界面
     *
     * @param context        应用上下文。
     * @param conversationType  会话类型。
     * @param targetId       根据不同的 conversationType，可能是用户 Id、讨论组 Id、群组 Id 或聊天室 Id。
     * @param title          聊天的标题
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {

        // A null context, an empty targetId or a null type throws IllegalArgumentException before
        // any intent is built.
        if (context == null || TextUtils.isEmpty(targetId) || conversationType == null) {
            throw new IllegalArgumentException();
        }
        // The URI host is the process name here but the package name in startConversationList; the
        // two are equal only while the app runs in its default process.
        String uriString = "rong://" + context.getApplicationInfo().processName;

        Uri uri = Uri.parse(uriString).buildUpon()
                .appendPath("conversation")//会话界面
                .appendPath(conversationType.getName().toLowerCase(Locale.US))//会话类型
                .appendQueryParameter("targetId", targetId)//目标 Id
                .appendQueryParameter("title", title)//聊天的标题
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动会话列表界面
     *
     * @param context
     * @param supportedList 会话集合
     */
    public void startConversationList(Context context, Map<String, Boolean> supportedList) {
        if (context == null) {
            throw new IllegalArgumentException();
        } else if (RongContext.getInstance() == null) {
            // No RongContext instance means init has not run yet.
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        } else {
            Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon().appendPath("conversationlist");
            // Each entry becomes one query parameter, type name to "true" or "false"; a null
            // Boolean value throws NullPointerException at booleanValue().
            if (supportedList != null && supportedList.size() > 0) {
                for (String conversationType : supportedList.keySet()) {
                    builder.appendQueryParameter(conversationType, supportedList.get(conversationType).booleanValue()?"true":"false");
                }
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /******************************设置当前用户信息相关**************************************/

    /**
     * 连接融云服务器
     *
     * @param token
     * @param callback
     */
    public void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIM.connect(token, callback);
    }

    /**
     * 刷新指定用户的信息缓存，按性别使用默认头像
     */
    public void refreshUserInfo(String userId, String nickName, String gender) {
        // Only the exact string "0" selects the girl avatar; null or any other value selects the
        // boy avatar.
        if("0".equals(gender))//女
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, nickName, Uri.parse("http://img.bottle-cdn.example/head/default_head_girl.png")));
        else//男
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, nickName, Uri.parse("http://img.bottle-cdn.example/head/default_head_boy.png")));
    }

    /**
     * 退出聊天，断开与融云服务器的链接
     */
    public void logout() {
        RongIM.getInstance().logout();
    }

    /**
     * 设置当前用户的信息
     */
    public void setCurrentUser() {
        String nickName = MyApplication.getInstance().getUserInfo().getNickName();
        // A null or empty nickname falls back to a fixed default name.
        if(TextUtils.isEmpty(nickName))
            nickName = "\u74f6\u74f6\u65e0\u9650";

        // Sex 0 selects the girl avatar and any other value the boy avatar, matching the "0" rule
        // in refreshUserInfo.
        if(MyApplication.getInstance().getUserInfo().getSex() == 0)
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(MyApplication.getInstance().getUserInfo().getId(), nickName, Uri.parse("http://img.bottle-cdn.example/head/default_head_girl.png")));
        else
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(MyApplication.getInstance().getUserInfo().getId(), nickName, Uri.parse("http://img.bottle-cdn.example/head/default_head_boy.png")));
    }

    /****************************消息接收相关**************************************/

    /**
     * 设置消息接收监听器。
     */
    public void setReceiveListener(){
        // 设置消息接收监听器。
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                return false;
            }
        });
    }

    /**
     * 注册未读消息监听观察者
     */
    public void registerUnreadObserver() {
        // Counts only PRIVATE conversations; each change is posted under "message_un_read_num" to
        // both MainAct and ConversationAct.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                //更新未读消息数
                EventBus.getInstance().post(MainAct.class, "message_un_read_num", Integer.valueOf(count));
                EventBus.getInstance().post(ConversationAct.class, "message_un_read_num", Integer.valueOf(count));
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    //替换融云的默认扩展模块
    public void replaceExtensionModule() {

        // Only the first DefaultExtensionModule found is swapped. With a null list or no such
        // module, nothing is registered. ImageOnlyExtensionModule is itself a
        // DefaultExtensionModule, so a second call replaces it with a new instance.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;

        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ImageOnlyExtensionModule());
            }
        }
    }

    /**
     * 刷新未读消息个数
     */
    public void refreshUnreadCount() {
        //相当于刷新未读消息数
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to Integer. onError posts nothing, so subscribers keep the
                // last count they received.
                postUnreadCount((Integer)o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            public void postUnreadCount(Integer unreadCount) {
                // Uses the same key and targets as the unread observer, so subscribers handle both
                // paths the same way.
                EventBus.getInstance().post(MainAct.class, "message_un_read_num", unreadCount);
                EventBus.getInstance().post(ConversationAct.class, "message_un_read_num", unreadCount);
            }
        });
    }

}
