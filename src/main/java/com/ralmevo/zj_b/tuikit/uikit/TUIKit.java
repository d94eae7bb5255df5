/*
 * Wraps the IM SDK's setup, login and logout and passes incoming messages on to the app. init must
 * run first: it stores the application context that other classes read through getAppContext,
 * starts the SDK and attaches the one shared message listener. login and logout report through an
 * IUIKitCallBack and, on success, load or drop the conversation list.
 */
package com.ralmevo.zj_b.tuikit.uikit;

import android.content.Context;

import com.ralmevo.zj_b.tuikit.login.UserInfo;
import com.ralmevo.zj_b.tuikit.uikit.base.IMEventListener;
import com.ralmevo.zj_b.tuikit.uikit.base.IUIKitCallBack;
import com.ralmevo.zj_b.tuikit.uikit.config.TUIKitConfigs;
import com.ralmevo.zj_b.tuikit.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the chat kit: starts the IM SDK, logs in and out, and hands incoming messages to the
 * app's IMEventListeners.
 */
public class TUIKit {

    private static final String TAG = TUIKit.class.getSimpleName();
    private static final String MODULE = "TUIKit";

    /**
     * Keeps the application context when there is one, since this static field is read by other
     * classes; otherwise it keeps the given context.
     */
    private static Context sAppContext;
    /**
     * Copy-on-write, so a listener may add or remove listeners while onNewMessage runs without
     * breaking the loop.
     */
    private static final List<IMEventListener> sIMEventListeners = new CopyOnWriteArrayList<>();

    private static final V2TIMAdvancedMsgListener sMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Each new message goes to every registered listener, in the order they were added.
            for (IMEventListener listener : sIMEventListeners) {
                listener.onNewMessage(msg);
            }
        }
    };

    /**
     * Starts the IM SDK with the configs and registers the kit's listeners. May run again.
     */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        V2TIMManager.getInstance().initSDK(sAppContext, sdkAppID, configs.getSdkConfig());
        V2TIMManager.getMessageManager().addAdvancedMsgListener(sMsgListener);
        ConversationManagerKit.getInstance().init();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }

    public static void login(final String userid, final String usersig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userid, usersig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The id is stored only after the SDK confirms the login, and the conversation
                // list is then loaded with no callback.
                UserInfo.getInstance().setUserId(userid);
                ConversationManagerKit.getInstance().loadConversation(null);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE, code, desc);
                }
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Conversation data is dropped only when the SDK confirms the logout; on error it
                // stays.
                ConversationManagerKit.getInstance().destroyConversation();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE, code, desc);
                }
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        // A listener already in the list is not added again, so it receives each message once.
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sIMEventListeners.remove(listener);
    }
}
