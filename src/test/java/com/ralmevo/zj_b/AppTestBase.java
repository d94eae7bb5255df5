package com.ralmevo.zj_b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.ralmevo.zj_b.http.ConstNetAPI;
import com.ralmevo.zj_b.login.LoginByPswActivity;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.AccountApi;
import apistub.ApiServer;
import com.google.gson.JsonObject;
import com.ralmevo.zj_b.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Starts the API server stand-in on 127.0.0.1 for each test and points the app at it; holds the
 * steps the tests share (taps, texts, toasts, list rows, pickers).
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
        // The service package a workbench read for an earlier test's shop goes with that test.
        ConstantUtil.MEAL = 3;
        server = ApiServer.start();
        ConstNetAPI.IP = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
        V2TIMManager.reset();
    }

    // ---- time and the main looper ----

    /** Idles the main looper until the condition holds (answers come on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            sleep(20);
        }
    }

    /** Lets pending answers arrive and be handled. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits out the app's shared fast-tap guard (ButtonUtils, ONCLICK_MIN_TIME), so the next click counts. */
    protected static void waitPastClickGuard() {
        sleep(ConstantUtil.ONCLICK_MIN_TIME + 50);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- activities ----

    /** The activity of the intent, created and resumed, with its controller. */
    protected static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return c;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return build(cls, intent).get();
    }

    /** The manifest's launcher activity (WelcomeActivity), started as the launcher does. */
    protected static Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = start(WelcomeActivity.class, launch);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        return welcome;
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

    /** Whether the app has started no activity, once pending answers are handled. */
    protected static boolean nothingStarted() {
        settle();
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null;
    }

    // ---- the session and the stand-in's rows ----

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

    /** The password login screen, the phone and password typed in and the login tapped. */
    protected static Activity loginWith(String phone, String password) {
        LoginByPswActivity login = start(LoginByPswActivity.class);
        type(login, R.id.loginPsw_phone, phone);
        type(login, R.id.loginPsw_psw, password);
        tap(login, R.id.loginPsw_loginBtn);
        return login;
    }

    /** MainActivity of the seeded certified shop 13800000001, as after its login. */
    protected MainActivity openMain() {
        loggedInAs("13800000001");
        return start(MainActivity.class);
    }

    /** The stored row of the seeded shop (shopId 1). */
    protected JsonObject shop() {
        return server.store.find("shops", "shopId", 1);
    }

    /** The stored row of the order. */
    protected JsonObject order(long id) {
        return server.store.find("orders", "orderId", id);
    }

    /** The stored file whose address the value names (null when none). */
    protected JsonObject storedFile(String url) {
        return server.store.find("files", "url", url);
    }

    // ---- the hands of the user ----

    /** A tap as a user makes it, past the app's fast-click guard (ButtonUtils' lastClickTime is reset), then settled. */
    protected static void tap(View v) {
        try {
            java.lang.reflect.Field last = ButtonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
        settle();
    }

    /** tap(View) on the activity's view with this id. */
    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Types the text into the activity's EditText with this id. */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the confirm button of the dialog on top (DailogUtils' dialogs), which must be showing. */
    protected static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        tap(d.findViewById(R.id.confirm));
    }

    /**
     * Taps the picture row, chooses "从相册中选择" in the sheet and answers the system picker with a
     * small PNG, as the gallery would.
     */
    protected static void choosePhoto(Activity a, int rowId) {
        tap(a, rowId);
        tap(a.getWindow().getDecorView().findViewById(R.id.upimg_album_pic));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Intent.ACTION_PICK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        File png = new File(a.getCacheDir(), "picked-" + rowId + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    // ---- what the screen shows ----

    /** The text of the activity's TextView with this id. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews under v, in tree order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collectTexts(v, out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The first TextView of v in tree order (v itself if it is one), or null. */
    protected static TextView firstText(View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView tv = firstText(((ViewGroup) v).getChildAt(i));
                if (tv != null) return tv;
            }
        }
        return null;
    }

    /** The latest toast's text, made with Toast.makeText or utilcode's ToastUtils (its own view); null when none. */
    protected static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        TextView tv = firstText(t.getView());
        return tv == null ? null : tv.getText().toString();
    }

    /** Waits for the answer to be handled with this toast. */
    protected static void expectToast(String text) {
        try {
            waitFor(() -> text.equals(toastText()));
        } catch (AssertionError e) {
            assertEquals(text, toastText());
        }
    }

    // ---- lists ----

    /** Measures and lays the view out at exactly width × height pixels. */
    protected static void layOut(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }

    /** The row view at the position of a list laid out at width × height pixels (bound, its listeners set). */
    protected static View row(RecyclerView rv, int position, int width, int height) {
        layOut(rv, width, height);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no row " + position);
        return h.itemView;
    }

    /**
     * The page of a ViewPager tab after the system recreates the activity: the fragment that the
     * fragment manager restored for it, its view created.
     */
    protected static View restoredPage(ActivityController<? extends FragmentActivity> c, int pagerId, int index) {
        c.recreate();
        settle();
        ViewPager pager = c.get().findViewById(pagerId);
        pager.setCurrentItem(index);
        settle();
        Fragment f = c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + index);
        return f.getView();
    }

    // ---- pickers (com.contrarywind WheelView) ----

    /** The root of the picker on screen: the latest dialog if it shows one, else the activity's window. */
    protected static View pickerRoot(Activity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow().getDecorView().findViewWithTag("btnSubmit") != null) {
            return d.getWindow().getDecorView();
        }
        return a.getWindow().getDecorView();
    }

    /** The wheels under root, in layout order. */
    protected static List<WheelView> wheels(View root) {
        List<WheelView> out = new ArrayList<>();
        if (root instanceof WheelView) {
            out.add((WheelView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(wheels(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
