package com.ralmevo.zj_b.shop_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.TextView;

import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopInfoActivity;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** L1–L11: the shop centre tab of MainActivity and the screens it opens. */
public class ShopCenterTest extends AppTestBase {

    private ActivityController<MainActivity> main;

    /** MainActivity of the certified seed shop, on its shop-centre tab. */
    private Activity centre() {
        loggedInAs("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tap(main.get().findViewById(R.id.tab_shop));
        return main.get();
    }

    /** A user's tap: taps are never closer together than ButtonUtils' guard allows. */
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

    /** The latest toast's text, whether made with Toast.makeText or utilcode's ToastUtils (a view). */
    static String toast() {
        settle();
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        TextView tv = firstText(t.getView());
        return tv == null ? null : tv.getText().toString();
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView tv = firstText(((ViewGroup) v).getChildAt(i));
                if (tv != null) return tv;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsOwnerNicknameAndTheShopNameLastLoaded() {
        Activity a = centre();
        waitFor(() -> text(a, R.id.nickName).equals("王店长"));
        assertEquals("", text(a, R.id.shopName));

        server.store.find("accounts", "phone", "13800000001").addProperty("nikename", "王老板");
        tap(a.findViewById(R.id.shopInfoSet));
        Activity info = next();
        assertTrue(info instanceof ShopInfoActivity);
        main.pause().resume();
        waitFor(() -> text(a, R.id.nickName).equals("王老板"));
        assertEquals("老街茶铺", text(a, R.id.shopName));
    }
}
