/*
 * Application entry point. onCreate sets the log TAG and the static app context, then initializes
 * the IM kit with its configs, the Baidu map SDK, crash reporting, push, Glide's tag id, the
 * nine-grid image loader and AutoSize screen adaptation. A lifecycle callback counts started
 * activities to detect when the whole app goes to the background or returns. On each switch it
 * changes the IM offline-push mode and toggles whether new messages raise notifications. MultiDex
 * is installed in attachBaseContext, which runs before onCreate.
 */
package com.ralmevo.zj_b;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.request.target.ViewTarget;
import com.lzy.ninegrid.NineGridView;
import com.mob.MobSDK;
import com.tencent.bugly.Bugly;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.ralmevo.zj_b.tuikit.MessageNotification;
import com.ralmevo.zj_b.tuikit.tpns.TPNSUtils;
import com.ralmevo.zj_b.tuikit.uikit.TUIKit;
import com.ralmevo.zj_b.tuikit.uikit.base.IMEventListener;
import com.ralmevo.zj_b.tuikit.uikit.config.CustomFaceConfig;
import com.ralmevo.zj_b.tuikit.uikit.config.GeneralConfig;
import com.ralmevo.zj_b.tuikit.uikit.config.TUIKitConfigs;
import com.ralmevo.zj_b.tuikit.uikit.modules.conversation.ConversationManagerKit;
import com.ralmevo.zj_b.utils.view.NineImageLoader;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class MyApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getAppContext returns null if called earlier.
     */
    private static Context mAppContext;

    public static String TAG;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first because the lifecycle callbacks below log with it.
        TAG = AppUtils.getAppName();

        mAppContext = getApplicationContext();


        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        // The configs object is filled before TUIKit.init so the SDK, face and general settings
        // are in place when it starts.
        TUIKit.init(this, 0 /* IM SDKAppID */, configs);


        SDKInitializer.initialize(this);
        //百度地图使用BD09LL坐标
        SDKInitializer.setCoordType(CoordType.BD09LL);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        TPNSUtils.initPush(this);           // 初始化信鸽
        TPNSUtils.registerPush(this);       // 初始化信鸽push

        //MobSDK隐私合规授权
        MobSDK.submitPolicyGrantResult(true, null);

        // Gives Glide its own tag key so its ViewTarget requests do not clash with other setTag
        // calls on the same views.
        ViewTarget.setTagId(R.id.glideIndexTag);

        registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());

        NineGridView.setImageLoader(new NineImageLoader());


        AutoSizeConfig.getInstance().setCustomFragment(true);
        AutoSize.initCompatMultiProcess(this);
        // Layouts are scaled from a 375 x 850 dp design size, ignoring the system font scale.
        AutoSizeConfig.getInstance()
                .setExcludeFontScale(true)
                .setDesignWidthInDp(375)
                .setDesignHeightInDp(850);

    }

    class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
        /**
         * Counts activities that are started but not yet stopped; the app is in the foreground
         * while this is above zero.
         */
        private int foregroundActivities = 0;
        private boolean isChangingConfiguration;

        /**
         * Registered only while the app is in the background, so each new message then becomes a
         * notification through MessageNotification.
         */
        private IMEventListener mIMEventListener = new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                MessageNotification.getInstance().notify(msg);
            }
        };

        private ConversationManagerKit.MessageUnreadWatcher mUnreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
            @Override
            public void updateUnread(int count) {
            }
        };

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.i(TAG, "onActivityCreated bundle: " + savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            foregroundActivities++;
            // Only the 0 to 1 transition counts. With one activity, a rotation stops it (count 0,
            // flag true, background skipped) and then starts it again (count 1, flag still true,
            // foreground skipped).
            if (foregroundActivities == 1 && !isChangingConfiguration) {
                Log.i(TAG, "application enter foreground");
                V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "doForeground err = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "doForeground success");
                    }
                });
                // On returning to the foreground, the listener and watcher added when entering the
                // background are removed, so messages stop raising notifications.
                TUIKit.removeIMEventListener(mIMEventListener);
                ConversationManagerKit.getInstance().removeUnreadWatcher(mUnreadWatcher);

                //回到前台，取消通知
                MessageNotification.getInstance().cancelTimeout();
            }
            // Cleared after every start, so only the first start after a configuration-change stop
            // is skipped.
            isChangingConfiguration = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            foregroundActivities--;
            // Read before the count check, so a configuration change skips the background steps
            // here and the foreground steps on the next start.
            isChangingConfiguration = activity.isChangingConfigurations();
            if (foregroundActivities == 0 && !isChangingConfiguration) {
                Log.i(TAG, "application enter background");
                // The unread total is read at the moment of entering the background and handed to
                // the offline push manager along with the switch.
                int unreadCount = ConversationManagerKit.getInstance().getUnreadTotal();
                V2TIMManager.getOfflinePushManager().doBackground(unreadCount, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "doBackground err = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "doBackground success");
                    }
                });

                TUIKit.addIMEventListener(mIMEventListener);
                ConversationManagerKit.getInstance().addUnreadWatcher(mUnreadWatcher);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
