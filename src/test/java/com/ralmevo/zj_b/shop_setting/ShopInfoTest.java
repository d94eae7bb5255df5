package com.ralmevo.zj_b.shop_setting;

import static com.ralmevo.zj_b.shop_setting.ShopCenterTest.tap;
import static com.ralmevo.zj_b.shop_setting.ShopCenterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.certification.examine_state.ShopExamineResultActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopInfoActivity;

import org.junit.Test;

/** M1–M8: the shop-info screen (店铺资料) and the screens it opens. */
public class ShopInfoTest extends AppTestBase {

    private JsonObject shop() {
        return server.store.find("shops", "shopId", 1);
    }

    /** ShopInfoActivity as the shop centre opens it, its three loads answered. */
    private Activity info() {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tab_shop));
        tap(main.findViewById(R.id.shopInfoSet));
        Activity a = next();
        assertTrue(a instanceof ShopInfoActivity);
        waitFor(() -> !text(a, R.id.cf_state).isEmpty() && !text(a, R.id.tv_phone).isEmpty() && !text(a, R.id.shopName).isEmpty());
        return a;
    }

    @Test
    public void shopInfoShowsTheStoredProfileAndCertificationState() {
        Activity a = info();
        assertEquals("老街茶铺", text(a, R.id.shopName));
        assertEquals("已设置", text(a, R.id.shopDesc));
        assertEquals("服务号", text(a, R.id.certification_type));
        assertEquals("营业", text(a, R.id.tv_time_name));
        assertEquals("审核通过", text(a, R.id.cf_state));
        assertEquals("已设置", text(a, R.id.tv_phone));
    }

    @Test
    public void unsetFieldsPackageAndRejectedCertificationAreShownAsStored() {
        shop().addProperty("details", "");
        shop().addProperty("businessTime", "");
        shop().addProperty("setMeal", 2);
        server.store.table("clerks").clear();
        server.store.find("certs", "userId", 1).addProperty("adapayStatus", 3);
        Activity a = info();
        assertEquals("未设置", text(a, R.id.shopDesc));
        assertEquals("宣传号", text(a, R.id.certification_type));
        assertEquals("未设置", text(a, R.id.tv_time_name));
        assertEquals("未设置", text(a, R.id.tv_phone));
        assertEquals("审核被驳回", text(a, R.id.cf_state));
        tap(a.findViewById(R.id.cf_stateLay));
        assertEquals(ShopExamineResultActivity.class.getName(), nextIntent(ShopExamineResultActivity.class).getComponent().getClassName());
    }
}
