package com.ralmevo.zj_b.shop_setting;

import static com.ralmevo.zj_b.shop_setting.ShopCenterTest.tap;
import static com.ralmevo.zj_b.shop_setting.ShopCenterTest.text;
import static com.ralmevo.zj_b.shop_setting.ShopCenterTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.blankj.utilcode.util.SPUtils;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopDescSetActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopNameSetActivity;
import apistub.Store;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.certification.examine_state.ShopExamineResultActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** M1–M8: the shop-info screen (店铺资料) and the screens it opens. */
public class ShopInfoTest extends AppTestBase {

    private JsonObject shop() {
        return server.store.find("shops", "shopId", 1);
    }

    private ActivityController<ShopInfoActivity> infoScreen;

    /** ShopInfoActivity as the shop centre opens it, its three loads answered. */
    private Activity info() {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tab_shop));
        tap(main.findViewById(R.id.shopInfoSet));
        infoScreen = Robolectric.buildActivity(ShopInfoActivity.class, nextIntent(ShopInfoActivity.class)).setup();
        Activity a = infoScreen.get();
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

    /** Back on the shop-info screen after an edit screen closed. */
    private void backToInfo() {
        infoScreen.pause().stop().restart().start().resume();
        settle();
    }

    @Test
    public void shopNameIsStoredAndShownOnReturn() {
        Activity a = info();
        tap(a.findViewById(R.id.shopName_lay));
        Activity set = next();
        EditText edit = set.findViewById(R.id.shopName_edit);
        assertEquals("老街茶铺", edit.getText().toString());
        edit.setText("老街茶馆");
        tap(set.findViewById(R.id.title_right_textview));
        waitFor(set::isFinishing);
        assertEquals("老街茶馆", Store.str(shop(), "name"));
        assertEquals("老街茶馆", SPUtils.getInstance("user").getString("shopName"));
        backToInfo();
        assertEquals("老街茶馆", text(a, R.id.shopName));
    }

    @Test
    public void shopDescriptionIsStoredAndCounted() {
        Activity a = info();
        tap(a.findViewById(R.id.shopDesc_lay));
        Activity set = next();
        EditText edit = set.findViewById(R.id.shop_desc);
        assertEquals("二十年老店，主营普洱、红茶与茶器。", edit.getText().toString());
        edit.setText("新茶上市");
        assertEquals("4/500", text(set, R.id.tip_num));
        tap(set.findViewById(R.id.title_right_textview));
        waitFor(set::isFinishing);
        assertEquals("新茶上市", Store.str(shop(), "details"));
    }

    @Test
    public void emptyOrMalformedNameAndEmptyDescriptionAreRefusedBeforeSending() {
        loggedInAs("13800000001");
        Activity name = start(ShopNameSetActivity.class, new Intent().putExtra("name", "老街茶铺"));
        EditText edit = name.findViewById(R.id.shopName_edit);
        edit.setText("");
        tap(name.findViewById(R.id.title_right_textview));
        assertEquals("请输入店铺名称", toast());
        edit.setText("老街 茶铺");
        tap(name.findViewById(R.id.title_right_textview));
        assertEquals("店铺名称格式错误", toast());
        assertTrue(!name.isFinishing());

        Activity desc = start(ShopDescSetActivity.class, new Intent().putExtra("shop_desc", ""));
        tap(desc.findViewById(R.id.title_right_textview));
        assertEquals("请介绍您的店铺", toast());
        assertTrue(!desc.isFinishing());
        assertEquals("老街茶铺", Store.str(shop(), "name"));
        assertEquals("二十年老店，主营普洱、红茶与茶器。", Store.str(shop(), "details"));
    }
}
