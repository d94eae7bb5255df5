package com.ralmevo.zj_b.workbench.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderDetailActivity;

import org.robolectric.RuntimeEnvironment;


/** What the order and refund tests share: the workbench's screens, results handed back, the order detail as a list row starts it. */
public abstract class OrderTestBase extends AppTestBase {

    /** MainActivity's workbench tab, then one of its buttons; returns the started screen. */
    protected Activity fromWorkbench(int button) {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tab_workbench));
        tap(main.findViewById(button));
        return next();
    }

    /** Builds the next started activity of this class and hands back the intent that started it too. */
    protected static <T extends Activity> T open(Class<T> cls, Intent[] started) {
        Intent intent = nextIntent(cls);
        if (started != null) started[0] = intent;
        return start(cls, intent);
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    protected static void returnResult(Activity caller, Intent started, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    protected static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    /** The order detail as the order list's row starts it (OrderQueryAdapter's extras). */
    protected OrderDetailActivity detail(long id) {
        loggedInAs("13800000001");
        JsonObject o = order(id);
        JsonObject d = o.getAsJsonArray("detailList").get(0).getAsJsonObject();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order", num(o, "orderStatus"))
                .putExtra("status", num(o, "statusDetails"))
                .putExtra("deliveryType", num(o, "deliveryType"))
                .putExtra("id", "" + id)
                .putExtra("type", 0)
                .putExtra("detailType", num(d, "detailType") + "")
                .putExtra("endtime", o.get("endTime").isJsonNull() ? null : o.get("endTime").getAsString());
        OrderDetailActivity a = start(OrderDetailActivity.class, it);
        waitFor(() -> text(a, R.id.orderId).equals("" + id));
        return a;
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /** The row view at the position of a list, once the list holds it, laid out at 720 × 4000 pixels. */
    protected static View row(RecyclerView rv, int position) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        return row(rv, position, 720, 4000);
    }

    protected static boolean rowShows(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static View findText(Activity a, String text) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : out) if (((TextView) v).getText().toString().equals(text)) return v;
        throw new AssertionError("no view shows " + text);
    }

    /** The user picks pictures (small PNG files) in the gallery the app opened for a result. */
    protected static void pickPictures(Activity a, int count) throws java.io.IOException {
        android.content.ClipData clip = null;
        for (int i = 0; i < count; i++) {
            java.io.File png = new java.io.File(a.getCacheDir(), "picked" + i + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                out.write(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
            }
            android.net.Uri uri = android.net.Uri.fromFile(png);
            if (clip == null) clip = android.content.ClipData.newRawUri("picked", uri);
            else clip.addItem(new android.content.ClipData.Item(uri));
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);
        settle();
    }


    /** The user scrolls the wheel by steps items (what a finger scroll ends in). */
    protected static void spin(com.contrarywind.view.WheelView wheel, int steps) {
        try {
            java.lang.reflect.Method m = com.contrarywind.view.WheelView.class.getDeclaredMethod("selectByUser", int.class);
            m.setAccessible(true);
            m.invoke(wheel, wheel.getCurrentItem() + steps);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps the confirm of the picker on top. */
    protected static void confirmPicker(Activity a) {
        tap(pickerRoot(a).findViewWithTag("btnSubmit"));
    }
}
