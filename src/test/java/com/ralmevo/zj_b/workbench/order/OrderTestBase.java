package com.ralmevo.zj_b.workbench.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.ChatActivity;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.workbench.order.order_detail.DelivergoodsActivity;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderDetailActivity;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderRemarkActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** What the order and refund tests share: taps, results handed back, the order detail as a list row starts it. */
public abstract class OrderTestBase extends AppTestBase {

    /** Clicks as a user would after a pause (the app ignores taps within 500 ms of the last). */
    static void tap(View v) {
        try {
            java.lang.reflect.Field f = ButtonUtils.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
        settle();
    }

    /** MainActivity's workbench tab, then one of its buttons; returns the started screen. */
    protected Activity fromWorkbench(int button) {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tab_workbench));
        tap(main.findViewById(button));
        return next();
    }

    /** Builds the next started activity of this class and hands back the intent that started it too. */
    static <T extends Activity> T open(Class<T> cls, Intent[] started) {
        Intent intent = nextIntent(cls);
        if (started != null) started[0] = intent;
        return start(cls, intent);
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    static void returnResult(Activity caller, Intent started, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    protected JsonObject order(long id) {
        return server.store.find("orders", "orderId", id);
    }

    static int num(JsonObject o, String key) {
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

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /** The row views of a list the screen has laid out. */
    static View row(RecyclerView rv, int position) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        tap(d.findViewById(R.id.confirm));
    }


    /** The latest toast's text, whether made with Toast.makeText or utilcode's ToastUtils (its own view). */
    static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        TextView tv = firstText(t.getView());
        return tv == null ? null : tv.getText().toString();
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView tv = firstText(((android.view.ViewGroup) v).getChildAt(i));
                if (tv != null) return tv;
            }
        }
        return null;
    }
}
