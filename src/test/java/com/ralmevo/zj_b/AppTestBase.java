package com.ralmevo.zj_b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.ralmevo.zj_b.http.ConstNetAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apistub.AccountApi;
import apistub.ApiServer;
import com.google.gson.JsonObject;
import com.ralmevo.zj_b.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Starts the API server stand-in on 127.0.0.1 for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // utilcode keeps its preferences across tests in one process: each test starts signed out.
        SPUtils.getInstance().clear();
        SPUtils.getInstance("user").clear();
        SPUtils.getInstance("start").clear();
        server = ApiServer.start();
        ConstNetAPI.IP = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
        V2TIMManager.reset();
    }

    /** Idles the main looper until the condition holds (answers come on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending answers arrive and be handled. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return c.get();
    }

    /** The next activity the app started, built and resumed as the system would. */
    protected static Activity next() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Finds the next started activity of the given class (skipping others). */
    protected static Intent nextIntent(Class<?> cls) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                settle();
            } else if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " was started");
    }

    protected static void storeToken(String token) {
        SPUtils.getInstance().put("token", token);
    }

    /**
     * The session a password login of the seeded account leaves (the app's own Utils.initUserData
     * with the server's login answer), IM logged in.
     */
    protected void loggedInAs(String phone) {
        JsonObject data = AccountApi.loginData(server.store, server.store.find("accounts", "phone", phone));
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        try {
            Utils.initUserData(new JSONObject(data.toString()), host);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        waitFor(host::isFinishing);
    }

    /** MainActivity of the seeded certified shop 13800000001, as after its login. */
    protected MainActivity openMain() {
        loggedInAs("13800000001");
        return start(MainActivity.class);
    }
}
